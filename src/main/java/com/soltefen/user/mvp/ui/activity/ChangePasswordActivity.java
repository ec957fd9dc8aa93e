/*
 * Adds a code field, a get-code button, a new-password field (login flow only) and a submit button
 * below the rows that PlainScreenActivity builds from the extras. It injects SettingPresenter and
 * acts as its view, turning messages into short toasts and the close request into finish().
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseApplication;
import com.soltefen.user.R;
import com.soltefen.user.di.component.SettingComponent;
import com.soltefen.user.mvp.contract.SettingContract;
import com.soltefen.user.mvp.model.entity.UserInfo;
import com.soltefen.user.mvp.presenter.SettingPresenter;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.VersionInfo;

/**
 * Both password flows, told apart by the title: the login password sends phone, code and the new password, the pay
 * password the signed-in user's id and the code.
 */
public class ChangePasswordActivity extends PlainScreenActivity implements SettingContract.View {
    @Inject
    SettingPresenter mPresenter;

    public static void start(Activity activity, int titleRes, String phone) {
        activity.startActivity(new Intent(activity, ChangePasswordActivity.class).putExtra("titleRes", titleRes).putExtra("phone", phone));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent has built the layout; mPresenter is used only inside click
        // handlers, so it is set before any click can reach it.
        SettingComponent.builder().appComponent(((BaseApplication) getApplication()).getAppComponent()).view(this).build().inject(this);
        String phone = getIntent().getStringExtra("phone");
        // A missing titleRes reads as 0, which matches no resource id, so the screen falls back to
        // the pay password flow.
        boolean login = getIntent().getIntExtra("titleRes", 0) == R.string.user_change_login_password;
        EditText code = add(new EditText(this));
        code.setHint("验证码");
        button("获取验证码", v -> mPresenter.sendVerifyCode(phone));
        // Created in both flows but added to the layout only in the login flow; the pay flow never
        // reads it.
        EditText password = new EditText(this);
        if (login) add(password).setHint("新密码");
        button("提交", v -> {
            // The checks run in order. A code with a blank password in the login flow shows the
            // new-password prompt and sends nothing.
            if (code.length() == 0) {
                showMessage("请输入验证码");
            } else if (login && password.length() == 0) {
                showMessage("请输入新密码");
            } else if (login) {
                mPresenter.resetPassword(phone, code.getText().toString(), password.getText().toString());
            } else {
                mPresenter.changePayPassword(code.getText().toString());
            }
        });
    }

    /**
     * Appends in call order, which fixes the on-screen order of the fields and buttons.
     */
    private void button(String text, View.OnClickListener listener) {
        Button button = add(new Button(this));
        button.setText(text);
        button.setOnClickListener(listener);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
    }

    @Override
    public void showVersionUpdate(VersionInfo versionInfo) {
    }

    /**
     * Left empty because none of the presenter calls this screen makes show a loading state.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
