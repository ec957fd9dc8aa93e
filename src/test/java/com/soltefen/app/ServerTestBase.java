/*
 * Serves as the Robolectric base for screen tests. Before each test it resets shared state, routes
 * RxJava's io work to the calling thread and starts a new AppServer at the app's API base URL.
 * After each test it drains the main looper, stops the server and resets RxJava and Glide. Its
 * helpers open MainActivity on a named tab, tap views, poll the main looper, and find views in the
 * shown tab's fragment or in that fragment's dialogs.
 */
package com.soltefen.app;

import android.view.*;
import android.widget.TextView;

import androidx.fragment.app.*;

import com.blankj.utilcode.util.*;
import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseApplication;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import stubs.AppServer;

/** Each test has a fresh server stand-in; results come on idle(). */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected AppServer server;
    protected MainActivity activity;
    protected Fragment fragment;

    @Before
    public void startServer() throws Exception {
        // Utils must be initialised before SPUtils is used. The steps that follow clear both
        // preferences files and, by reflection, the default EventBus's subscriber list, so no
        // stored account, token, config or earlier activity carries over.
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        SPUtils.getInstance("share_data").clear();
        ((List<?>) ReflectionHelpers.getField(EventBus.getDefault(), "subscribers")).clear();
        // Trampoline runs anything scheduled on the io scheduler on the calling thread instead of
        // a background pool.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = new AppServer(((BaseApplication) RuntimeEnvironment.getApplication()).getApiBaseUrl());
    }

    @After
    public void stopServer() {
        // Runs any main-looper work still pending before the server is stopped.
        idle();
        server.stop();
        RxJavaPlugins.reset();
        Glide.tearDown();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 250 times at 20 ms each, running main-looper work between checks. The
        // caller gets the condition's final value rather than an exception on timeout.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        return condition.getAsBoolean();
    }

    /** Launches the program and shows its tab of that name. */
    protected void openTab(String name) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finds the tab by exact text anywhere in the window; an unknown name yields null, and the
        // click then fails.
        click(withText(activity.getWindow().getDecorView(), name));
        // view(), text() and dialog() all read fragment, so openTab must come first in each test.
        fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    protected View view(int id) {
        return fragment.getView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The view of the shown tab's dialog with that tag, or null. */
    protected View dialog(String tag) {
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);
        // Also returns null when the dialog exists but its view has not been created.
        return dialog == null ? null : dialog.getView();
    }

    protected static <T extends View> T withText(View root, String text) {
        // Searches depth-first, checking the root before its children, and returns the first
        // TextView whose text equals the string exactly. The cast to T is unchecked, so a wrong T
        // fails where the result is used.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return (T) found;
            }
        }
        return null;
    }
}
