/*
 * Message dialog with one text line built from the group string and a join button that has no view
 * id. setOnJoinListener returns the dialog for chaining and must be called before join is pressed,
 * because the click calls the listener and then dismisses.
 */
package com.soltefen.user.mvp.ui.view.dialog;

import android.view.View;

import me.jessyan.armscomponent.commonres.view.dialog.MessageDialog;

/**
 * Shows the QQ group's number; join hands over to the listener and closes.
 */
public class JoinQqGroupDialog extends MessageDialog {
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
    protected void build() {
        text("QQ群：" + qqGroup);
        button(View.NO_ID, "join", v -> {
            onJoinListener.onJoin();
            dismiss();
        });
    }
}
