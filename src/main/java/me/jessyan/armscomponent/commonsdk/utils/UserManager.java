/*
 * Keeps the account as JSON under "account_info", in the same "share_data" file as the token and
 * the app config, and parses it again on every read.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import me.jessyan.armscomponent.commonsdk.entity.AccountInfo;

/**
 * The signed-in account, kept in the "share_data" preferences.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public AccountInfo getAccountInfo() {
        String json = SPUtils.getInstance("share_data").getString("account_info", null);
        // Null means no one is signed in: either nothing has been saved yet, or clear() has been
        // called.
        return json == null ? null : GsonUtils.fromJson(json, AccountInfo.class);
    }

    public void saveAccountInfo(AccountInfo accountInfo) {
        SPUtils.getInstance("share_data").put("account_info", GsonUtils.toJson(accountInfo));
    }

    public void clear() {
        // Removes only the account; logout removes the token separately.
        SPUtils.getInstance("share_data").remove("account_info");
    }
}
