package com.talvanix.ykit.data.remote.dto.Alert;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talvanix.ykit.data.remote.dto.BaseDto;

/**
 * An ads notification. Code 1 means an alert is to be shown; its content is under "data".
 */
public class AlertDto extends BaseDto {

  @SerializedName("code")
  @Expose
  private int code;
  @SerializedName("data")
  @Expose
  private AlertData data;

  public int getCode()
  {
    return code;
  }

  public AlertData getData()
  {
    return data;
  }
}
