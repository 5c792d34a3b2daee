/*
 * Wraps an ads-info reply: a numeric code and message at top level plus a nested DataAdsInfoDto
 * under "data", beside the fields inherited from BaseDto. Each with method sets a field and
 * returns this, so calls can be chained.
 */
package com.talvanix.ykit.data.remote.dto.Ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talvanix.ykit.data.remote.dto.BaseDto;

public class AdsInfoDto extends BaseDto {

  @SerializedName("code")
  int code;
  @SerializedName("message")
  String message;
  @SerializedName("data")
  @Expose
  private DataAdsInfoDto data;

  public String getMessage()
  {
    return message;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public AdsInfoDto withMessage(String message)
  {
    this.message = message;
    return this;
  }

  public int getCode()
  {
    return code;
  }

  /**
   * The Integer argument is unboxed into the int field, so passing null throws a
   * NullPointerException.
   */
  public void setCode(Integer code)
  {
    this.code = code;
  }

  public AdsInfoDto withCode(int code)
  {
    this.code = code;
    return this;
  }

  public DataAdsInfoDto getData()
  {
    return data;
  }

  public void setData(DataAdsInfoDto data)
  {
    this.data = data;
  }

  public AdsInfoDto withData(DataAdsInfoDto data)
  {
    this.data = data;
    return this;
  }

}
