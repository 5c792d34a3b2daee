package com.talvanix.ykit.ui.activity.login;

import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.ui.base.MvpView;

/**
 * Callbacks LoginPresenter delivers on the login screen.
 */
interface LoginMvpView extends MvpView {
    void onLoadConfigSuccessCallback(ConfigDto configDto);

    void onLoadConfigFailCallback(Throwable e);
}
