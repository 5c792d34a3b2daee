package com.talvanix.ykit.example;

import android.widget.EditText;
import android.widget.TextView;

import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.ui.activity.account.AccountActivity_;
import com.talvanix.ykit.ui.activity.login.LoginActivity_;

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
            host.startGame();
            host.idleUntil("config", () -> YKit.get().getSession().getConfigDto() != null);
            System.out.println("[host] config loaded: hotline " + YKit.get().getSession().getConfigDto().getHotline());

            YKit.get().openLogin();
            LoginActivity_ login = host.follow(LoginActivity_.class).get();
            host.idleUntil("login form", () -> login.findViewById(R.id.iv_register) != null);
            login.findViewById(R.id.iv_register).performClick();
            host.idleUntil("register form", () -> login.findViewById(R.id.tv_register) != null);
            String name = "player" + System.currentTimeMillis() % 100000;
            ((EditText) login.findViewById(R.id.edt_username)).setText(name);
            ((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
            ((EditText) login.findViewById(R.id.edt_password_confirmation)).setText("secret1");
            ((android.widget.CheckBox) login.findViewById(R.id.cb_term)).setChecked(true);
            System.out.println("[host] registering " + name);
            login.findViewById(R.id.tv_register).performClick();
            host.idleUntil("login", () -> login.isFinishing());

            YKit.get().openAccount();
            AccountActivity_ account = host.follow(AccountActivity_.class).get();
            TextView tvName = account.findViewById(R.id.tv_name);
            host.idleUntil("account header", () -> name.contentEquals(tvName.getText()));
            System.out.println("[host] account screen shows " + tvName.getText() + ", "
                    + ((TextView) account.findViewById(R.id.tv_id)).getText() + ", "
                    + ((TextView) account.findViewById(R.id.tv_coin)).getText());
            System.out.println("[host] the game was told: " + host.game.told);
        } finally {
            host.stop();
        }
    }
}
