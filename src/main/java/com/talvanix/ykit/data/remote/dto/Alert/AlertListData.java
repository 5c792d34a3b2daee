package com.talvanix.ykit.data.remote.dto.Alert;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One piece of a "text" alert. Pieces of type "url" become links to their url.
 */
public class AlertListData {

  @SerializedName("text")
  @Expose
  private String text;
  @SerializedName("type")
  @Expose
  private String type;
  @SerializedName("url")
  @Expose
  private String url;

  public String getText()
  {
    return text;
  }

  public String getType()
  {
    return type;
  }

  public String getUrl()
  {
    return url;
  }
}
