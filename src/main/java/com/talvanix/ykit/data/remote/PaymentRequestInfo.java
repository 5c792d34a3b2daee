/*
 * Carries a Google Play purchase report as twelve fields that are set only by the constructor and
 * read through getters: the user's id and access token; the Play order id, package name, purchase
 * token and product id; and the game's order, app id, server, character and payment ids plus the
 * version code.
 */
package com.talvanix.ykit.data.remote;

/**
 * The fields of a Google Play purchase sent to payment_3_ewallet. It is stored as JSON in the
 * preferences until the server answers, so YKit can send it again after the next login.
 */
public class PaymentRequestInfo {
    /**
     * userId is the only numeric field; versionCode is kept as a String like the rest.
     */
    private int userId;
    private String accessToken;
    private String googleOrderId;
    private String packageName;
    private String purchaseToken;
    private String productId;
    private String gameOrder;
    private String appId;
    private String serverId;
    private String charId;
    private String paymentId;
    private String versionCode;

    /**
     * Arguments follow field order. Many of them are adjacent Strings (serverId, charId,
     * paymentId, for example), so swapping two still compiles, and nothing here catches it.
     */
    public PaymentRequestInfo(int userId, String accessToken, String googleOrderId, String packageName,
                              String purchaseToken, String productId, String gameOrder, String appId,
                              String serverId, String charId, String paymentId, String versionCode) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.googleOrderId = googleOrderId;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.gameOrder = gameOrder;
        this.appId = appId;
        this.serverId = serverId;
        this.charId = charId;
        this.paymentId = paymentId;
        this.versionCode = versionCode;
    }

    public int getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getGoogleOrderId() {
        return googleOrderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getGameOrder() {
        return gameOrder;
    }

    public String getAppId() {
        return appId;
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

    public String getVersionCode() {
        return versionCode;
    }
}
