package com.talvanix.ykit.ui.listener;

import com.talvanix.ykit.data.remote.dto.BillDto;

/**
 * Implemented by the game and handed to YKit.init: what the SDK tells the game.
 */
public interface YKitListener {
    void onLogin(int userId, String accessToken);

    void onLogout();

    void onResume();

    void onPause();

    void onInAppPurchase(BillDto billDto);
}
