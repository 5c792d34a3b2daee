/*
 * Single callback that hands the reset-password view the BaseDto result of a password change by
 * phone.
 */
package com.talvanix.ykit.ui.fragment.password.reset;

import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.base.MvpView;

interface ResetPasswordMvpView extends MvpView {

    void onChangePasswordByPhoneCallback(BaseDto baseDto);

}
