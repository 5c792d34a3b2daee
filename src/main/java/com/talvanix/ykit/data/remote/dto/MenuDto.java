/*
 * Maps one menu entry from the config reply: a type, a title, the vi_name and en_name values and
 * an icon string, all read through getters and null when their key is missing.
 */
package com.talvanix.ykit.data.remote.dto;

import com.google.gson.annotations.SerializedName;

public class MenuDto {
  @SerializedName("type")
  String type;
  @SerializedName("title")
  String title;
  @SerializedName("vi_name")
  String viName;
  @SerializedName("en_name")
  String enName;
  @SerializedName("icon")
  String icon;

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public String getViName() {
    return viName;
  }

  public String getEnName() {
    return enName;
  }

  public String getIcon() {
    return icon;
  }
}
