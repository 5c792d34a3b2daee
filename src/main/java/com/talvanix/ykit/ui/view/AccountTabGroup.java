package com.talvanix.ykit.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.talvanix.ykit.R;

/**
 * The account screen's main tabs (Pay, Account, Inbox, ...).
 */
public class AccountTabGroup extends RadioGroup {

    public AccountTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 while the Pay tab is checked, 1 for the Account tab, -1 for any other tab.
     */
    public int getSelectedIndex() {
        int checkedId = getCheckedRadioButtonId();
        if (checkedId == R.id.rd_in_app) {
            return 0;
        } else if (checkedId == R.id.rd_account) {
            return 1;
        }
        return -1;
    }
}
