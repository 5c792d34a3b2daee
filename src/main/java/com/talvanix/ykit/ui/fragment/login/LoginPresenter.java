/*
 * Runs the login screen's server calls and passes the results to the attached LoginMvpView. Each
 * login method (account, quick, social, auto) sends app and device details to the YKit API and
 * adds the subscription to compositeDisposable. In onNext it saves any language the server returns
 * before calling the matching view callback. checkFunction asks the server whether a social login
 * is enabled before starting it, and getUserAdsNotif fetches an alert and shows it as one of three
 * dialog kinds. The language lives in Session as an index that saveLanguage and getLanguage
 * convert to and from a code.
 */
package com.talvanix.ykit.ui.fragment.login;

import android.content.Intent;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.Alert.AlertDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.injection.scope.FragmentScope;
import com.talvanix.ykit.ui.base.BaseObserver;
import com.talvanix.ykit.ui.base.BasePresenter;
import com.talvanix.ykit.ui.dialog.AlertConfirmDialog;
import com.talvanix.ykit.ui.dialog.AlertImageDialog;
import com.talvanix.ykit.ui.dialog.AlertTextLinkDialog;
import com.talvanix.ykit.util.AppUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Presenter that controls communication between views and models of the presentation.
 *
 */

@FragmentScope
class LoginPresenter extends BasePresenter<LoginMvpView> {


  @Inject
  LoginPresenter(DataManager dataManager) {
    super(dataManager);
  }

  /**
   * Returns without a request when no view is attached, since every result is delivered to
   * getMvpView().
   */
  void loginAccount(String username, String password) {
    if (!isViewAttached()) return;
    // getLanguage() is read at call time, so a language saved from an earlier login's response is
    // the one sent here.
    compositeDisposable.add(dataManager.getYKitApi().loginAccount(username, password,
            getAppId(),
            String.valueOf(Constants.LOGIN_TYPE_ACCOUNT),
            AppUtil.getDeviceInfo(getContext()),
            Constants.OS_TYPE,
            AppUtil.getProvider(), getLanguage())
            .compose(applyTransformer())
            .subscribeWith(new BaseObserver<AccountDto>() {

              @Override
              public void onNext(AccountDto accountDto) {
                // The base observer sees each response first; the language is saved before the
                // view callback so the view already finds the new index in Session.
                super.onNext(accountDto);
                System.out.println("language loginAccount ");
                // A null response or a missing language leaves the stored index unchanged, but the
                // view is still called, possibly with null.
                if(accountDto!=null && accountDto.getLanguage()!=null){
                  System.out.println("language loginAccount "+ accountDto.getLanguage());
                  saveLanguage(accountDto.getLanguage());
                }

                // true tells the view the result came from a username and password login.
                getMvpView().onLoginCallback(accountDto, true);
              }
            }));
  }

  void loginQuick() {
    if (!isViewAttached()) return;
    compositeDisposable.add(dataManager.getYKitApi().loginQuick(getAppId(),
            String.valueOf(Constants.LOGIN_TYPE_QUICK),
            AppUtil.getDeviceInfo(getContext()),
            Constants.OS_TYPE,
            AppUtil.getProvider(), getLanguage())
            .compose(applyTransformer())
            .subscribeWith(new BaseObserver<AccountDto>() {

              @Override
              public void onNext(AccountDto accountDto) {
                super.onNext(accountDto);

                System.out.println("language login Quick ");

                if(accountDto!=null && accountDto.getLanguage()!=null){
                  System.out.println("language login Quick "+ accountDto.getLanguage());
                  saveLanguage(accountDto.getLanguage());
                }
                // false marks a quick login, which reuses the same callback as the account login.
                getMvpView().onLoginCallback(accountDto, false);
              }
            }));
  }

  void loginSocial(int loginType, String id, String name, String email, String avatar) {
    if (!isViewAttached()) return;
    // The name is URL-encoded first. A null name makes encode throw NullPointerException, which
    // is only logged here, so the view then gets no callback.
    try {
      compositeDisposable.add(dataManager.getYKitApi().loginSocial(String.valueOf(loginType),
              id,
              URLEncoder.encode(name, "UTF-8"),
              email,
              avatar,
              Constants.OS_TYPE,
              AppUtil.getDeviceInfo(getContext()),
              getAppId(), AppUtil.getProvider(), getLanguage())
              .compose(applyTransformer())
              .subscribeWith(new BaseObserver<AccountDto>() {

                @Override
                public void onNext(AccountDto accountDto) {
                  super.onNext(accountDto);

                  System.out.println("language loginSocial ");

                  if(accountDto!=null && accountDto.getLanguage()!=null){

                    System.out.println("language loginSocial "+ accountDto.getLanguage());

                    saveLanguage(accountDto.getLanguage());
                  }
                  // The login type given by the caller is passed back so the view knows which
                  // provider the account came from.
                  getMvpView().onLoginSocialCallback(accountDto, loginType);
                }
              }));
    } catch (NullPointerException | UnsupportedEncodingException e) {
      Timber.e(e);
    }
  }

  void loginAuto(String token) {
    if (!isViewAttached()) return;
    // Unlike the other logins, this request sends only the token, AppUtil.getAppId() and the
    // provider, with no device info or language.
    compositeDisposable.add(dataManager.getYKitApi().loginAuto(token, AppUtil.getAppId(), AppUtil.getProvider())
            .compose(applyTransformer())
            .subscribeWith(new BaseObserver<AccountDto>() {

              @Override
              public void onNext(AccountDto accountDto) {
                super.onNext(accountDto);

                System.out.println("language loginAuto ");

                if(accountDto!=null && accountDto.getLanguage()!=null){
                  System.out.println("language loginAuto "+ accountDto.getLanguage());
                  saveLanguage(accountDto.getLanguage());
                }
                getMvpView().onLoginAutoCallback(accountDto);
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                System.out.println("loadConfig loginAuto" + " error");
                getMvpView().closeFragment();
              }


            }));
  }

  void checkFunction(String functionName) {
    if (!isViewAttached()) return;
    compositeDisposable.add(dataManager.getYKitApi().checkFunction(getAppId(), functionName)
            .compose(applyTransformer())
            .subscribeWith(new BaseObserver<BaseDto>() {
              @Override
              public void onNext(BaseDto baseDto) {
                super.onNext(baseDto);
                // Only a success status starts a social login, and only for the Facebook or Google
                // function names; any other name is ignored.
                if (baseDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
                  switch (functionName) {
                    case Constants.FUNCTION_LOGIN_FACEBOOK:
                      getMvpView().loginFacebook();
                      break;
                    case Constants.FUNCTION_LOGIN_GOOGLE:
                      getMvpView().loginGoogle();
                      break;
                  }
                } else if (baseDto.getResponseStatus() == Constants.RESPONSE_STATUS_FAIL) {
                  getMvpView().showMessage(baseDto.getResponseMessage());
                }
              }
            }));
  }

  /**
   * Builds the request from a fixed userId "1" and place "LOGIN" plus the app id, language and
   * device id, and shows at most one dialog per response.
   */
  void getUserAdsNotif() {
    YKit.get().getSession().getAccountDto();
    String appId = AppUtil.getAppId();
    String language = YKit.get().getLanguage();
    String deviceId = AppUtil.getDeviceId(getContext());
    String userId = "1";
    String place = "LOGIN";
    compositeDisposable.add(dataManager.getYkitApiAds().getAdsNotification(appId, userId, place, language, deviceId)
            .compose(applyTransformer(false))
            .subscribeWith(new BaseObserver<AlertDto>() {
              @Override
              public void onNext(AlertDto result) {
                super.onNext(result);
                // Only a code of 1 shows a dialog; the data type picks its kind, and an unknown
                // type shows nothing.
                if (result.getCode() == 1) {
                  switch (result.getData().getType()) {
                    case "text":
                      AlertTextLinkDialog textLinkDialog = new AlertTextLinkDialog(getContext(), result.getData().getData(), false);
                      // Each dialog kind takes its timeout from the same time field of the
                      // response.
                      textLinkDialog.setTimeout(result.getData().getTime());
                      textLinkDialog.show();
                      break;
                    case "image":
                      AlertImageDialog imageDialog = new AlertImageDialog(getContext(), result.getData().getImageUrl(), result.getData().getImageLink());
                      imageDialog.setTimeout(result.getData().getTime());
                      imageDialog.show();
                      break;
                    case "text_custom":
                      AlertConfirmDialog confirmDialog = new AlertConfirmDialog(getContext(), result.getData().getMessage(), result.getData().getButtonText());
                      confirmDialog.setListenerFinishedDialog(new AlertConfirmDialog.OnButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                          // If the URL cannot be opened, for example when no app handles it, the
                          // exception goes to Crashlytics instead of crashing the click.
                          try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getData().getButtonUrl()));
                            getContext().startActivity(browserIntent);
                          } catch (Exception exception) {
                            Crashlytics.logException(exception);
                          }
                        }
                      });
                      confirmDialog.setTimeout(result.getData().getTime());
                      confirmDialog.show();
                      break;
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
              }
            }));
  }


  /**
   * Maps a language code to the Session index: "en" gives 1, "vi" gives 0, and any other code
   * leaves the index as it was. Callers must pass a non-null code.
   */
  private void saveLanguage(String language){

    Session session =  YKit.get().getSession();
    if(language.equals("en")){
      session.setLanguageIndex(1);
    }else if(language.equals("vi")){
      session.setLanguageIndex(0);
    }

  }

  /**
   * Inverse of saveLanguage: index 0 gives "vi", 1 gives "en", and any other index gives an empty
   * string, which is then sent to the API as is.
   */
  private String getLanguage(){
    Session session =  YKit.get().getSession();
    if(session.getLanguageIndex()==0){
      return "vi";
    }else if(session.getLanguageIndex()==1){
      return "en";
    }else{
      return "";
    }
  }



}
