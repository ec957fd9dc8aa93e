/*
 * Wires SettingActivity's avatar, nickname and version views into its fields and sends clicks on
 * the avatar, clear-cache, about and quit-login views to one handler. Every lookup is required, so
 * the layout must contain each id. unbind() reverses both steps and may run only once.
 */
package com.soltefen.user.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shehuan.niv.NiceImageView;
import com.soltefen.user.R;

/**
 * ButterKnife binding: the three views and the clicks of onViewClicked (2096 is the about row; 2103
 * has no branch there, so it is not bound).
 */
public class SettingActivity_ViewBinding implements Unbinder {

    private SettingActivity target;

    private View[] clickViews;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Looked up once as a plain View because it serves both as the ivAvatar field and as the
        // first click target. castView then checks that it is a NiceImageView, and a missing id
        // throws right away, naming the field.
        View view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", NiceImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        // The array keeps its own references to the views, so unbind() can still clear their
        // listeners after the fields are nulled.
        clickViews = new View[]{view,
                Utils.findRequiredView(source, R.id.tv_clear_cache, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.btn_quit_login, "method 'onViewClicked'")};
        for (View clickView : clickViews) {
            // A DebouncingOnClickListener drops a click that arrives before the main thread has
            // run the reset queued by the previous click on any debounced view.
            clickView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind() throws instead of silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvNickname = null;
        target.tvAppVersion = null;

        for (View clickView : clickViews) {
            clickView.setOnClickListener(null);
        }
        clickViews = null;
    }
}
