package com.soltefen.task.mvp.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import me.jessyan.armscomponent.commonsdk.utils.MoneyUtils;

/**
 * A red packet with a title: the open button goes to the listener, showAmount shows what it held.
 */
public class RedpacketDialog extends DialogFragment {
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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        root.addView(titleView);
        amountView = new TextView(getContext());
        root.addView(amountView);
        openButton = button(root, "开");
        openButton.setOnClickListener(v -> listener.onOpen());
        button(root, "关闭").setOnClickListener(v -> dismiss());
        return root;
    }

    private Button button(LinearLayout root, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        root.addView(button);
        return button;
    }

    public void showAmount(double amount) {
        amountView.setText(MoneyUtils.formatMoney(amount) + "元");
        openButton.setVisibility(View.GONE);
    }
}
