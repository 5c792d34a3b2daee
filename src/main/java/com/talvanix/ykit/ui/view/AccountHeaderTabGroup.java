package com.talvanix.ykit.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvanix.ykit.R;

/**
 * The two header buttons over the account screen's content. Their labels follow the main tab:
 * top up / free gift on the Pay tab, info / password on the Account tab.
 */
public class AccountHeaderTabGroup extends RadioGroup {

    public AccountHeaderTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks the left (0) or right (1) button without clicking it.
     */
    public void setChecked(int index) {
        check(getChildAt(index).getId());
    }

    public void setResourcePayment() {
        setLabels(R.string.header_payment_left, R.string.header_payment_right);
    }

    public void setResourceAccount() {
        setLabels(R.string.header_account_left, R.string.header_account_right);
    }

    private void setLabels(int left, int right) {
        ((RadioButton) getChildAt(0)).setText(left);
        ((RadioButton) getChildAt(1)).setText(right);
    }
}
