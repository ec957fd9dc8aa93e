/*
 * Settings screen that shows the user's avatar, nickname and app version, changes the avatar,
 * clears cached data, checks for a newer version and logs out. An avatar change takes three steps:
 * showAvatarMenu opens the camera or the album, onActivityResult sends the picked image to a crop
 * whose output file path is kept in cropPath, and a later result hands that path to the
 * presenter's uploadAvatar. The fields cameraPath and cropPath carry file paths between these
 * separate calls. The injected SettingPresenter replies through the SettingContract.View methods
 * below, such as showUserInfo, showVersionUpdate and the loading toggles.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.SettingComponent;
import com.soltefen.user.mvp.contract.SettingContract;
import com.soltefen.user.mvp.model.entity.UserInfo;
import com.soltefen.user.mvp.presenter.SettingPresenter;
import com.shehuan.niv.NiceImageView;

import java.io.File;
import java.util.Arrays;

import me.jessyan.armscomponent.commonres.utils.ImageLoader;
import me.jessyan.armscomponent.commonres.utils.PhotoHelper;
import me.jessyan.armscomponent.commonres.view.popup.OptionsPopup;
import me.jessyan.armscomponent.commonres.view.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.view.dialog.PublicConfirmDialog;
import me.jessyan.armscomponent.commonres.view.dialog.PublicVersionUpdateDialog;
import me.jessyan.armscomponent.commonsdk.entity.AccountInfo;
import me.jessyan.armscomponent.commonsdk.entity.VersionInfo;
import me.jessyan.armscomponent.commonsdk.utils.AccountUtils;
import me.jessyan.armscomponent.commonsdk.utils.FileUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

import org.simple.eventbus.Subscriber;

@Route(path = "/user/SettingActivity")
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.View {
    /**
     * Labels for the avatar popup, in a fixed order: the click handler treats position 0 as the
     * camera and any other position as the album.
     */
    private static final String[] photoOptions = new String[]{"拍摄", "从相册选择"};

    @BindView(R2.id.iv_avatar)
    NiceImageView ivAvatar;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.tv_app_version)
    TextView tvAppVersion;

    /**
     * Set to this activity in initData, then cast back to Activity or FragmentActivity for the
     * photo helpers.
     */
    private Context context;

    private LoadingDialog loadingDialog;

    private PublicVersionUpdateDialog versionUpdateDialog;

    private OptionsPopup optionsPopup;

    /**
     * Written only when the camera option is picked, and read when the camera result comes back to
     * build the crop source.
     */
    private String cameraPath;
    /**
     * A new image path is created just before each crop starts, and the upload step sends whatever
     * path was stored last.
     */
    private String cropPath;

    /**
     * Builds the screen's component from the app-wide AppComponent with this activity as the view,
     * then injects it, which fills the mPresenter used by the click handlers.
     */
    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        SettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        tvAppVersion.setText("当前版本:" + AppUtils.getAppVersionName());
    }

    /**
     * Chooses the action by the clicked view's id, and an id that matches no branch does nothing.
     * The about row starts a version check whose result comes back in showVersionUpdate.
     */
    @OnClick({R2.id.iv_avatar, 2103, R2.id.tv_clear_cache, 2096, R2.id.btn_quit_login})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_avatar) {
            showAvatarMenu(view);
        } else if (id == R.id.tv_clear_cache) {
            //清除缓存
            CleanUtils.cleanInternalCache();
            // Clears the internal cache and internal files, then reports completion straight away
            // without checking the boolean results of the clean calls.
            CleanUtils.cleanInternalFiles();
            showMessage("清理完成");
        } else if (id == R.id.ll_about) {
            mPresenter.checkVersion();
        } else if (id == R.id.btn_quit_login) {
            showLogoutDialog();
        }
    }

    /**
     * Receives string events from the event bus and acts only on the user-info update mark. It
     * reloads the nickname and avatar from the cached account in UserManager, and a null account
     * leaves the views unchanged.
     */
    @Subscriber
    private void onEventMainThread(String mark) {
        if (mark.equals("userupdate_user_info")) {
            //更新用户信息
            AccountInfo info = UserManager.getInstance().getAccountInfo();
            if (info != null) {
                tvNickname.setText(info.getNickname());
                ImageLoader.loadImage(context, info.getAvatarUrl(), ivAvatar);
            }
        }
    }

    /**
     * The popup is built on first use and reused after that, so its list and click listener are
     * created once.
     */
    private void showAvatarMenu(View view) {
        if (optionsPopup == null) {
            optionsPopup = new OptionsPopup<String>(context, Arrays.asList(photoOptions),
                    (adapter, view1, position) -> {
                        // The camera option first creates the target image path so that the result
                        // handler can find the photo. Both options return through
                        // onActivityResult.
                        if (position == 0) {
                            //拍摄
                            cameraPath = FileUtils.createImagePath(context, 0);
                            PhotoHelper.takePhoto((FragmentActivity) context, cameraPath);
                        } else {
                            //相册
                            PhotoHelper.openAlbum((Activity) context);
                        }
                    }) {
                @Override
                public void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_content, item);
                }
            };
        }
        optionsPopup.show(view);
    }

    /**
     * The confirm button dismisses the dialog, removes the token key from the "share_data"
     * preferences, calls AccountUtils.logout and then finishes the activity. The cancel button
     * only dismisses.
     */
    private void showLogoutDialog() {
        new PublicConfirmDialog()
                .setMessage("是否确认退出？")
                .setPositiveButton("确认", new PublicConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onClick(DialogFragment dialog, View view) {
                        dialog.dismiss();
                        SPUtils.getInstance("share_data").remove("token");
                        AccountUtils.logout(context);
                        killMyself();
                    }
                })
                .setNegativeButton("取消", new PublicConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onClick(DialogFragment dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show(getSupportFragmentManager(), "signOutDialog");
    }

    /**
     * Presenter callback that fills the nickname and loads the avatar with loadAvatar. The event
     * handler above uses loadImage instead.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        tvNickname.setText(userInfo.getNickname());
        ImageLoader.loadAvatar(context, userInfo.getAvatar(), ivAvatar);
    }

    /**
     * One dialog instance is kept: later results only replace its VersionInfo, and show is skipped
     * while the dialog is already visible, so repeated checks do not add a second copy under the
     * same tag.
     */
    @Override
    public void showVersionUpdate(VersionInfo versionInfo) {
        if (versionUpdateDialog == null) {
            versionUpdateDialog = new PublicVersionUpdateDialog(versionInfo);
        } else {
            versionUpdateDialog.setVersionInfo(versionInfo);
        }
        if (versionUpdateDialog != null && !versionUpdateDialog.isVisible()) {
            versionUpdateDialog.show(getSupportFragmentManager(), "versionUpdateDialog");
        }
    }

    /**
     * Creates the loading dialog with its title on first use, and after that only shows or
     * dismisses it.
     */
    private void toggleLoading(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        toggleLoading(true);
    }

    @Override
    public void hideLoading() {
        toggleLoading(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // TextUtils.isEmpty also covers null, so null and empty messages produce no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Any result other than RESULT_OK returns early, so a cancelled pick or crop starts nothing.
     * The album branch reads the chosen image from data, the camera branch uses the file at
     * cameraPath, and both start a crop into a new cropPath with the same crop arguments. The
     * third branch uploads cropPath, so that branch relies on a crop having set the path before it
     * runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        // Takes the source from the returned intent, unlike the camera branch, which already knows
        // the file it wrote to.
        if (requestCode == 257) {
            //相册选择
            cropPath = FileUtils.createImagePath(context, 0);

            Uri sourceUri = PhotoHelper.getAlbumImageUri((Activity) context, data);
            Uri destUri = Uri.fromFile(new File(cropPath));

            PhotoHelper.cropImage((Activity) context, sourceUri, destUri, 1, 1, 300, 300);
        } else if (requestCode == 256) {
            //拍照
            Uri sourceUri = FileUtils.getFileUri(new File(cameraPath));
            // The output path is created only after the source URI is built from the camera file,
            // and the crop then writes to this path.
            cropPath = FileUtils.createImagePath(context, 0);

            Uri destUri = Uri.fromFile(new File(cropPath));
            PhotoHelper.cropImage((Activity) context, sourceUri, destUri, 1, 1, 300, 300);
        } else if (requestCode == 259) {
            //上传头像
            mPresenter.uploadAvatar(cropPath);
        }
    }

}
