/*
 * Callbacks through which the presenter hands logout, profile-update and ads-alert results back to
 * the account update screen.
 */
package com.talvanix.ykit.ui.fragment.update;

import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.Alert.AlertDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.base.MvpView;

interface AccountUpdateMvpView extends MvpView {

    void onLogoutCallback(BaseDto dto);

    void onUpdateProfileCallback(AccountDto dto, boolean isChangeAccount, String newPassword);

    void showAlert(AlertDto dto);

}
