/*
 * Keeps the app config as a JSON string under "app_config" and parses it again on every read.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import me.jessyan.armscomponent.commonsdk.entity.AppConfig;

/**
 * The last app config fetched from the server, kept in the "share_data" preferences.
 */
public class AppConfigManager {
    /**
     * Created eagerly as a singleton. It holds no state of its own, so every call goes straight to
     * the preferences.
     */
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public AppConfig getAppConfig() {
        String json = SPUtils.getInstance("share_data").getString("app_config", null);
        // Returns null until saveAppConfig has run, or after the preferences have been cleared.
        return json == null ? null : GsonUtils.fromJson(json, AppConfig.class);
    }

    public void saveAppConfig(AppConfig appConfig) {
        SPUtils.getInstance("share_data").put("app_config", GsonUtils.toJson(appConfig));
    }
}
