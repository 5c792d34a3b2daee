package com.talvanix.ykit.util;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.ui.activity.account.AccountActivity_;
import com.talvanix.ykit.ui.activity.login.LoginActivity_;

import java.util.Collections;

public final class ActivityUtil {
    /**
     * Request code of the phone verification; the fragment gets its result in onActivityResult.
     */
    public static final int REQUEST_CODE_CONFIRM_PHONE = 222;

    private ActivityUtil() {
    }

    /**
     * Opens the SDK screen for one of YKit's ACTION_OPEN_* actions over the game's activity: the
     * login screen for ACTION_OPEN_LOGIN, else the account screen on the tab the action names.
     */
    public static void openActivity(String action) {
        Context context = YKit.get().getContext();
        if (YKit.ACTION_OPEN_LOGIN.equals(action)) {
            LoginActivity_.intent(context).start();
        } else {
            AccountActivity_.intent(context).actionExtra(action).start();
        }
    }

    /**
     * Starts the phone number verification for the given number.
     */
    public static void openConfirmPhoneActivity(Fragment fragment, String phone) {
        fragment.startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(Collections.singletonList(
                        new AuthUI.IdpConfig.PhoneBuilder().setDefaultNumber(phone).build()))
                .build(), REQUEST_CODE_CONFIRM_PHONE);
    }

    public static boolean checkGoogleServicesAvailable(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }
}
