package com.talvanix.ykit.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;

public final class MessageUtil {
    // The one loading dialog on screen, shared by all requests, and the activity it shows over
    private static Dialog loadingDialog;
    private static Activity loadingActivity;

    private MessageUtil() {
    }

    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A longer toast at the top of the screen, for greetings after login.
     */
    public static void showToastCustom(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * Shown in debuggable builds only.
     */
    public static void showToastDebug(Context context, String message) {
        if (AppUtils.isAppDebug()) {
            showToast(context, message);
        }
    }

    /**
     * Shows a spinner that blocks the screen until closeLoadingDialog; while one shows over the
     * same activity, another call does nothing.
     */
    public static void showLoadingDialog(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingActivity == context && loadingDialog.isShowing()) {
            return;
        }
        closeLoadingDialog();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        loadingDialog = dialog;
        loadingActivity = (Activity) context;
    }

    public static void closeLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // Its activity has already gone
                }
            }
            loadingDialog = null;
            loadingActivity = null;
        }
    }

    /**
     * "someone@mail.com" -> "so*****@mail.com"; a value that is no email comes back unchanged.
     */
    public static String replaceAsteriskEmail(String email) {
        if (email == null) {
            return null;
        }
        int at = email.indexOf('@');
        if (at <= 0) {
            return email;
        }
        int shown = Math.min(2, at);
        return email.substring(0, shown) + repeat('*', at - shown) + email.substring(at);
    }

    /**
     * "0912345678" -> "091****678"; numbers of 6 digits or fewer come back unchanged.
     */
    public static String replaceAsteriskPhone(String phone) {
        if (phone == null || phone.length() <= 6) {
            return phone;
        }
        return phone.substring(0, 3) + repeat('*', phone.length() - 6) + phone.substring(phone.length() - 3);
    }

    private static String repeat(char c, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(c);
        }
        return builder.toString();
    }
}
