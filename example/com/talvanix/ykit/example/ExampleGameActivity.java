package com.talvanix.ykit.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.remote.dto.BillDto;
import com.talvanix.ykit.ui.listener.YKitListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's part: starts the SDK with a listener that prints what it is told, and forwards the
 * activity's lifecycle. Every other call (openLogin, openAccount, buy, logout, ...) is made by
 * whoever drives the game.
 */
public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YKit.get().init(this, listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YKit.get().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YKit.get().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YKit.get().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YKit.get().onActivityResult(requestCode, resultCode, data, this);
    }

    /**
     * What the SDK told the game, in order, as printed.
     */
    public final List<String> told = new ArrayList<>();

    private final YKitListener listener = new YKitListener() {
        @Override
        public void onLogin(int userId, String accessToken) {
            tell("onLogin " + userId + " " + accessToken);
        }

        @Override
        public void onLogout() {
            tell("onLogout");
        }

        @Override
        public void onResume() {
            tell("onResume");
        }

        @Override
        public void onPause() {
            tell("onPause");
        }

        @Override
        public void onInAppPurchase(BillDto billDto) {
            tell("onInAppPurchase " + billDto.getResponseStatus() + " " + billDto.getResponseMessage());
        }
    };

    private void tell(String line) {
        System.out.println("[game] " + line);
        told.add(line);
    }
}
