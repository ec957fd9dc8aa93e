/*
 * Drives the settings screen under Robolectric against the base class's test server. Each test
 * builds the activity with open(), taps views by id, and then checks texts, toasts, started
 * intents, the share_data preferences, the signed-in account and the server's request log. The
 * avatar test walks a chain of pickers: the menu, then camera or album, then crop, then upload. It
 * feeds each started activity's result back through the shadow in that order, because each step
 * starts only once the previous result arrives. State carries over between steps through the
 * server's mutable JSON state, the UserManager account and the stored preferences.
 */
package com.soltefen.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.soltefen.app.ServerTestBase;
import com.soltefen.user.mvp.ui.activity.SettingActivity;

import java.io.File;
import java.nio.file.Files;

import me.jessyan.armscomponent.commonsdk.utils.UserManager;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

public class SettingActivityTest extends ServerTestBase {
    private SettingActivity screen;
    private ShadowActivity shadow;

    private void open() {
        // setup() takes the activity through create, start and resume. The shadow is kept so later
        // calls can read the activities the screen starts and answer them with results.
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadow = shadowOf(screen);
        idle();
    }

    private void click(int id) {
        click(screen.findViewById(id));
    }

    private View shownDialog(String tag) {
        // findFragmentByTag gives null for a tag that is not showing. Casting null succeeds, but
        // getView() on it then throws a NullPointerException, so callers must first tap whatever
        // opens the dialog.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Taps the avatar and the option at position of its menu; the picker it starts. */
    private ShadowActivity.IntentForResult avatarOption(int position) {
        click(R.id.iv_avatar);
        // The avatar menu is the latest popup window the application shadow recorded, and its
        // content view is used as a RecyclerView of options.
        RecyclerView options = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Lays the list out by hand at 480 by 800 so its rows exist as children. Before any
        // layout, getChildAt would return null.
        options.layout(0, 0, 480, 800);
        click(options.getChildAt(position));
        return shadow.getNextStartedActivityForResult();
    }

    @Test
    public void showsVersionAndSignedInUser() throws Exception {
        open();
        assertEquals("当前版本:1.0", ((TextView) screen.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("小明", ((TextView) screen.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("小明", UserManager.getInstance().getAccountInfo().getNickname());
        // The avatar image loads asynchronously, so the test waits for a drawable before checking
        // that the image request reached the server.
        waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_avatar)).getDrawable() != null);
        // Each log entry reads as method, path and decoded parameters, and {} means the image GET
        // carried none.
        assertTrue(server.requests.contains("GET files/avatar.png {}"));
    }

    @Test
    public void avatarFromCameraOrAlbumIsCroppedAndUploaded() throws Exception {
        open();
        // Menu position 1 is the album, with request code 257. A cancelled result from it must
        // start no crop.
        ShadowActivity.IntentForResult album = avatarOption(1);
        assertEquals(257, album.requestCode);
        shadow.receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());

        ShadowActivity.IntentForResult camera = avatarOption(0);
        // Concatenating the action and the code checks both in one assertion. The camera must use
        // ACTION_IMAGE_CAPTURE with request code 256.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + 256, camera.intent.getAction() + camera.requestCode);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop request must use code 259, aspectX 1 and an output width of 300.
        assertEquals("259 1 300", crop.requestCode + " " + crop.intent.getIntExtra("aspectX", 0) + " " + crop.intent.getIntExtra("outputX", 0));
        // Writes three bytes to the path the crop intent names as its output, so that an OK result
        // has a file to upload.
        Files.write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[]{1, 2, 3});
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        idle();
        // The new avatar URL is read back from the server state. It must match the saved account
        // and must then be fetched as an image.
        String avatarUrl = server.state().getAsJsonObject("user").get("avatar").getAsString();
        assertTrue(avatarUrl.endsWith("files/avatar-2.jpg"));
        assertEquals(avatarUrl, UserManager.getInstance().getAccountInfo().getAvatarUrl());
        assertTrue(waitFor(() -> server.requests.contains("GET files/avatar-2.jpg {}")));
    }

    @Test
    public void clearCacheEmptiesCacheAndFiles() throws Exception {
        open();
        // Puts one file in the cache directory and one in the files directory. Clearing the cache
        // must delete both and show the completion toast.
        File cached = new File(screen.getCacheDir(), "c"), stored = new File(screen.getFilesDir(), "f");
        assertTrue(cached.createNewFile() && stored.createNewFile());
        click(R.id.tv_clear_cache);
        assertFalse(cached.exists() || stored.exists());
        assertTrue(ShadowToast.showedCustomToast("清理完成", android.R.id.message));
    }

    @Test
    public void aboutRowChecksTheVersion() {
        open();
        click(R.id.ll_about);
        // With a newer version on the server, the about row opens the update dialog, which shows
        // the release notes and an update button.
        View dialog = shownDialog("versionUpdateDialog");
        Object first = screen.getSupportFragmentManager().findFragmentByTag("versionUpdateDialog");
        assertNotNull(withText(dialog, "修复已知问题"));
        click(withText(dialog, "立即更新"));
        // The update button starts a view intent whose data string is the apk download URL.
        assertTrue(shadow.getNextStartedActivity().getDataString().endsWith("files/app-1.1.apk"));
        click(R.id.ll_about);
        // A second tap while the dialog is up must keep the same fragment under the tag instead of
        // stacking a new dialog.
        assertSame(first, screen.getSupportFragmentManager().findFragmentByTag("versionUpdateDialog"));

        // After the server's versionCode is set to 1, the same tap gives the already-up-to-date
        // toast instead of a dialog.
        server.state().getAsJsonObject("config").getAsJsonObject("versionInfo").addProperty("versionCode", 1);
        click(R.id.ll_about);
        assertTrue(ShadowToast.showedCustomToast("已是最新版本", android.R.id.message));
    }

    @Test
    public void logoutAsksThenForgetsTheAccount() {
        open();
        // A token is stored first so the test can see that logout removes it.
        SPUtils.getInstance("share_data").put("token", "t");
        click(R.id.btn_quit_login);
        assertNotNull(withText(shownDialog("signOutDialog"), "是否确认退出？"));
        // Cancel must leave the screen open and the token stored. Confirm then finishes the
        // screen, deletes the token and clears the account.
        click(withText(shownDialog("signOutDialog"), "取消"));
        assertFalse(screen.isFinishing());
        assertTrue(SPUtils.getInstance("share_data").contains("token"));
        click(R.id.btn_quit_login);
        click(withText(shownDialog("signOutDialog"), "确认"));
        assertTrue(screen.isFinishing());
        assertFalse(SPUtils.getInstance("share_data").contains("token"));
        assertNull(UserManager.getInstance().getAccountInfo());
    }
}
