/*
 * Login screen that offers username/password, quick, Google and Facebook sign-in, passing each to
 * LoginPresenter and receiving the results through the LoginMvpView callbacks. When the view is
 * created it fills the form from the most recently saved local Account, sets up the Google and
 * Facebook clients, and either tries an automatic login with a stored access token or restores the
 * window's alpha and requests the ad notification. The Google and Facebook buttons only call
 * presenter.checkFunction; the provider flows start in loginGoogle and loginFacebook, and their
 * results return through onActivityResult and the Facebook callback to presenter.loginSocial.
 * Every successful callback stores the session account and token through SPUtils, posts a
 * LoginEvent and finishes the activity, while every failure shows an alert and removes the stored
 * token.
 */
package com.talvanix.ykit.ui.fragment.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.model.Account;
import com.talvanix.ykit.data.model.Account_Table;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.ui.activity.login.LoginActivity;
import com.talvanix.ykit.ui.dialog.AlertDialog;
import com.talvanix.ykit.ui.event.LoginEvent;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.ui.fragment.password.forgot.ForgotPasswordFragment_;
import com.talvanix.ykit.ui.fragment.register.RegisterFragment_;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.MessageUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LoginFragment extends YBaseFragment implements LoginMvpView,
    GoogleApiClient.ConnectionCallbacks {
    /**
     * Lets onActivityResult tell the Google sign-in result apart from the other results it
     * receives.
     */
    private static final int REQUEST_CODE_SIGN_IN_GOOGLE = 100;

    @Inject
    LoginPresenter presenter;

    @BindView(R.id.edt_username)
    EditText edtUsername;

    @BindView(R.id.edt_password)
    EditText edtPassword;

    @BindView(R.id.btn_login_facebook_sdk)
    LoginButton loginButtonFacebook;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    CallbackManager callbackManager;
    GoogleApiClient googleApiClient;
    /**
     * Holds up to five saved accounts, newest first; account is the one currently in the form and
     * is what onLoginCallback stamps and saves.
     */
    List<Account> accounts;
    Account account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before attachView, because presenter is null until the component
        // fills it.
        getFragmentComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with attachView in onCreate, so the presenter holds the view only between these
        // two calls.
        presenter.detachView();
    }

    @Override
    public boolean isShowVersion() {
        return true;
    }

    /**
     * Takes the same path as the no-token branch of onViewCreated: full alpha, then the ad
     * notification request.
     */
    @Override
    public void closeFragment() {
        getActivity().getWindow().getDecorView().setAlpha(1);
        presenter.getUserAdsNotif();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /*
        Get last account have login success
         */
        accounts = SQLite.select()
            .from(Account.class)
            .limit(5)
            .orderBy(Account_Table.lastLoginTime, false)
            .queryList();
        // The query above returns up to five rows ordered by lastLoginTime descending, so index 0
        // is the latest login. With no rows the form stays empty and account stays null.
        if (!accounts.isEmpty()) {
            account = accounts.get(0);
            fillAccountInfo();
        }

        // The arrow is shown whatever number of accounts was found; onArrowButtonClick lists them.
        ivArrow.setVisibility(View.VISIBLE);

        /*
        Login Google settings
         */
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build();
        // The client is only built here; it is connected in onStart and disconnected in onStop,
        // and this fragment receives its connection callbacks.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .addConnectionCallbacks(this)
            .build();

        /*
        Login Facebook settings
         */
        // Initialize facebook sdk
        callbackManager = CallbackManager.Factory.create();
        // Set fragment on button facebook
        loginButtonFacebook.setFragment(this);
        // Set permission read login
        loginButtonFacebook.setReadPermissions("email", "public_profile");
        // Register callback
        loginButtonFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A successful Facebook login continues with a Graph request for the profile,
                // which then calls presenter.loginSocial.
                getFacebookInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // Facebook errors are shown as an alert with the exception text, while a cancel is
                // ignored.
                new AlertDialog(getActivity(), exception.toString(), false)
                    .show();
            }
        });

        // Login automatically
        String accessToken = SPUtils.getInstance().getString(Constants.SHARED_PREFERENCES_ACCESS_TOKEN);
        // A stored token means an earlier login, so the presenter retries with it and reports to
        // onLoginAutoCallback. Without one, the form is made fully visible and the ad notification
        // is requested.
        if (!TextUtils.isEmpty(accessToken)) {
            presenter.loginAuto(accessToken);
        } else {
            getActivity().getWindow().getDecorView().setAlpha(1);
            presenter.getUserAdsNotif();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects only when the client is neither connecting nor connected, so repeated onStart
        // calls do not start a second connection.
        if (!googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        googleApiClient.disconnect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Callback facebook login result after user input
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // The Facebook callback manager above receives every result; only the Google request code
        // is decoded here.
        if (requestCode == REQUEST_CODE_SIGN_IN_GOOGLE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null result is dropped without any message.
            if (result != null) {
                String originMessage = result.getStatus().getStatusMessage();
                if (result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    if (acct != null) {
                        Uri photoUrl = acct.getPhotoUrl();
                        // The avatar stays null when the Google account has no photo.
                        String avatar = photoUrl != null ? photoUrl.toString() : null;
                        presenter.loginSocial(Constants.LOGIN_TYPE_GOOGLE,
                            acct.getId(), acct.getDisplayName(), acct.getEmail(), avatar);
                    } else {
                        // The alert uses one trailing dot when the result succeeded but held no
                        // account, and two dots when the result failed; no alert appears if the
                        // status message is null.
                        if (originMessage != null) {
                            new AlertDialog(getActivity(), originMessage + ".", false).show();
                        }
                    }
                } else {
                    if (originMessage != null) {
                        new AlertDialog(getActivity(), originMessage + "..", false).show();
                    }
                }
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Nothing to do
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.e("ykit", "login google fail: " + cause);
    }

    /**
     * The usernames array keeps the same order as accounts, so the dialog's which index selects
     * the matching Account, which then refills the form.
     */
    @OnClick(R.id.iv_arrow)
    void onArrowButtonClick() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        String[] usernames = new String[this.accounts.size()];
        for (int i = 0; i < this.accounts.size(); i++) {
            usernames[i] = this.accounts.get(i).getUsername();
        }
        builder.setItems(usernames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                account = LoginFragment.this.accounts.get(which);
                fillAccountInfo();
            }
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    @OnClick(R.id.tv_forgot_password)
    void onForgotPasswordClick() {
        ((LoginActivity) getActivity()).pushFragment(ForgotPasswordFragment_.builder()
            .build(), true, true);
    }

    @OnClick(R.id.tv_login_account)
    void onLoginAccountClick() {
        // The new Account is kept in the field so that a successful onLoginCallback can set its
        // login time and save it.
        account = new Account(edtUsername.getText().toString(), edtPassword.getText().toString());
        // Both fields must be non-empty; otherwise only the invalid-input alert is shown.
        if (!TextUtils.isEmpty(account.getUsername()) && !TextUtils.isEmpty(account.getPassword())) {
            try {
                // The username is URL-encoded as UTF-8 (for example "a b" becomes "a+b"), while
                // the password goes through CommonUtil.encodeString. If encoding throws, the error
                // is only logged and no login request is sent.
                String user = URLEncoder.encode(account.getUsername(), "UTF-8");
                String pass = CommonUtil.encodeString(account.getPassword());
                presenter.loginAccount(user, pass);
            } catch (UnsupportedEncodingException e) {
                Timber.e(e);
            }
        } else {
            new AlertDialog(getActivity(), getString(R.string.general_notify_username_or_password_invalid),
                false).show();
        }
    }

    @OnClick(R.id.iv_register)
    void onRegisterClick() {
        ((LoginActivity) getActivity()).pushFragment(RegisterFragment_.builder()
            .build(), true, true);
    }

    @OnClick(R.id.iv_login_quick)
    void onLoginQuickClick() {
        presenter.loginQuick();
    }

    @OnClick(R.id.iv_login_google)
    void onLoginGoogleClick() {
        presenter.checkFunction(Constants.FUNCTION_LOGIN_GOOGLE);
    }

    @Override
    public void loginGoogle() {
        // Sign-in requires a connected client. The previous Google session is signed out first,
        // and the sign-in intent is started only in the sign-out callback; a failure to start it
        // is logged to Crashlytics.
        if (googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient)
                .setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            try {
                                Intent intent =
                                    Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                                startActivityForResult(intent, REQUEST_CODE_SIGN_IN_GOOGLE);
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                            }
                        }
                    });
        } else {
            new AlertDialog(getActivity(), getString(R.string.login_notify_login_google_fail),
                false)
                .show();
        }
    }

    @OnClick(R.id.iv_login_facebook)
    void onLoginFacebookClick() {
        presenter.checkFunction(Constants.FUNCTION_LOGIN_FACEBOOK);
    }

    /**
     * The login itself runs on the Facebook SDK button; its result reaches the callback registered
     * in onViewCreated.
     */
    @Override
    public void loginFacebook() {
        // Clear data login facebook to prevent errors
        LoginManager.getInstance()
            .logOut();
        // Perform click login button facebook
        loginButtonFacebook.performClick();
    }

    @Override
    public void showMessage(String message) {
        new AlertDialog(getActivity(), message, false).show();
    }

    /**
     * isAccountLogin is true for username/password logins. Only these save the Account with the
     * current time, so it comes first in the next query. The login type is written to SPUtils and
     * then read back for showHello; for example, an account login stores LOGIN_TYPE_ACCOUNT and
     * shows login_notify_normal.
     */
    @Override
    public void onLoginCallback(AccountDto accountDto, boolean isAccountLogin) {
        if (accountDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
            // Save account info
            if (isAccountLogin) {
                account.setLastLoginTime(System.currentTimeMillis());
                account.save();

                SPUtils.getInstance()
                    .put(Constants.SHARED_PREFERENCES_LOGIN_TYPE, Constants.LOGIN_TYPE_ACCOUNT);
            } else {
                SPUtils.getInstance()
                    .put(Constants.SHARED_PREFERENCES_LOGIN_TYPE, Constants.LOGIN_TYPE_QUICK);
            }

            // Save inmemory
            YKit.get()
                .getSession()
                .setAccountDto(accountDto);

            // Save token - account info - show info
            SPUtils.getInstance()
                .put(Constants.SHARED_PREFERENCES_ACCESS_TOKEN, accountDto.getAccessToken());
            SPUtils.getInstance()
                .put(Constants.SHARED_PREFERENCES_SHOW_INFO, accountDto.getShowInfo());

            // Show hello form
            int loginType = SPUtils.getInstance()
                .getInt(Constants.SHARED_PREFERENCES_LOGIN_TYPE);
            showHello(accountDto, loginType);

            // The event carrying the user id and token is posted before the activity finishes.
            nyBus.post(
                new LoginEvent(accountDto.getUserId(), accountDto.getAccessToken()));

            // Close activity
            getActivity().finish();
            // The censorship check runs only for quick logins, after finish(); its dialog opens
            // after a delay.
            if (!isAccountLogin) {
                checkAndShowCensorshipDialog();
            }
        } else {
            new AlertDialog(getActivity(), accountDto.getResponseMessage(), false).show();

            // Failure removes the stored token, so the next onViewCreated does not try an
            // automatic login.
            SPUtils.getInstance()
                .remove(Constants.SHARED_PREFERENCES_ACCESS_TOKEN);
        }
    }

    /**
     * Unlike onLoginCallback, this stores the loginType given by the caller and shows the server's
     * response message instead of the hello text, then always runs the censorship check.
     */
    @Override
    public void onLoginSocialCallback(AccountDto accountDto, int loginType) {
        if (accountDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
            // Save inmemory
            YKit.get()
                .getSession()
                .setAccountDto(accountDto);

            // Save token - account info - show info - login type
            SPUtils.getInstance()
                .put(Constants.SHARED_PREFERENCES_ACCESS_TOKEN, accountDto.getAccessToken());
            SPUtils.getInstance()
                .put(Constants.SHARED_PREFERENCES_SHOW_INFO, accountDto.getShowInfo());
            SPUtils.getInstance()
                .put(Constants.SHARED_PREFERENCES_LOGIN_TYPE, loginType);

            // Show hello form
            MessageUtil.showToastCustom(getActivity(), accountDto.getResponseMessage());

            nyBus.post(
                new LoginEvent(accountDto.getUserId(), accountDto.getAccessToken()));

            // Close activity
            getActivity().finish();
            checkAndShowCensorshipDialog();
        } else {
            new AlertDialog(getActivity(), accountDto.getResponseMessage(), false).show();

            SPUtils.getInstance()
                .remove(Constants.SHARED_PREFERENCES_ACCESS_TOKEN);
        }
    }

    /**
     * An automatic login leaves the stored login type unchanged. On failure the window's alpha is
     * restored so the form appears beneath the alert, and the stale token is removed.
     */
    @Override
    public void onLoginAutoCallback(AccountDto accountDto) {
        // Still hold the token
        if (accountDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
            // Save inmemory
            YKit.get()
                .getSession()
                .setAccountDto(accountDto);

            // Save token - show info
            SPUtils.getInstance()
                .put(Constants.SHARED_PREFERENCES_ACCESS_TOKEN, accountDto.getAccessToken());
            SPUtils.getInstance()
                .put(Constants.SHARED_PREFERENCES_SHOW_INFO, accountDto.getShowInfo());

            // Show hello form
            MessageUtil.showToastCustom(getActivity(), accountDto.getResponseMessage());

            nyBus.post(new LoginEvent(accountDto.getUserId(), accountDto.getAccessToken()));

            // Close activity
            getActivity().finish();
        } else {
            // Expired token or wrong token
            getActivity().getWindow().getDecorView().setAlpha(1);
            new AlertDialog(getActivity(), accountDto.getResponseMessage(), false).show();

            SPUtils.getInstance()
                .remove(Constants.SHARED_PREFERENCES_ACCESS_TOKEN);
        }
    }

    /**
     * Asks Graph asynchronously for id, name and email. Each field is optional, and any missing
     * one is passed to loginSocial as null. When an id is present, the value sent as the user id
     * is the access token string, and the Graph id is used only to build the large-picture avatar
     * URL. A JSON, URL or null-pointer exception is logged, and no login is sent.
     */
    private void getFacebookInfo(final AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(token,
            new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    try {
                        String userId = null;
                        String avatar = null;
                        if (object.has("id")) {
                            userId = token.getToken();

                            URL image = new URL(
                                "http://graph.facebook.com/" +
                                object.getString("id") +
                                "/picture?type=large");

                            avatar = image.toString();
                        }

                        String name = null;
                        if (object.has("name")) {
                            name = object.getString("name");
                        }

                        String email = null;
                        if (object.has("email")) {
                            email = object.getString("email");
                        }

                        presenter.loginSocial(Constants.LOGIN_TYPE_FACEBOOK, userId, name, email,
                            avatar);
                    } catch (MalformedURLException | JSONException | NullPointerException e) {
                        Timber.e(e);
                    }
                }
            });
        Bundle parameters = new Bundle();
        // The fields parameter limits the response to the three fields read in the callback.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Requires account to be non-null; both callers set it first.
     */
    private void fillAccountInfo() {
        edtUsername.setText(account.getUsername());
        edtPassword.setText(account.getPassword());
    }

    private void showHello(AccountDto accountDto, int loginType) {
        // Account, quick and unknown types all use login_notify_normal, while Facebook and Google
        // have their own strings, each filled with the username.
        switch (loginType) {
        case Constants.LOGIN_TYPE_ACCOUNT:
            MessageUtil.showToastCustom(getActivity(),
                getString(R.string.login_notify_normal, accountDto.getUsername()));
            break;
        case Constants.LOGIN_TYPE_QUICK:
            MessageUtil.showToastCustom(getActivity(),
                getString(R.string.login_notify_normal, accountDto.getUsername()));
            break;
        case Constants.LOGIN_TYPE_FACEBOOK:
            MessageUtil.showToastCustom(getActivity(),
                getString(R.string.login_notify_facebook, accountDto.getUsername()));
            break;
        case Constants.LOGIN_TYPE_GOOGLE:
            MessageUtil.showToastCustom(getActivity(),
                getString(R.string.login_notify_google, accountDto.getUsername()));
            break;
        default:
            MessageUtil.showToastCustom(getActivity(), getString(R.string.login_notify_normal,
                accountDto.getUsername()));
            break;
        }
    }

    private void checkAndShowCensorshipDialog() {
        ConfigDto configDto = YKit.get()
            .getSession()
            .getConfigDto();

        // Acts only when a config is loaded and the app status is APP_STATUS_CHECKING. After a
        // one-second delay on the calling thread's looper, it opens the account screen and sets
        // the show-censorship flag; exceptions are printed and logged to Crashlytics.
        if (configDto != null && configDto.getAppStatus() == Constants.APP_STATUS_CHECKING) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        YKit.get()
                            .openAccount();
                        SPUtils.getInstance()
                            .put(Constants.SHARED_PREFERENCES_SHOW_CENSORSHIP_DIALOG, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }, 1000);
        }
    }
}
