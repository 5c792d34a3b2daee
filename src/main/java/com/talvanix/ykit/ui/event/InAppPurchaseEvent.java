package com.talvanix.ykit.ui.event;

import com.talvanix.ykit.data.remote.dto.BillDto;

/**
 * Posted on the bus when the server has accepted a purchase.
 */
public class InAppPurchaseEvent {
    private final BillDto billDto;

    public InAppPurchaseEvent(BillDto billDto) {
        this.billDto = billDto;
    }

    public BillDto getBillDto() {
        return billDto;
    }
}
