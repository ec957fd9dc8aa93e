/*
 * The constructor takes UserContract.View, so the cast in requestDatas always holds. onStart runs
 * requestDatas instead of the parent's plain profile load.
 */
package com.soltefen.user.mvp.presenter;

import com.soltefen.user.mvp.contract.UserContract;
import com.soltefen.user.mvp.model.UserModel;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.utils.AppConfigManager;

public class UserPresenter extends SettingPresenter {
    @Inject
    public UserPresenter(UserModel model, UserContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onStart() {
        requestDatas();
    }

    /**
     * Loads the user info, then the app config; the refresh ends either way.
     */
    public void requestDatas() {
        // The config request starts from the profile load's finish action, so it runs even when
        // the profile load fails.
        loadUserInfo(() -> request(mModel.fetchConfig(),
                response -> AppConfigManager.getInstance().saveAppConfig(response.getData()),
                ((UserContract.View) mRootView)::stopRefresh));
    }
}
