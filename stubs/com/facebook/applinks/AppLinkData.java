// Stands in for the Facebook SDK's AppLinkData (com.facebook.applinks): Facebook's deferred deep
// link service is absent here, so there is never a deferred link.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public final class AppLinkData {
    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        completionHandler.onDeferredAppLinkDataFetched(null);
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
