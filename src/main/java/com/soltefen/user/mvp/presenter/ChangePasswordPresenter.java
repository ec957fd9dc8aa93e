package com.soltefen.user.mvp.presenter;

import com.soltefen.user.mvp.contract.SettingContract;
import com.soltefen.user.mvp.model.UserModel;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.utils.UserManager;

/**
 * The verify code and the two password changes; a change that goes through closes the screen.
 */
public class ChangePasswordPresenter extends SettingPresenter {
    @Inject
    public ChangePasswordPresenter(UserModel model, SettingContract.View rootView) {
        super(model, rootView);
    }

    public void sendVerifyCode(String phone) {
        request(mModel.sendVerifyCode(phone), response -> mRootView.showMessage("验证码已发送"), null);
    }

    public void resetPassword(String phone, String code, String pwd) {
        request(mModel.resetPassword(phone, code, pwd), response -> mRootView.killMyself(), null);
    }

    public void changePayPassword(String code) {
        request(mModel.changePayPassword(UserManager.getInstance().getAccountInfo().getId(), code), response -> mRootView.killMyself(), null);
    }
}
