/*
 * Shows the login screen only after a server config has loaded. onCreate injects and attaches the
 * presenter, hides the window, and may switch the locale and rebuild the activity. A later
 * setContentView call triggers presenter.loadConfig, whose callbacks either store the config in
 * the shared session and push the login fragment, or close the activity. The presenter stays
 * attached from onCreate until onDestroy or the language switch, and loadConfig only runs while it
 * is attached.
 */
package com.talvanix.ykit.ui.activity.login;

import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.YKitApplication;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.ui.activity.YBaseActivity;
import com.talvanix.ykit.ui.fragment.login.LoginFragment_;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.MessageUtil;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class LoginActivity extends YBaseActivity implements LoginMvpView {

    @Inject
    LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivityComponent().inject(this);
        presenter.attachView(this);

        // The decor view is made fully transparent here, and nothing in this class sets the alpha
        // back.
        getWindow().getDecorView().setAlpha(0f);

        // Only whether a token exists is logged, never the token text itself.
        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        Timber.i("firebase token available = " + (firebaseToken != null));

        // When the stored language index differs from the device language, the locale is applied
        // and the activity rebuilt. The presenter is detached first, so the setContentView call that
        // follows onCreate finds no view and starts no config request for the instance being
        // thrown away.
        if(isChangeLanguage()){
            setLanguage();
            presenter.detachView();
            recreate();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching on destroy means a config response that arrives later finds no attached view.
        presenter.detachView();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        presenter.loadConfig();
    }

    @Override
    public void onLoadConfigSuccessCallback(ConfigDto configDto) {
        // Any status other than the success constant counts as a failure: the server message is
        // shown as a toast and the activity closes.
        if (configDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {

            // The config goes into the process-wide session before the login fragment is pushed,
            // so it is already set when that fragment is built.
            YKit.get().getSession().setConfigDto(configDto);

            pushFragment(LoginFragment_.builder().build(), false, true);
        } else {
            MessageUtil.showToast(this, configDto.getResponseMessage());
            finish();
        }
    }

    @Override
    public void onLoadConfigFailCallback(Throwable e) {
        // Any error from the config request closes the screen without a toast, unlike the status
        // failure above.
        finish();
    }
    /**
     * Re-checks isChangeLanguage, so on its own it does nothing when the check is false; the
     * stored session index picks the entry from SUPPORTED_LOCALES.
     */
    void setLanguage(){
        Session session = YKit.get().getSession();
        if(isChangeLanguage()){
            CommonUtil.changeLanguage(this, YKitApplication.SUPPORTED_LOCALES.get(session.getLanguageIndex()));
        }
    }

    /**
     * Returns true for exactly two pairs: a device language starting with "en" and stored index 0,
     * or one starting with "vi" and index 1. For example, device "vi" with index 0 returns false.
     * Every call prints its outcome to standard output.
     */
    public static boolean isChangeLanguage() {
        Session session = YKit.get().getSession();
        String language = Locale.getDefault().getLanguage();

        if (language.startsWith("en") && session.getLanguageIndex() == 0) {
            System.out.println("language Receive Language Login isChangeLanguage en-0 true");
            return true;
        } else if (language.startsWith("vi") && session.getLanguageIndex() == 1) {
            System.out.println("language Receive Language Login isChangeLanguage vn-1 true");
            return true;
        }else{
            System.out.println("language Receive Language Login isChangeLanguage false"+language+" "+session.getLanguageIndex());
            return false;
        }
    }
}
