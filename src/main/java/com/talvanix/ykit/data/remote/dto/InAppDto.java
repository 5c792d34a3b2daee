/*
 * One product entry whose productId, paymentId and icon strings are filled by Gson from the named
 * keys; it pairs a Play product with the game's payment id.
 */
package com.talvanix.ykit.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One in-app product of the config "inAppConf" list.
 */
public class InAppDto {
  @SerializedName("productId")
  String productId;
  @SerializedName("paymentId")
  String paymentId;
  @SerializedName("icon")
  String icon;

  public String getProductId() {
    return productId;
  }

  public String getPaymentId() {
    return paymentId;
  }

  public String getIcon() {
    return icon;
  }
}
