/*
 * Registration screen contract: the presenter hands the registered account to onRegisterCallback.
 */
package com.talvanix.ykit.ui.fragment.register;

import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.ui.base.MvpView;

interface RegisterMvpView extends MvpView {

    void onRegisterCallback(AccountDto accountDto);

}
