/*
 * Keeps the signed-in account, server config, ad timeline, language index and a loaded rewarded ad
 * in one process-wide object reached through getInstance. The account, config and timeline are
 * cached in fields and mirrored as Gson JSON in SPUtils preferences. Each setter writes to both
 * places, and each getter fills an empty field from preferences on first use. logout clears only
 * the account, destroy also clears the config, and the language index and rewarded ad live only in
 * memory.
 */
package com.talvanix.ykit.data;

import static com.talvanix.ykit.data.Constants.SHARED_PREFERENCES_ACCOUNT_DTO;
import static com.talvanix.ykit.data.Constants.SHARED_PREFERENCES_CONFIG_DTO;
import static com.talvanix.ykit.data.Constants.SHARED_PREFERENCES_TIMELINE_DTO;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.Gson;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.Ads.AdsListDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;

public class Session {

    /**
     * Created lazily by getInstance, and the private constructor stops any other instance being
     * made.
     */
    private static Session session;
    private AccountDto accountDto;
    private ConfigDto configDto;
    private AdsListDto timelineList;
    /**
     * Set true only by setAccountDto and set false by logout and destroy. Loading the account from
     * preferences in getAccountDto leaves it unchanged, so after a restart it reads false until an
     * account is set again.
     */
    private boolean isLogin;

    private int languageIndex;

    private RewardedAd rewardedAd;

    private Session() {
    }

    public static Session getInstance() {
        if (session == null) {
            session = new Session();
        }
        return session;
    }

    public AccountDto getAccountDto() {
        if (accountDto == null) {
            Gson gson = new Gson();
            String json = SPUtils.getInstance().getString(SHARED_PREFERENCES_ACCOUNT_DTO);
            // If the stored JSON yields null, the field stays null and null is returned. Callers
            // must handle a null account, and the next call reads preferences again.
            accountDto = gson.fromJson(json, AccountDto.class);
        }
        return accountDto;
    }

    public void setAccountDto(AccountDto accountDto) {
        this.accountDto = accountDto;
        isLogin = true;
        Gson gson = new Gson();
        String json = gson.toJson(accountDto);
        SPUtils.getInstance().put(SHARED_PREFERENCES_ACCOUNT_DTO, json);
    }

    public ConfigDto getConfigDto() {
        if (configDto == null) {
            Gson gson = new Gson();
            String json = SPUtils.getInstance().getString(SHARED_PREFERENCES_CONFIG_DTO);
            configDto = gson.fromJson(json, ConfigDto.class);
        }
        return configDto;
    }

    public void setConfigDto(ConfigDto configDto) {
        this.configDto = configDto;
        Gson gson = new Gson();
        String json = gson.toJson(configDto);
        SPUtils.getInstance().put(SHARED_PREFERENCES_CONFIG_DTO, json);
    }

    public AdsListDto getTimelineList() {
        if (timelineList == null) {
            Gson gson = new Gson();
            String json = SPUtils.getInstance().getString(SHARED_PREFERENCES_TIMELINE_DTO);
            timelineList = gson.fromJson(json, AdsListDto.class);
            // Unlike the account and config, the timeline is never returned as null. A missing one
            // is replaced by an empty AdsListDto, but that empty list is not written back to
            // preferences.
            if (timelineList == null) {
                timelineList = new AdsListDto();
            }
        }

        return timelineList;
    }

    public void setTimelineList(AdsListDto timelineList) {
        this.timelineList = timelineList;
        // A null list clears the cached field without touching preferences, so the next
        // getTimelineList reloads the last saved list.
        if (timelineList == null) return;
        Gson gson = new Gson();
        String json = gson.toJson(this.timelineList);
        SPUtils.getInstance().put(SHARED_PREFERENCES_TIMELINE_DTO, json);
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void logout() {
        isLogin = false;
        accountDto = null;
        // Config and timeline stay cached and stored, so a later login reuses them.
        SPUtils.getInstance().remove(SHARED_PREFERENCES_ACCOUNT_DTO);
    }

    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public void setRewardedAd(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    public void setLanguageIndex(int languageIndex) {
        this.languageIndex = languageIndex;
    }

    public int getLanguageIndex() {
        return languageIndex;
    }

    /**
     * A wider reset than logout, because it also drops the config from memory and preferences. The
     * timeline, language index and rewarded ad are kept.
     */
    public void destroy() {
        isLogin = false;
        accountDto = null;
        configDto = null;
        SPUtils.getInstance().remove(SHARED_PREFERENCES_ACCOUNT_DTO);
        SPUtils.getInstance().remove(SHARED_PREFERENCES_CONFIG_DTO);
    }
}
