/*
 * Callbacks that SettingPresenter drives: showUserInfo after a profile load, and showVersionUpdate
 * only for a newer version. The message, loading and close hooks come from IView.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.user.mvp.model.entity.UserInfo;

import me.jessyan.armscomponent.commonsdk.entity.VersionInfo;

public interface SettingContract {
    interface View extends IView {
        void showUserInfo(UserInfo userInfo);

        void showVersionUpdate(VersionInfo versionInfo);
    }
}
