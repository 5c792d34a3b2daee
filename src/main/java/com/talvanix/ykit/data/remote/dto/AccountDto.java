/*
 * Holds one account record as Gson reads it from a JSON reply, mapping each wire key to a field
 * through @SerializedName, while the status, message and language fields come from BaseDto.
 * Callers read it through getters, and after parsing only the phone-activation flag,
 * adsRewardIndex and receivedIdx can be changed, through their setters. Keys absent from the JSON
 * leave fields at Java defaults: null for strings, 0 for numbers and false for flags.
 */
package com.talvanix.ykit.data.remote.dto;

import com.google.gson.annotations.SerializedName;

public class AccountDto extends BaseDto {
  /**
   * The JSON key "id" lands in userId, so the field can be renamed freely but the annotation
   * string must keep matching the server key.
   */
  @SerializedName("id")
  int userId;
  @SerializedName("username")
  String username;
  @SerializedName("accessToken")
  String accessToken;
  @SerializedName("email")
  String email;
  @SerializedName("phone")
  String phone;
  @SerializedName("activeEmail")
  boolean isActiveEmail;
  @SerializedName("activePhone")
  boolean isActivePhone;
  /**
   * A long holds coin balances past the int range, which an int field could not take.
   */
  @SerializedName("coin")
  long coin;
  @SerializedName("levelUpdate")
  int levelUpdate;
  @SerializedName("password")
  String password;
  @SerializedName("gameId")
  int gameId;
  @SerializedName("birthday")
  String birthday;
  @SerializedName("address")
  String address;
  @SerializedName("cmnd")
  String cmnd;
  @SerializedName("time_cmnd")
  String cmndTime;
  @SerializedName("location_cmnd")
  String cmndLocation;
  @SerializedName("fullName")
  String fullName;
  @SerializedName("openId")
  String openId;
  @SerializedName("openAvatar")
  String openAvatar;
  @SerializedName("show_info")
  int showInfo;
  @SerializedName("adsRewardIndex")
  int adsRewardIndex;
  @SerializedName("receivedIdx")
  int receivedIdx;

  public String getAccessToken() {
    return accessToken;
  }

  public String getUsername() {
    return username;
  }

  public int getUserId() {
    return userId;
  }

  public String getEmail() {
    return email;
  }

  public String getPhone() {
    return phone;
  }

  public boolean isActiveEmail() {
    return isActiveEmail;
  }

  public boolean isActivePhone() {
    return isActivePhone;
  }

  /**
   * Lets the app flip the phone flag on an already parsed object, so the change lives only in this
   * instance until a new reply replaces it.
   */
  public void setActivePhone(boolean activePhone) {
    isActivePhone = activePhone;
  }

  public long getCoin() {
    return coin;
  }

  public int getLevelUpdate() {
    return levelUpdate;
  }

  public String getPassword() {
    return password;
  }

  public int getGameId() {
    return gameId;
  }

  public String getBirthday() {
    return birthday;
  }

  public String getAddress() {
    return address;
  }

  public String getCmnd() {
    return cmnd;
  }

  public String getCmndTime() {
    return cmndTime;
  }

  public String getCmndLocation() {
    return cmndLocation;
  }

  public String getFullName() {
    return fullName;
  }

  public int getShowInfo() {
    return showInfo;
  }

  public int getAdsRewardIndex() {
    return adsRewardIndex;
  }

  public void setAdsRewardIndex(int adsRewardIndex) {
    this.adsRewardIndex = adsRewardIndex;
  }

  public int getReceivedIdx() {
    return receivedIdx;
  }

  public void setReceivedIdx(int receivedIdx) {
    this.receivedIdx = receivedIdx;
  }
}
