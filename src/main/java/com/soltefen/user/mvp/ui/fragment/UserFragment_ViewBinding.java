/*
 * Wires UserFragment's avatar, level, balance texts, refresh layout and function list into its
 * fields, and sends clicks on the four balance texts plus the withdrawal-record, apply-transfer
 * and quit-login views to one onViewClicked. Every lookup is required, so the fragment's layout
 * must contain each id. unbind() clears the fields and listeners and may run only once.
 */
package com.soltefen.user.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.niv.NiceImageView;
import com.soltefen.user.R;

/**
 * ButterKnife binding: the header, the refresh layout, the grid, and the clicks of onViewClicked.
 */
public class UserFragment_ViewBinding implements Unbinder {

    private UserFragment target;

    private View[] clickViews;

    @UiThread
    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class, with
        // the field named in the message.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", NiceImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        // These four views are both fields and click targets, so the same instances reappear in
        // clickViews.
        target.tvImmediateWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_immediate_withdrawal, "field 'tvImmediateWithdrawal' and method 'onViewClicked'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance' and method 'onViewClicked'", TextView.class);
        target.tvRedpacketBalance = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_balance, "field 'tvRedpacketBalance' and method 'onViewClicked'", TextView.class);
        target.tvCommissionBalance = Utils.findRequiredViewAsType(source, R.id.tv_commission_balance, "field 'tvCommissionBalance' and method 'onViewClicked'", TextView.class);
        target.rvFunciton = Utils.findRequiredViewAsType(source, R.id.rv_funciton, "field 'rvFunciton'", RecyclerView.class);
        // Seven click views: the four field views, then three found only for their clicks.
        // onViewClicked receives the clicked view to tell them apart.
        clickViews = new View[]{target.tvImmediateWithdrawal, target.tvBalance, target.tvRedpacketBalance, target.tvCommissionBalance,
                Utils.findRequiredView(source, R.id.tv_withdrawal_record, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.tv_apply_transfer, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.btn_quit_login, "method 'onViewClicked'")};
        for (View clickView : clickViews) {
            // Debounced, so a second click on any of them before the main thread resets the shared
            // flag is dropped.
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
        UserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later call fails the check above.
        this.target = null;

        target.ivAvatar = null;
        target.tvNickname = null;
        target.refreshLayout = null;
        target.tvLevel = null;
        target.tvImmediateWithdrawal = null;
        target.tvBalance = null;
        target.tvRedpacketBalance = null;
        target.tvCommissionBalance = null;
        target.rvFunciton = null;

        // Listeners are removed through the array, which still holds the views after the fields
        // were set to null.
        for (View clickView : clickViews) {
            clickView.setOnClickListener(null);
        }
        clickViews = null;
    }
}
