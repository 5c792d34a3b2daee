package com.talvanix.ykit.ui.fragment.password.update;

import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.ui.base.MvpView;

interface AccountPasswordUpdateMvpView extends MvpView {

    /**
     * newPassword is the plain value given to updatePassword, not the encoded one.
     */
    void onUpdatePasswordCallback(AccountDto dto, String newPassword);

}
