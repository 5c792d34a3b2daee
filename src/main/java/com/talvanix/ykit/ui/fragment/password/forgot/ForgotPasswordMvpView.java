/*
 * Callbacks through which the forgot-password presenter hands results back to the fragment: the
 * email and phone reset replies, and a plain message to show.
 */
package com.talvanix.ykit.ui.fragment.password.forgot;

import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.base.MvpView;

interface ForgotPasswordMvpView extends MvpView {
    void onResetPasswordByEmailCallback(BaseDto data);

    void onResetPasswordByPhoneCallback(BaseDto data);

    void showMessage(String message);
}
