/*
 * Drives the settings screens over UserModel: it loads the profile, checks the app version,
 * uploads an avatar and handles both password changes. Every call goes through request, which runs
 * it on the io scheduler, delivers it on the main thread, passes a successful BaseResponse to its
 * handler and shows any other outcome as a message. uploadAvatar and changePayPassword read the
 * AccountInfo saved in UserManager, so one must already exist.
 */
package com.soltefen.user.mvp.presenter;

import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.mvp.BasePresenter;
import com.soltefen.user.mvp.contract.SettingContract;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.AccountInfo;
import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.VersionInfo;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigManager;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

public class SettingPresenter extends BasePresenter<UserModel, SettingContract.View> {
    @Inject
    public SettingPresenter(UserModel model, SettingContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onStart() {
        loadUserInfo(null);
    }

    /** Loads, saves to UserManager and shows the signed-in user's info; then runs after, if any. */
    void loadUserInfo(Action after) {
        // The account record is saved before the view is updated. after is passed as the finish
        // action, so it runs after success, a failed response, an error or disposal alike.
        request(mModel.getProfile(), response -> {
            UserInfo info = response.getData();
            UserManager.getInstance().saveAccountInfo(new AccountInfo(info.getId(), info.getNickname(), info.getLevel(), info.getAvatar()));
            mRootView.showUserInfo(info);
        }, after);
    }

    /** Fetches the app config; a newer versionCode than the app's shows the update dialog. */
    public void checkVersion() {
        request(mModel.fetchConfig(), response -> {
            AppConfigManager.getInstance().saveAppConfig(response.getData());
            VersionInfo versionInfo = response.getData().getVersionInfo();
            // Example: a server versionCode of 12 against an installed 11 shows the update. A
            // server value of 11 or lower, or missing version info, shows the up-to-date message
            // instead.
            if (versionInfo != null && versionInfo.getVersionCode() > AppUtils.getAppVersionCode()) {
                mRootView.showVersionUpdate(versionInfo);
            } else {
                mRootView.showMessage("已是最新版本");
            }
        }, null);
    }

    public void uploadAvatar(String path) {
        File file = new File(path);
        // The part always goes out under the form name "file", with the file's own name and the
        // type image/jpeg. The file is read only when the body is written on the io thread, so a
        // missing file shows up as an error message.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        // Paired with hideLoading in the finish action, so the spinner clears however the upload
        // ends.
        mRootView.showLoading();
        request(mModel.uploadAvatar(part), response -> {
            AccountInfo accountInfo = UserManager.getInstance().getAccountInfo();
            accountInfo.setAvatarUrl(response.getData());
            UserManager.getInstance().saveAccountInfo(accountInfo);
            EventBus.getDefault().post("userupdate_user_info");
        }, () -> mRootView.hideLoading());
    }

    /** ChangePasswordActivity's calls: a change that goes through closes the screen. */
    public void sendVerifyCode(String phone) {
        request(mModel.sendVerifyCode(phone), response -> mRootView.showMessage("验证码已发送"), null);
    }

    public void resetPassword(String phone, String code, String pwd) {
        request(mModel.resetPassword(phone, code, pwd), response -> mRootView.killMyself(), null);
    }

    public void changePayPassword(String code) {
        // Sends the id from the AccountInfo saved in UserManager, which an earlier profile load or
        // sign-in must have stored.
        request(mModel.changePayPassword(UserManager.getInstance().getAccountInfo().getId(), code), response -> mRootView.killMyself(), null);
    }

    /** Runs the call off the main thread: a good answer goes to onSuccess, any other to a message; then finished. */
    <T extends BaseResponse<?>> void request(Observable<T> call, Consumer<T> onSuccess, Action finished) {
        addDispose(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(finished == null ? () -> { } : finished)
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        onSuccess.accept(response);
                    } else {
                        mRootView.showMessage(response.getMsg());
                    }
                }, error -> mRootView.showMessage(error.getMessage())));
    }
}
