/*
 * Holds the status, message pair and language shared by the replies that extend it, filled by Gson
 * along with each subclass. getResponseMessage returns the English text when the device language
 * starts with "en" and that text is non-empty, else the default message.
 */
package com.talvanix.ykit.data.remote.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class BaseDto {
  @SerializedName("status")
  int responseStatus;
  @SerializedName("msg")
  String responseMessage;
  @SerializedName("msgEng")
  String responseMessageEng;
  @SerializedName("language")
  String language;

  public int getResponseStatus() {
    return responseStatus;
  }

  public String getResponseMessage() {
    String localLang = Locale.getDefault().getLanguage();
    if (localLang.startsWith("en")) {
      if (responseMessageEng != null && !responseMessageEng.isEmpty()) {
        return responseMessageEng;
      }
    }
    return responseMessage;
  }

  public String getLanguage() {
    return language;
  }
}
