/*
 * Maps an alert's JSON payload onto eight fields read through getters. Nothing here checks type
 * against the fields, so a "text" alert may still carry imageUrl and the reverse; the reader of
 * type decides which fields matter.
 */
package com.talvanix.ykit.data.remote.dto.Alert;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload of AlertDto. The type ("text", "image" or "text_custom") picks which fields are used;
 * time is how long the dialog stays, in milliseconds.
 */
public class AlertData {

  @SerializedName("type")
  @Expose
  private String type;
  /**
   * Like the other object fields, this stays null when its key is absent.
   */
  @SerializedName("data")
  @Expose
  private List<AlertListData> data;
  /**
   * With no "time" key, this keeps the int default of 0.
   */
  @SerializedName("time")
  @Expose
  private int time;
  @SerializedName("imageUrl")
  @Expose
  private String imageUrl;
  @SerializedName("imageLink")
  @Expose
  private String imageLink;
  @SerializedName("message")
  @Expose
  private String message;
  @SerializedName("buttonText")
  @Expose
  private String buttonText;
  @SerializedName("buttonUrl")
  @Expose
  private String buttonUrl;

  public String getType()
  {
    return type;
  }

  public List<AlertListData> getData()
  {
    return data;
  }

  public int getTime()
  {
    return time;
  }

  public String getImageUrl()
  {
    return imageUrl;
  }

  public String getImageLink()
  {
    return imageLink;
  }

  public String getMessage()
  {
    return message;
  }

  public String getButtonText()
  {
    return buttonText;
  }

  public String getButtonUrl()
  {
    return buttonUrl;
  }
}
