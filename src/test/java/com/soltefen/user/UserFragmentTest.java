/*
 * Exercises the user tab of the main screen and the screens it opens, under Robolectric against
 * the base class's test server. page() flattens the header texts, two view visibilities and the
 * function grid into one string, so a whole layout can be checked in a single assertion. drag()
 * feeds synthetic touches to the refresh layout, and started() drains every activity the
 * application has started. The tests change the server's JSON state between pulls to show that the
 * page follows it. The last test calls UserModel directly and checks the exact requests it sends.
 */
package com.soltefen.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.*;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.base.BaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltefen.app.*;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.BillPage;
import com.soltefen.user.mvp.ui.activity.*;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.armscomponent.commonsdk.entity.AccountInfo;
import me.jessyan.armscomponent.commonsdk.utils.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

public class UserFragmentTest extends ServerTestBase {
    /**
     * These are the grid names when every feature is on. The login-password label is spelled with
     * 碼, while its screen title uses 码, and passwordForm maps one to the other.
     */
    private static final String GRID = " 汇总 金币记录 修改登录密碼 设置支付密码 当前版本:1.0";

    /** Header texts, visibilities of 立即提现 and commission, grid names. */
    private String page() {
        String s = "";
        for (int id : new int[]{R.id.tv_nickname, R.id.tv_level, R.id.tv_balance, R.id.tv_redpacket_balance, R.id.tv_commission_balance}) s += text(id) + " ";
        // Visibilities print as ints: 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE. For example, "0
        // 8" means the withdraw text is shown and the commission balance is hidden, even though
        // its text is still read above.
        s += view(R.id.tv_immediate_withdrawal).getVisibility() + " " + view(R.id.tv_commission_balance).getVisibility();
        ViewGroup grid = (ViewGroup) view(R.id.rv_funciton);
        for (int i = 0; i < grid.getChildCount(); i++) s += " " + ((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText();
        return s;
    }

    private void tap(String item) {
        // A grid item is found by its name text. The click goes to the text's parent row, which is
        // the view that takes the tap.
        click((View) withText(view(R.id.rv_funciton), item).getParent());
    }

    /** A finger's drag from y 100 to y; true if it started a refresh. */
    private boolean drag(int y) {
        SmartRefreshLayout layout = (SmartRefreshLayout) view(R.id.refreshLayout);
        // Sends 22 events: a DOWN at y 100, twenty MOVEs, and an UP. Because i is capped at 20,
        // the UP lands exactly on y.
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each move covers an equal integer share of the distance. For example, with y 400 the
            // event at i 10 is at 100 + 300 * 10 / 20 = 250.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 100 + (y - 100) * Math.min(i, 20) / 20, 0));
        }
        return layout.isRefreshing();
    }

    private void pull() {
        // A 300-pixel pull must start a refresh. After idle(), the refresh must have ended, which
        // only happens once finishRefresh has been called.
        assertTrue(drag(400));
        idle();
        assertFalse(((SmartRefreshLayout) view(R.id.refreshLayout)).isRefreshing());
    }

    private static Intent next() {
        // Takes the next queued intent, or null once the application has started nothing more.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String started() {
        String s = "";
        for (Intent i; (i = next()) != null; ) {
            // Strips the package and the word Activity from the class name, then appends the
            // extras with "Bundle" removed. So an intent without extras reads, for example,
            // WithdrawalRecordnull.
            s += i.getComponent().getShortClassName().replaceAll(".*\\.|Activity", "") + String.valueOf(i.getExtras()).replace("Bundle", "") + " ";
        }
        return s;
    }

    @Test
    public void pageFollowsServerStoredConfigEventAndLogout() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // The header shows nickname, level and three balances, then withdraw visible (0),
        // commission hidden (8), and then all grid items.
        assertEquals("小明 LV3 12.50 3.20 8.00 0 8" + GRID, page());
        var user = server.state().getAsJsonObject("user");
        user.addProperty("nickname", "小刚");
        // A 40-pixel drag falls short of the refresh threshold, so the changed nickname must not
        // show until a full pull.
        assertFalse(drag(140));
        pull();
        assertEquals("小刚 LV3 12.50 3.20 8.00 0 8" + GRID, page());
        openTab("我的");
        // The test turns off three user feature flags and statistics and sets withdrawalStatus to
        // 1. After a pull, withdraw becomes INVISIBLE (4), commission becomes VISIBLE (0), and the
        // grid shrinks to two items.
        for (String status : new String[]{"totalAppStatus", "balanceRecordStatus", "payPasswordStatus"}) user.addProperty(status, 0);
        user.addProperty("withdrawalStatus", 1);
        server.state().getAsJsonObject("config").addProperty("statisticsStatus", 0);
        pull();
        assertEquals("小刚 LV3 12.50 3.20 8.00 4 0 修改登录密碼 当前版本:1.0", page());
        // A drag upward to y 0 must never start a refresh.
        assertFalse(drag(0));
        assertEquals(0, AppConfigManager.getInstance().getAppConfig().getStatisticsStatus());

        // A local account change plus the update event redraws the header with no server round
        // trip. The ?e query makes the image load show up as a distinct request with parameter e.
        UserManager.getInstance().saveAccountInfo(new AccountInfo("1001", "小红", "LV9", user.get("avatar").getAsString() + "?e"));
        EventBus.getDefault().post("userupdate_user_info");
        assertEquals("小红 LV9", text(R.id.tv_nickname) + " " + text(R.id.tv_level));
        assertTrue(waitFor(() -> server.requests.contains("GET files/avatar.png {e=}")));

        // A token is stored so the test can see that logout from the tab removes it.
        SPUtils.getInstance("share_data").put("token", "t");
        click(view(R.id.btn_quit_login));
        click(withText(dialog("signOutDialog"), "确认"));
        assertNull(UserManager.getInstance().getAccountInfo());
        assertNull(SPUtils.getInstance("share_data").getString("token", null));
    }

    @Test
    public void tapsOpenTheirScreensOnceUserInfoLoaded() {
        // An io scheduler whose executor drops every task keeps user info from ever loading. Until
        // it loads, grid taps and balance taps must start nothing.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(r -> { }));
        openTab("我的");
        tap("修改登录密碼");
        click(view(R.id.tv_balance));
        assertEquals("", started());
        // Trampoline runs io work at once on the calling thread, so the next pull loads user info
        // before the taps.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        pull();
        for (int id : new int[]{R.id.tv_immediate_withdrawal, R.id.tv_balance, R.id.tv_redpacket_balance, R.id.tv_commission_balance,
                R.id.tv_apply_transfer, R.id.tv_withdrawal_record}) {
            click(view(id));
        }
        for (String item : new String[]{"汇总", "金币记录", "修改登录密碼", "设置支付密码"}) tap(item);
        String withdrawal = "AccountWithdrawal[{payPasswordStatus=1, type=";
        // The expected string shows that intents come back newest first, so it reads the taps
        // backwards. The pay-password item, tapped last, comes first, and the withdraw text,
        // clicked first, comes last with type balance.
        assertEquals("ChangePassword[{titleRes=" + R.string.user_change_pay_password + ", phone=13800000000}] ChangePassword[{titleRes="
                + R.string.user_change_login_password + ", phone=13800000000}] BalanceRecordnull SubordinateList[{type=1}] WithdrawalRecordnull "
                + "BalanceTransfer[{payPasswordStatus=1}] " + withdrawal + "push_com}] " + withdrawal + "red_com}] " + withdrawal + "balance}] "
                + withdrawal + "balance}] ", started());
        tap("当前版本:1.0");
        assertNotNull(dialog("versionUpdateDialog"));
        assertEquals("立即提现", Robolectric.buildActivity(AccountWithdrawalActivity.class).setup().get().getTitle());
    }

    /** Opens the password screen from its grid item, gets a code and types it. */
    private ViewGroup passwordForm(String item) {
        tap(item);
        // Builds the password screen from the intent the grid tap queued, so its title and phone
        // extras reach the screen.
        var screen = Robolectric.buildActivity(ChangePasswordActivity.class, next()).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(item.replace('碼', '码') + " phone: 13800000000", screen.getTitle() + " " + ((TextView) form.getChildAt(0)).getText());
        // After a code is requested, the server's last code for that phone is read back and typed
        // into the second field.
        click(withText(form, "获取验证码"));
        ((TextView) form.getChildAt(1)).setText(server.lastCode("13800000000"));
        return form;
    }

    @Test
    public void changePasswordRunsBothFlows() {
        openTab("我的");
        ViewGroup form = passwordForm("修改登录密碼");
        click(withText(form, "提交"));
        // Submitting without a new password must only toast. Once abcdef is typed, the server's
        // stored password must change.
        assertTrue(ShadowToast.showedCustomToast("请输入新密码", android.R.id.message));
        ((TextView) form.getChildAt(3)).setText("abcdef");
        click(withText(form, "提交"));
        assertEquals("abcdef", server.state().getAsJsonObject("secrets").get("password").getAsString());
        click(withText(passwordForm("设置支付密码"), "提交"));
        // The pay-password flow submits without a new password. Only its request is checked, and
        // it matches any six-digit code.
        assertTrue(server.requests.toString().matches(".*POST user/payPassword \\{action=editPayPwd, code=\\d{6}, userId=1001}.*"));
    }

    @Test
    public void userModelCallsReachTheServerAsGiven() {
        // Builds the model directly on the application's repository manager, with no screen
        // involved.
        var model = new UserModel(((BaseApplication) RuntimeEnvironment.getApplication()).getAppComponent().repositoryManager());
        assertEquals(BillPage.class, model.getBillPage("1001", 1).blockingFirst().getData().get(2).getClass());
        model.submitWithDeviceSign(7, 2, "a", "b", "c").blockingFirst();
        // With ANDROID_ID set to abc, the second submit sends deviceId YWJj, which is abc in
        // Base64. Before that, the first submit sent an empty deviceId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        model.submitWithDeviceSign(7, 2, "a", "b", "c").blockingFirst();
        // Parameters in the log are sorted by name, so the expected text does not depend on the
        // order in which they were sent.
        assertEquals("[GET user/bills {page=1, size=15, userId=1001}, POST user/deviceSign {deviceId=, first=a, id=7, second=b, third=c, type=2}, "
                + "POST user/deviceSign {deviceId=YWJj, first=a, id=7, second=b, third=c, type=2}]", server.requests.toString());
    }
}
