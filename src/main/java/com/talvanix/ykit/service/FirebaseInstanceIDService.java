/*
 * Forwards each new Firebase messaging token to AppsFlyer as its uninstall-tracking token. This
 * happens only when the session's config exists and carries a non-empty AppsFlyer dev key.
 */
package com.talvanix.ykit.service;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.remote.dto.ConfigDto;

public class FirebaseInstanceIDService extends FirebaseMessagingService {

  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);
    ConfigDto configDto = YKit.get().getSession().getConfigDto();
    if (configDto != null && !TextUtils.isEmpty(configDto.getAppsflyerDevKey())) {
      //add appsflyer, send our token id to appsflyer server
      AppsFlyerLib.getInstance()
              .updateServerUninstallToken(getApplicationContext(), token);
    }
  }
}
