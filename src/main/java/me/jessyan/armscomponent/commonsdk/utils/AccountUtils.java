package me.jessyan.armscomponent.commonsdk.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

public class AccountUtils {
    /**
     * Forgets the signed-in account and its token.
     */
    public static void logout(Context context) {
        UserManager.getInstance().clear();
        // The token sits in the same "share_data" file, under key "token".
        SPUtils.getInstance("share_data").remove("token");
    }
}
