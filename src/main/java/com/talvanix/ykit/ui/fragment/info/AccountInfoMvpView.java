/*
 * Results delivered to the account info view after activating email, activating phone and logging
 * out, each as a BaseDto.
 */
package com.talvanix.ykit.ui.fragment.info;

import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.base.MvpView;

interface AccountInfoMvpView extends MvpView {

    void onActiveEmailCallback(BaseDto baseDto);

    void onActivePhoneCallback(BaseDto baseDto);

    void onLogoutCallback(BaseDto baseDto);

}
