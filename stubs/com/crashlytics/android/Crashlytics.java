// Stands in for Crashlytics (com.crashlytics.android): the crash reporting service is absent here,
// so reports go to the log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "CrashlyticsStandIn";

    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }
}
