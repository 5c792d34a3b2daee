package com.talvanix.ykit.example;

import android.widget.TextView;

import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.ui.activity.account.AccountActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the example game under Robolectric against the backend
 * stand-in, opens the login screen, registers and signs in an account, opens the account screen,
 * and prints what the SDK did and what the game was told.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        ExampleHost host = new ExampleHost();
        try {
            System.out.println("[host] backend stand-in at " + host.backend.getBaseUrl());
            ExampleGameActivity game = host.startGame();
            host.idleUntil("config", () -> YKit.get().getSession().getConfigDto() != null);
            System.out.println("[host] config loaded: hotline " + YKit.get().getSession().getConfigDto().getHotline());

            String name = "player" + System.currentTimeMillis() % 100000;
            System.out.println("[host] registering " + name);
            host.register(name, "secret1", login -> { });

            YKit.get().openAccount();
            AccountActivity_ account = host.follow(AccountActivity_.class).get();
            TextView tvName = account.findViewById(R.id.tv_name);
            host.idleUntil("account header", () -> name.contentEquals(tvName.getText()));
            System.out.println("[host] account screen shows " + tvName.getText() + ", "
                    + ((TextView) account.findViewById(R.id.tv_id)).getText() + ", "
                    + ((TextView) account.findViewById(R.id.tv_coin)).getText());
            System.out.println("[host] the game was told: " + game.told);
        } finally {
            host.stop();
        }
    }
}
