/*
 * Three strings filled by Gson from title, content and created_at. createdAt is not parsed into a
 * date here, so its format is whatever the server sends.
 */
package com.talvanix.ykit.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One inbox message.
 */
public class NotificationDto {
  @SerializedName("title")
  String title;
  @SerializedName("content")
  String content;
  @SerializedName("created_at")
  String createdAt;

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public String getCreatedAt() {
    return createdAt;
  }
}
