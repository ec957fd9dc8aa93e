/*
 * The settings view plus stopRefresh, which UserPresenter calls once its config load ends.
 */
package com.soltefen.user.mvp.contract;

public interface UserContract {
    interface View extends SettingContract.View {
        void stopRefresh();
    }
}
