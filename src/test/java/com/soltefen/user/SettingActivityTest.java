package com.soltefen.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.soltefen.app.ServerTestBase;
import com.soltefen.user.mvp.ui.activity.SettingActivity;

import java.io.File;
import java.nio.file.Files;

import me.jessyan.armscomponent.commonsdk.utils.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends ServerTestBase {
    private SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void showsVersionAndSignedInUser() throws Exception {
        SettingActivity activity = open();
        assertEquals("当前版本:1.0", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("小明", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("小明", UserManager.getInstance().getAccountInfo().getNickname());
        ImageView avatar = activity.findViewById(R.id.iv_avatar);
        waitFor(() -> avatar.getDrawable() != null);
        assertTrue(server.requests.contains("GET files/avatar.png {}"));
    }

    private void chooseAvatarOption(SettingActivity activity, int position) {
        click(activity.findViewById(R.id.iv_avatar));
        RecyclerView options = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.measure(480, 800);
        options.layout(0, 0, 480, 800);
        click(options.getChildAt(position));
    }

    @Test
    public void avatarFromCameraIsCroppedAndUploaded() throws Exception {
        SettingActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        chooseAvatarOption(activity, 0);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(256, camera.requestCode);

        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(259, crop.requestCode);
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(cropped.getPath()).toPath(), new byte[]{1, 2, 3});

        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        idle();
        String avatarUrl = server.state().getAsJsonObject("user").get("avatar").getAsString();
        assertTrue(avatarUrl.endsWith("files/avatar-2.jpg"));
        assertEquals(avatarUrl, UserManager.getInstance().getAccountInfo().getAvatarUrl());
        waitFor(() -> server.requests.contains("GET files/avatar-2.jpg {}"));
        assertTrue(server.requests.contains("GET files/avatar-2.jpg {}"));
    }

    @Test
    public void avatarFromAlbumCancelledChangesNothing() {
        SettingActivity activity = open();
        chooseAvatarOption(activity, 1);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(257, album.requestCode);
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void clearCacheEmptiesCacheAndFiles() throws Exception {
        SettingActivity activity = open();
        File cached = new File(activity.getCacheDir(), "c.tmp");
        File stored = new File(activity.getFilesDir(), "f.tmp");
        assertTrue(cached.createNewFile() && stored.createNewFile());
        click(activity.findViewById(R.id.tv_clear_cache));
        assertFalse(cached.exists() || stored.exists());
        assertTrue(ShadowToast.showedCustomToast("清理完成", android.R.id.message));
    }

    @Test
    public void aboutRowChecksTheVersion() {
        SettingActivity activity = open();
        click(activity.findViewById(R.id.ll_about));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("versionUpdateDialog");
        assertNotNull(withText(dialog.getView(), "修复已知问题"));
        click(withText(dialog.getView(), "update"));
        assertEquals(server.state().getAsJsonObject("config").getAsJsonObject("versionInfo").get("downloadUrl").getAsString(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        click(activity.findViewById(R.id.ll_about));
        assertSame(dialog, activity.getSupportFragmentManager().findFragmentByTag("versionUpdateDialog"));

        server.state().getAsJsonObject("config").getAsJsonObject("versionInfo").addProperty("versionCode", 1);
        click(activity.findViewById(R.id.ll_about));
        assertTrue(ShadowToast.showedCustomToast("已是最新版本", android.R.id.message));
    }

    @Test
    public void logoutAsksThenForgetsTheAccount() {
        SettingActivity activity = open();
        SPUtils.getInstance("share_data").put("token", "t");
        click(activity.findViewById(R.id.btn_quit_login));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("signOutDialog");
        assertNotNull(withText(dialog.getView(), "是否确认退出？"));
        click(withText(dialog.getView(), "取消"));
        assertFalse(activity.isFinishing());
        assertEquals("t", SPUtils.getInstance("share_data").getString("token"));

        click(activity.findViewById(R.id.btn_quit_login));
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("signOutDialog");
        click(withText(dialog.getView(), "确认"));
        assertTrue(activity.isFinishing());
        assertFalse(SPUtils.getInstance("share_data").contains("token"));
        assertNull(UserManager.getInstance().getAccountInfo());
    }
}
