package com.soltefen.user.mvp.ui.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Shows the QQ group's number; join hands over to the listener and closes.
 */
public class JoinQqGroupDialog extends DialogFragment {
    public interface OnJoinListener {
        void onJoin();
    }

    private final String qqGroup;
    private OnJoinListener onJoinListener;

    public JoinQqGroupDialog(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public JoinQqGroupDialog setOnJoinListener(OnJoinListener listener) {
        this.onJoinListener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView text = new TextView(getContext());
        text.setText("QQ群：" + qqGroup);
        Button join = new Button(getContext());
        join.setText("join");
        join.setOnClickListener(v -> {
            if (onJoinListener != null) onJoinListener.onJoin();
            dismiss();
        });
        root.addView(text);
        root.addView(join);
        return root;
    }
}
