package com.talvanix.ykit.ui.fragment.login;

import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.ui.base.MvpView;

/**
 * Interface representing a View in a model view presenter (MVP) pattern.
 * In this case is used as a view representing a login screen.
 *
 */

interface LoginMvpView extends MvpView {

  /**
   * isAccountLogin is true after a username/password login and false after a quick login.
   */
  void onLoginCallback(AccountDto accountDto, boolean isAccountLogin);

  void onLoginAutoCallback(AccountDto accountDto);

  /**
   * loginType is the same value that was passed to loginSocial.
   */
  void onLoginSocialCallback(AccountDto accountDto, int loginType);

  void loginFacebook();

  void loginGoogle();

  void showMessage(String message);

  void closeFragment();

}
