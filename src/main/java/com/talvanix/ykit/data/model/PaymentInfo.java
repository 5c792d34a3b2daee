package com.talvanix.ykit.data.model;

/**
 * The game's server, character and payment ids of the purchase in progress.
 */
public class PaymentInfo {
    private final String serverId;
    private final String charId;
    private final String paymentId;

    public PaymentInfo(String serverId, String charId, String paymentId) {
        this.serverId = serverId;
        this.charId = charId;
        this.paymentId = paymentId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getCharId() {
        return charId;
    }

    public String getPaymentId() {
        return paymentId;
    }
}
