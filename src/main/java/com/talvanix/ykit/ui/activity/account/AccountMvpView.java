/*
 * Callbacks the account presenter invokes on its view: success and failure results for loading the
 * account and the config, and a request to show an alert.
 */
package com.talvanix.ykit.ui.activity.account;

import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.Alert.AlertDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.ui.base.MvpView;

interface AccountMvpView extends MvpView {
    void onLoadAccountSuccessCallback(AccountDto accountDto);

    void onLoadAccountFailCallback(Throwable e);

    void onLoadConfigSuccessCallback(ConfigDto configDto);

    void onLoadConfigFailCallback(Throwable e);

    void showAlert(AlertDto alertDto);
}
