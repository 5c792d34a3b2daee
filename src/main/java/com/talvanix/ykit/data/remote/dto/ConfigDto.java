/*
 * Carries app configuration from the server: feature flags, support contacts, links, in-app
 * purchase entries, a menu list and a notice message in two languages, plus the base status
 * fields. Several fields have no getter here and are only filled by Gson. getMsgNotice picks the
 * notice by device language the same way BaseDto picks its response message.
 */
package com.talvanix.ykit.data.remote.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

public class ConfigDto extends BaseDto {
  @SerializedName("appsflyer_key")
  String appsflyerDevKey;
  @SerializedName("base64Payment")
  String base64Payment;
  /**
   * Null when the key is absent, so getInAppConfig can return null.
   */
  @SerializedName("inAppConf")
  List<InAppDto> inAppConfig;
  @SerializedName("enableIAP")
  boolean enableInApp;
  @SerializedName("dieukhoan_url")
  String termsOfUseLink;
  @SerializedName("mailSupport")
  String emailSupport;
  @SerializedName("hotline")
  String hotline;
  @SerializedName("fb_id")
  String facebookId;
  @SerializedName("fb_secret")
  String facebookSecret;
  @SerializedName("appstore_id")
  String appstoreId;
  @SerializedName("fb_display_name")
  String facebookDisplayName;
  @SerializedName("appStatus")
  int appStatus;
  @SerializedName("enablePhone")
  boolean enablePhone;
  @SerializedName("enableCoin")
  boolean enableCoin;
  @SerializedName("enableAllContent")
  boolean enableAllContent;
  @SerializedName("act_label")
  String actLabel;
  @SerializedName("act_value")
  String actValue;
  @SerializedName("act_id")
  String actId;
  @SerializedName("avatarUrl")
  String avatarUrl;
  @SerializedName("menu")
  List<MenuDto> menu;
  @SerializedName("msg_notice")
  String msgNotice;
  @SerializedName("msg_notice_eng")
  String msgNoticeEng;
  @SerializedName("pm_url")
  String pmUrl;
  @SerializedName("currency_url")
  String currencyUrl;

  public String getAppsflyerDevKey() {
    return appsflyerDevKey;
  }

  public String getBase64Payment() {
    return base64Payment;
  }

  public List<MenuDto> getMenu() {
    return menu;
  }

  public boolean isEnablePhone() {
    return enablePhone;
  }

  public boolean isEnableCoin() {
    return enableCoin;
  }

  public boolean isEnableAllContent() {
    return enableAllContent;
  }

  public boolean isEnableInApp() {
    return enableInApp;
  }

  public int getAppStatus() {
    return appStatus;
  }

  /**
   * Returns the value of the "avatarUrl" key; the getter name differs from the field it reads.
   */
  public String getIconUrl() {
    return avatarUrl;
  }

  public List<InAppDto> getInAppConfig() {
    return inAppConfig;
  }

  public String getTermsOfUseLink() {
    return termsOfUseLink;
  }

  public String getEmailSupport() {
    return emailSupport;
  }

  public String getHotline() {
    return hotline;
  }

  /**
   * With device language "en" and a non-empty msgNoticeEng, returns msgNoticeEng; with "fr", or
   * with msgNoticeEng empty or null, returns msgNotice, which may be null.
   */
  public String getMsgNotice() {
    String localLang = Locale.getDefault().getLanguage();
    if (localLang.startsWith("en")) {
      if (msgNoticeEng != null && !msgNoticeEng.isEmpty()) {
        return msgNoticeEng;
      }
    }
    return msgNotice;
  }

  public String getPmUrl() {
    return pmUrl;
  }
}
