package com.talvanix.ykit.data.remote.dto.Ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talvanix.ykit.data.remote.dto.BaseDto;

/**
 * The ads reward timeline. Code 1 means the timeline under "data" is valid.
 */
public class AdsListDto extends BaseDto {

  @SerializedName("code")
  @Expose
  private int code;
  @SerializedName("data")
  @Expose
  private AdsListData data;

  public int getCode()
  {
    return code;
  }

  public AdsListData getData()
  {
    return data;
  }
}
