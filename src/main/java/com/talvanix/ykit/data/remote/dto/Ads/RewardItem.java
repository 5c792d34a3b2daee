package com.talvanix.ykit.data.remote.dto.Ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reward of a timeline step: its image and amount.
 */
public class RewardItem {

  @SerializedName("imageUrl")
  @Expose
  private String imageUrl;
  @SerializedName("value")
  @Expose
  private int value;

  public String getImageUrl()
  {
    return imageUrl;
  }

  public int getValue()
  {
    return value;
  }
}
