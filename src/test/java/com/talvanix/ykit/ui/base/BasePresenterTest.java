package com.talvanix.ykit.ui.base;

import static com.talvanix.ykit.data.Constants.SHARED_PREFERENCES_ACCESS_TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.talvanix.ykit.GameHarness;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.YKitApplication;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.activity.login.LoginActivity_;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BasePresenterTest extends GameHarness {

    /**
     * Status -1 without a message: user data cleared, the login-again text shown, and the
     * subscriber gets an error instead of the answer. (The message branch: LoginTest's expired
     * token.)
     */
    @Test
    public void loggedOutAnswerWithoutMessageClearsUserAndEndsStream() {
        quickLogin();
        LoginActivity_ screen = openLogin();
        BasePresenter<LoginActivity_> presenter =
                new BasePresenter<>(YKitApplication.getAppComponent(screen).dataManager());
        presenter.attachView(screen);
        List<Object> got = new ArrayList<>();

        Observable.just(new Gson().fromJson("{\"status\":-1,\"msg\":\"\"}", BaseDto.class))
                .compose(presenter.applyTransformer(false))
                .subscribe(got::add, got::add);
        host.idleUntil("answer", () -> !got.isEmpty());

        assertTrue(got.get(0) instanceof Throwable);
        assertEquals(screen.getString(R.string.general_notify_login_again), toast());
        assertFalse(YKit.get().getSession().isLogin());
        assertEquals("", SPUtils.getInstance().getString(SHARED_PREFERENCES_ACCESS_TOKEN));
    }
}
