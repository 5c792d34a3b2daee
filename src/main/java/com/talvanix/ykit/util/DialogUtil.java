package com.talvanix.ykit.util;

import android.app.DatePickerDialog;
import android.content.Context;

public final class DialogUtil {
    private DialogUtil() {
    }

    /**
     * Shows a date picker starting on the given date; month is 1 to 12 here, while the listener
     * gets DatePicker's 0 to 11.
     */
    public static void showDialogPicker(Context context, DatePickerDialog.OnDateSetListener listener,
                                        int day, int month, int year) {
        new DatePickerDialog(context, listener, year, month - 1, day).show();
    }
}
