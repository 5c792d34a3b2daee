package com.talvanix.ykit.data.remote.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The inbox answer. The list is under "data" and stays null when the key is absent.
 */
public class ListNotificationDto extends BaseDto {
  @SerializedName("data")
  List<NotificationDto> notifications;

  public List<NotificationDto> getNotifications() {
    return notifications;
  }
}
