/*
 * Holds the data part of an ads-info reply: ids for user, character, server, game and app, the two
 * reward counters, a status string and a message in two languages. It does not extend BaseDto, so
 * it carries its own status and message fields and its own language-aware getResponseMessage.
 * Every field has a getter, a setter and a chaining with method, except msg and msgEng, which are
 * read only through getResponseMessage.
 */
package com.talvanix.ykit.data.remote.dto.Ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class DataAdsInfoDto {

  @SerializedName("id")
  @Expose
  private int id;
  @SerializedName("userId")
  @Expose
  private int userId;
  @SerializedName("charId")
  @Expose
  private int charId;
  @SerializedName("serverId")
  @Expose
  private int serverId;
  @SerializedName("gameId")
  @Expose
  private int gameId;
  @SerializedName("appId")
  @Expose
  private String appId;
  @SerializedName("receivedIdx")
  @Expose
  private int receivedIdx;
  @SerializedName("adsRewardIndex")
  @Expose
  private int adsRewardIndex;
  /**
   * Status is a string here, unlike the int status that BaseDto maps from the same key.
   */
  @SerializedName("status")
  @Expose
  private String status;
  @SerializedName("msgEng")
  @Expose
  private String msgEng;
  @SerializedName("msg")
  @Expose
  private String msg;

  public int getId()
  {
    return id;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public DataAdsInfoDto withId(int id)
  {
    this.id = id;
    return this;
  }

  public int getUserId()
  {
    return userId;
  }

  public void setUserId(int userId)
  {
    this.userId = userId;
  }

  public DataAdsInfoDto withUserId(int userId)
  {
    this.userId = userId;
    return this;
  }

  public int getCharId()
  {
    return charId;
  }

  public void setCharId(int charId)
  {
    this.charId = charId;
  }

  public DataAdsInfoDto withCharId(int charId)
  {
    this.charId = charId;
    return this;
  }

  public int getServerId()
  {
    return serverId;
  }

  public void setServerId(int serverId)
  {
    this.serverId = serverId;
  }

  public DataAdsInfoDto withServerId(int serverId)
  {
    this.serverId = serverId;
    return this;
  }

  public int getGameId()
  {
    return gameId;
  }

  public void setGameId(int gameId)
  {
    this.gameId = gameId;
  }

  public DataAdsInfoDto withGameId(int gameId)
  {
    this.gameId = gameId;
    return this;
  }

  public String getAppId()
  {
    return appId;
  }

  public void setAppId(String appId)
  {
    this.appId = appId;
  }

  public DataAdsInfoDto withAppId(String appId)
  {
    this.appId = appId;
    return this;
  }

  public int getReceivedIdx()
  {
    return receivedIdx;
  }

  public void setReceivedIdx(int receivedIdx)
  {
    this.receivedIdx = receivedIdx;
  }

  public DataAdsInfoDto withReceivedIdx(int receivedIdx)
  {
    this.receivedIdx = receivedIdx;
    return this;
  }

  public int getAdsRewardIndex()
  {
    return adsRewardIndex;
  }

  public void setAdsRewardIndex(int adsRewardIndex)
  {
    this.adsRewardIndex = adsRewardIndex;
  }

  /**
   * Returns this after setting the index, so it can be chained with the other with methods.
   */
  public DataAdsInfoDto withAdsRewardIndex(int adsRewardIndex)
  {
    this.adsRewardIndex = adsRewardIndex;
    return this;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public DataAdsInfoDto withStatus(String status)
  {
    this.status = status;
    return this;
  }

  /**
   * Picks the message from the device default locale. Example: with language "en" and msgEng
   * "Done", it returns "Done"; with "en" and msgEng null or empty, or with any language not
   * starting with "en", it returns msg, which may itself be null.
   */
  public String getResponseMessage() {
    String localLang = Locale.getDefault().getLanguage();
    if (localLang.startsWith("en")) {
      if (msgEng != null && !msgEng.isEmpty()) {
        return msgEng;
      }
    }
    return  msg;
  }
}
