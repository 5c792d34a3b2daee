/*
 * Callbacks the free-gift presenter calls on its view: rendering the timeline and reward list,
 * selecting the current gift, showing or hiding the gift area, showing messages and reporting a
 * payment result.
 */
package com.talvanix.ykit.ui.fragment.freegift;

import com.android.billingclient.api.Purchase;
import com.talvanix.ykit.data.remote.dto.BillDto;
import com.talvanix.ykit.ui.base.MvpView;

interface FreegiftMvpView extends MvpView {
    void loadListTimelineToRecyclerView();
    void reloadRecyclerView();
    void showDialog(String message);
    void setCurrentSelectedGiftIndex(int currentSelectedGiftIndex);
    void setButtonBottomUI();
    void HideViewFG();
    void ShowViewFG();
    void onSendPaymentGooglePlayCallback(BillDto billDto, Purchase iabPurchase);
}
