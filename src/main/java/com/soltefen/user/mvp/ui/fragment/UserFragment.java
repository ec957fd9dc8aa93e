/*
 * Profile tab that shows the user's avatar, nickname, level and three balances, with a grid of
 * function shortcuts and buttons leading to withdrawal, transfer, record screens and logout. The
 * injected UserPresenter loads data when the user pulls to refresh and replies through
 * showUserInfo, stopRefresh and showVersionUpdate. showUserInfo stores the UserInfo that the
 * withdrawal, transfer and password actions check, and those actions do nothing while it is null.
 * The function list begins with two fixed items from initFunctionList, and showUserInfo then
 * inserts or removes optional items according to status flags before passing the list back to the
 * adapter.
 */
package com.soltefen.user.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.UserComponent;
import com.soltefen.user.mvp.contract.UserContract;
import com.soltefen.user.mvp.model.entity.FunctionItem;
import com.soltefen.user.mvp.model.entity.UserInfo;
import com.soltefen.user.mvp.presenter.UserPresenter;
import com.soltefen.user.mvp.ui.activity.AccountWithdrawalActivity;
import com.soltefen.user.mvp.ui.activity.ArticleListActivity;
import com.soltefen.user.mvp.ui.activity.BalanceRecordActivity;
import com.soltefen.user.mvp.ui.activity.BalanceTransferActivity;
import com.soltefen.user.mvp.ui.activity.ChangePasswordActivity;
import com.soltefen.user.mvp.ui.activity.InviteFriendsActivity;
import com.soltefen.user.mvp.ui.activity.MoreAppActivity;
import com.soltefen.user.mvp.ui.activity.RankListActivity;
import com.soltefen.user.mvp.ui.activity.SubordinateListActivity;
import com.soltefen.user.mvp.ui.activity.TransferRecordActivity;
import com.soltefen.user.mvp.ui.activity.WithdrawalRecordActivity;
import com.soltefen.user.mvp.ui.adapter.FunctionListAdapter;
import com.soltefen.user.mvp.ui.view.dialog.JoinQqGroupDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.utils.ImageLoader;
import me.jessyan.armscomponent.commonres.view.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.view.dialog.PublicConfirmDialog;
import me.jessyan.armscomponent.commonres.view.dialog.PublicVersionUpdateDialog;
import me.jessyan.armscomponent.commonsdk.entity.AccountInfo;
import me.jessyan.armscomponent.commonsdk.entity.AppConfig;
import me.jessyan.armscomponent.commonsdk.entity.VersionInfo;
import me.jessyan.armscomponent.commonsdk.utils.AccountUtils;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigManager;
import me.jessyan.armscomponent.commonsdk.utils.MoneyUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

import org.simple.eventbus.Subscriber;

/**
 * @describe 我的
 */
@Route(path = "/user/MyFragment")
public class UserFragment extends BaseFragment<UserPresenter> implements UserContract.View, OnRefreshListener {
    @BindView(R2.id.iv_avatar)
    NiceImageView ivAvatar;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.tv_level)
    TextView tvLevel;
    /**
     * Made INVISIBLE, so it still takes up its space, when the user's withdrawal status is 1, and
     * shown otherwise.
     */
    @BindView(R2.id.tv_immediate_withdrawal)
    TextView tvImmediateWithdrawal;
    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.tv_redpacket_balance)
    TextView tvRedpacketBalance;
    /**
     * Made visible in initData only when the app config's statistics status is 1. Otherwise it
     * keeps its layout visibility.
     */
    @BindView(R2.id.tv_commission_balance)
    TextView tvCommissionBalance;
    @BindView(R2.id.rv_funciton)
    RecyclerView rvFunciton;

    /**
     * One list shared with functionAdapter: initFunctionList fills it, and showUserInfo changes it
     * in place and passes it back with setNewData.
     */
    private List<FunctionItem> functionItems = new ArrayList<>();
    private FunctionListAdapter functionAdapter;

    private LoadingDialog loadingDialog;
    private PublicVersionUpdateDialog versionUpdateDialog;
    /**
     * Null until the presenter first calls showUserInfo, which replaces it on every call.
     */
    private UserInfo userInfo;
    /**
     * Read once in initData from AppConfigManager. A null value leaves the commission balance as
     * the layout sets it.
     */
    private AppConfig appConfig;

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        UserComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        appConfig = AppConfigManager.getInstance().getAppConfig();

        // The refresh listener and the grid are set up before the config-based visibility, and
        // none of these calls wait for user data.
        initRefreshLayout();
        initFunctionList();

        if (appConfig != null && appConfig.getStatisticsStatus() == 1) {
            tvCommissionBalance.setVisibility(View.VISIBLE);
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used, and load-more stays off because the screen has no paged
        // list.
        refreshLayout.setEnableLoadMore(false);
    }

    private void initFunctionList() {
        // These two items form the base list. showUserInfo inserts only at index 0, at index 1 or
        // at size-1, never at the end, so the app-version item always stays last. The version
        // label is fixed when the item is created.
        functionItems.add(new FunctionItem(R.mipmap.user_change_password, "修改登录密碼"));
        functionItems.add(new FunctionItem(R.mipmap.user_app_version, "当前版本:" + AppUtils.getAppVersionName()));
        functionAdapter = new FunctionListAdapter(functionItems);
        // Three-column grid.
        ArmsUtils.configRecyclerView(rvFunciton, new GridLayoutManager(mContext, 3));
        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FunctionItem item = (FunctionItem) adapter.getItem(position);
                // The action is chosen by the item's image resource id, not its position, so
                // inserting optional items does not change what a tapped cell does. An item whose
                // icon matches no branch does nothing.
                if (item.getImgResId() == R.mipmap.user_share) {
                    //邀请好友
                    ArmsUtils.startActivity(InviteFriendsActivity.class);
                } else if (item.getImgResId() == R.mipmap.user_change_password) {
                    //修改登录密码
                    if (userInfo != null) {
                        // Both password items open ChangePasswordActivity with the user's phone
                        // number. They differ only in the string resource passed: the
                        // login-password one here, the pay-password one in the branch below.
                        ChangePasswordActivity.start(getActivity(), R.string.user_change_login_password, userInfo.getPhoneNumber());
                    }
                } else if (item.getImgResId() == R.mipmap.user_app_version) {
                    // The result of the check arrives in showVersionUpdate.
                    mPresenter.checkVersion();
                } else if (item.getImgResId() == R.mipmap.user_rev_exp_detail) {
                    //收支明细
                    ArmsUtils.startActivity(BalanceRecordActivity.class);
                } else if (item.getImgResId() == R.mipmap.user_set_pay_password) {
                    //设置支付密码
                    if (userInfo != null) {
                        ChangePasswordActivity.start(getActivity(), R.string.user_change_pay_password, userInfo.getPhoneNumber());
                    }
                } else if (item.getImgResId() == R.mipmap.user_total_app) {
                    //汇总
                    SubordinateListActivity.start(getActivity(), 1);
                } else if (item.getImgResId() == R.mipmap.user_more) {
                    //更多
                    ArmsUtils.startActivity(MoreAppActivity.class);
                } else if (item.getImgResId() == R.mipmap.user_transfer_record) {
                    //划转记录
                    ArmsUtils.startActivity(TransferRecordActivity.class);
                } else if(item.getImgResId() == R.mipmap.user_withdrawal_record){
                    //提现记录
                    ArmsUtils.startActivity(WithdrawalRecordActivity.class);
                } else if (item.getImgResId() == R.mipmap.user_common_problem) {
                    //常见问题
                    ArmsUtils.startActivity(ArticleListActivity.class);
                } else if (item.getImgResId() == R.mipmap.user_contact_service) {
                    //联系客服
                    if(userInfo.getQqGroup() != null) {
                        // The dialog opens only when the user info carries a group value.
                        showJoinQqGroupDialog(userInfo.getQqGroup());
                    }
                } else if (item.getImgResId() == R.mipmap.user_rank) {
                    //排行榜
                    ArmsUtils.startActivity(RankListActivity.class);
                }
            }
        });
        rvFunciton.setAdapter(functionAdapter);
    }

    @Subscriber
    private void onEventMainThread(String mark) {
        // Like the activity's handler, but it also refreshes the level label from the cached
        // account.
        if (mark.equals("userupdate_user_info")) {
            //更新用户信息
            AccountInfo info = UserManager.getInstance().getAccountInfo();
            if (info != null) {
                tvNickname.setText(info.getNickname());
                tvLevel.setText(info.getLevel());
                ImageLoader.loadImage(mContext, info.getAvatarUrl(), ivAvatar);
            }
        }
    }

    /**
     * The balance label and the immediate-withdrawal button both open the withdrawal screen with
     * "balance". The red-packet balance passes "red_com", the commission balance passes
     * "push_com", and the transfer button opens the transfer screen. Each of these passes the
     * user's pay-password status and is skipped while userInfo is null.
     */
    @OnClick({R2.id.tv_withdrawal_record, R2.id.tv_immediate_withdrawal, R2.id.btn_quit_login,
            R2.id.tv_balance, R2.id.tv_redpacket_balance, R2.id.tv_commission_balance, R2.id.tv_apply_transfer})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_withdrawal_record) {
            //提现记录
            ArmsUtils.startActivity(WithdrawalRecordActivity.class);
        } else if (id == R.id.tv_immediate_withdrawal) {
            //立即提现
            if (userInfo != null) {
                AccountWithdrawalActivity.start(mContext, "balance", userInfo.getPayPasswordStatus());
            }
        } else if (id == R.id.tv_balance) {
            //余额
            if (userInfo != null) {
                AccountWithdrawalActivity.start(mContext, "balance", userInfo.getPayPasswordStatus());
            }
        } else if (id == R.id.tv_redpacket_balance) {
            //红包
            if (userInfo != null) {
                AccountWithdrawalActivity.start(mContext, "red_com", userInfo.getPayPasswordStatus());
            }
        } else if (id == R.id.tv_commission_balance) {
            //佣金余额
            if (userInfo != null) {
                AccountWithdrawalActivity.start(mContext, "push_com", userInfo.getPayPasswordStatus());
            }
        } else if (id == R.id.tv_apply_transfer) {
            //申请划转
            if (userInfo != null) {
                BalanceTransferActivity.start(mContext, userInfo.getPayPasswordStatus());
            }
        } else if (id == R.id.btn_quit_login) {
            showLogoutDialog();
        }
    }

    private void showJoinQqGroupDialog(String qqGroup) {
        new JoinQqGroupDialog(qqGroup)
                .setOnJoinListener(new JoinQqGroupDialog.OnJoinListener() {
                    @Override
                    public void onJoin() {

                    }
                })
                .show(getChildFragmentManager(), "JoinQqGroupDialog");
    }

    /**
     * The confirm button dismisses the dialog and then calls AccountUtils.logout with the
     * fragment's context. The cancel button only dismisses. The dialog is attached to the child
     * fragment manager.
     */
    private void showLogoutDialog() {
        new PublicConfirmDialog()
                .setMessage("是否确认退出？")
                .setPositiveButton("确认", new PublicConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onClick(DialogFragment dialog, View mView) {
                        dialog.dismiss();
                        AccountUtils.logout(mContext);
                        killMyself();
                    }
                })
                .setNegativeButton("取消", new PublicConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onClick(DialogFragment dialog, View mView) {
                        dialog.dismiss();
                    }
                })
                .show(getChildFragmentManager(), "signOutDialog");
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // A withdrawal status of 1 hides the button but keeps its space in the layout; any other
        // value shows it.
        tvImmediateWithdrawal.setVisibility(userInfo.getWithdrawalStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
        tvNickname.setText(userInfo.getNickname());
        tvLevel.setText(userInfo.getLevel());
        ImageLoader.loadAvatar(mContext, userInfo.getAvatar(), ivAvatar);
        // Each of the three balances is formatted with MoneyUtils.formatMoney.
        tvBalance.setText(MoneyUtils.formatMoney(userInfo.getBalance()));
        tvRedpacketBalance.setText(MoneyUtils.formatMoney(userInfo.getRedpacketBalance()));
        tvCommissionBalance.setText(MoneyUtils.formatMoney(userInfo.getReferralBalance()));

        // contains and remove compare through FunctionItem.equals, so a freshly built item matches
        // a listed one only as that equality defines it.
        FunctionItem totalAppItem = new FunctionItem(R.mipmap.user_total_app, "汇总");
        if (this.userInfo.getTotalAppStatus() == 1) {
            //显示汇总
            if(!functionItems.contains(totalAppItem)) {
                // Index 0 puts the summary first, for example [change password, version] becomes
                // [summary, change password, version].
                functionItems.add(0, totalAppItem);
            }
        } else {
            //隐藏汇总
            functionItems.remove(totalAppItem);
        }


        FunctionItem balanceRecordItem = new FunctionItem(R.mipmap.user_rev_exp_detail, "金币记录");
        if (this.userInfo.getBalanceRecordStatus() == 1) {
            //显示金币记录
            if(!functionItems.contains(balanceRecordItem)) {
                // Index 1 places the record item after the summary when the summary is shown:
                // [summary, record, change password, version]. Without the summary it goes after
                // the first fixed item: [change password, record, version].
                functionItems.add(1, balanceRecordItem);
            }
        } else {
            //隐藏金币记录
            functionItems.remove(balanceRecordItem);
        }


        FunctionItem payPasswordItem = new FunctionItem(R.mipmap.user_set_pay_password, "设置支付密码");
        if (this.userInfo.getPayPasswordStatus() == 1) {
            //显示设置支付密码
            if(!functionItems.contains(payPasswordItem)) {
                // size-1 inserts just before the last item, the version item. With four items it
                // goes in at index 3: [summary, record, change password, pay password, version].
                functionItems.add(functionItems.size() - 1, payPasswordItem);
            }
        } else {
            //隐藏设置支付密码
            functionItems.remove(payPasswordItem);
        }

        // Passes the same list instance back so that the grid redraws with the insertions and
        // removals made above.
        functionAdapter.setNewData(functionItems);
    }

    /**
     * The same single-dialog reuse as in the settings activity: the VersionInfo is updated in
     * place, and show is skipped while the dialog is visible.
     */
    @Override
    public void showVersionUpdate(VersionInfo versionInfo) {
        if (versionUpdateDialog == null) {
            versionUpdateDialog = new PublicVersionUpdateDialog(versionInfo);
        } else {
            versionUpdateDialog.setVersionInfo(versionInfo);
        }
        if (versionUpdateDialog != null && !versionUpdateDialog.isVisible()) {
            versionUpdateDialog.show(getChildFragmentManager(), "versionUpdateDialog");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh spinner keeps running until the presenter calls stopRefresh.
        mPresenter.requestDatas();
    }

    @Override
    public void stopRefresh() {
        // Does nothing while the layout field is null.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void toggleLoading(boolean show) {
        if (loadingDialog == null) {
            // Built on first use with getContext(), then only shown or dismissed.
            loadingDialog = new LoadingDialog(getContext());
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
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {

    }
}
