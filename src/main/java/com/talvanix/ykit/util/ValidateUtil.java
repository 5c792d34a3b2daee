package com.talvanix.ykit.util;

import android.content.Context;
import android.text.TextUtils;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.dialog.AlertDialog;

/**
 * Form checks. On a failed check the reason is shown, in a dialog when isShowDialog is set and
 * as a toast otherwise, and false is returned.
 */
public final class ValidateUtil {
    private ValidateUtil() {
    }

    /**
     * Username and password must be filled in, and the confirmation must equal the password.
     */
    public static boolean validateAccountInfo(Context context, String username, String password,
                                              String confirmPassword, boolean isShowDialog) {
        if (TextUtils.isEmpty(username)) {
            return showReason(context, R.string.general_notify_username_empty, isShowDialog);
        }
        return validatePassword(context, password, isShowDialog)
                && validatePasswordConfirmation(context, password, confirmPassword, isShowDialog);
    }

    public static boolean validatePasswordConfirmation(Context context, String password,
                                                       String confirmPassword, boolean isShowDialog) {
        if (!password.equals(confirmPassword)) {
            return showReason(context, R.string.validate_notify_password_not_match, isShowDialog);
        }
        return true;
    }

    public static boolean validatePassword(Context context, String password, boolean isShowDialog) {
        if (TextUtils.isEmpty(password)) {
            return showReason(context, R.string.general_notify_password_empty, isShowDialog);
        }
        return true;
    }

    private static boolean showReason(Context context, int messageId, boolean isShowDialog) {
        String message = context.getString(messageId);
        if (isShowDialog) {
            new AlertDialog(context, message, false).show();
        } else {
            MessageUtil.showToast(context, message);
        }
        return false;
    }
}
