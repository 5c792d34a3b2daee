/*
 * Callbacks the presenter uses to drive the in-app screen: refreshing the list, returning the
 * payment result, showing a dialog and starting a purchase.
 */
package com.talvanix.ykit.ui.fragment.inapp;

import com.android.billingclient.api.Purchase;
import com.talvanix.ykit.data.remote.dto.BillDto;
import com.talvanix.ykit.ui.base.MvpView;

interface InAppMvpView extends MvpView {
    void onSendPaymentGooglePlayCallback(BillDto billDto, Purchase purchase);

    void loadListInAppToRecyclerView();

    void showDialog(String thongBaoNguoiCheat);

    void buyInApp(int position);
}
