package com.talvanix.ykit.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.Ads.AdsListDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Account, config and timeline are mirrored in preferences and come back after a restart;
 * logout and destroy clear what their comments say.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final Gson gson = new Gson();

    /** A new process: the session's memory is gone, the preferences stay. */
    private static Session restart() throws Exception {
        Field session = Session.class.getDeclaredField("session");
        session.setAccessible(true);
        session.set(null, null);
        return Session.getInstance();
    }

    private AccountDto account(String name) {
        return gson.fromJson("{\"id\":7,\"username\":\"" + name + "\",\"accessToken\":\"t\"}", AccountDto.class);
    }

    @Test
    public void persistenceLogoutAndDestroy() throws Exception {
        SPUtils.getInstance().clear();
        Session session = restart();
        assertNull(session.getAccountDto());
        assertNull(session.getConfigDto());
        assertEquals(0, session.getTimelineList().getCode());

        session.setAccountDto(account("amy"));
        session.setConfigDto(gson.fromJson("{\"hotline\":\"1900\"}", ConfigDto.class));
        session.setTimelineList(gson.fromJson("{\"code\":1}", AdsListDto.class));
        session.setLanguageIndex(1);
        assertTrue(session.isLogin());

        session = restart();
        assertEquals("amy", session.getAccountDto().getUsername());
        assertEquals("1900", session.getConfigDto().getHotline());
        assertEquals(1, session.getTimelineList().getCode());
        // the login flag and the language index live in memory only
        assertFalse(session.isLogin());
        assertEquals(0, session.getLanguageIndex());
        // a null timeline drops the memory copy only
        session.setTimelineList(null);
        assertEquals(1, session.getTimelineList().getCode());

        // logout: the account goes, config and timeline stay
        session.setAccountDto(account("amy"));
        session.logout();
        assertFalse(session.isLogin());
        assertNull(session.getAccountDto());
        session = restart();
        assertNull(session.getAccountDto());
        assertEquals("1900", session.getConfigDto().getHotline());

        // destroy: account and config go, timeline and language index stay
        session.setAccountDto(account("bea"));
        session.setLanguageIndex(1);
        session.destroy();
        assertFalse(session.isLogin());
        assertNull(session.getAccountDto());
        assertNull(session.getConfigDto());
        assertEquals(1, session.getLanguageIndex());
        assertEquals(1, session.getTimelineList().getCode());
        session = restart();
        assertNull(session.getAccountDto());
        assertNull(session.getConfigDto());
        assertEquals(1, session.getTimelineList().getCode());
    }
}
