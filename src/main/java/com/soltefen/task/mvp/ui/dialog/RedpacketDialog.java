/*
 * Red packet dialog: a title, an empty amount line, an open button that calls the listener, and a
 * close button that only dismisses.
 */
package com.soltefen.task.mvp.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.jessyan.armscomponent.commonres.view.dialog.MessageDialog;
import me.jessyan.armscomponent.commonsdk.utils.MoneyUtils;

/**
 * A red packet with a title: the open button goes to the listener, showAmount shows what it held.
 */
public class RedpacketDialog extends MessageDialog {
    public interface OnOpenListener {
        void onOpen();
    }

    private final String title;
    private OnOpenListener listener;
    private TextView amountView;
    private Button openButton;

    public RedpacketDialog(String title) {
        this.title = title;
    }

    public RedpacketDialog setListener(OnOpenListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void build() {
        text(title);
        // Empty until showAmount fills it; build must have run first, since both views are created
        // only here.
        amountView = text("");
        openButton = button(View.NO_ID, "开", v -> listener.onOpen());
        button(View.NO_ID, "关闭", v -> dismiss());
    }

    public void showAmount(double amount) {
        amountView.setText(MoneyUtils.formatMoney(amount) + "元");
        // The open button is hidden once an amount arrives, so the same packet can't be opened
        // again from this dialog.
        openButton.setVisibility(View.GONE);
    }
}
