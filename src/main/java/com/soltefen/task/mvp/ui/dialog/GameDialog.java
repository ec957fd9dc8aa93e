package com.soltefen.task.mvp.ui.dialog;

import android.view.View;

import me.jessyan.armscomponent.commonres.view.dialog.MessageDialog;

/**
 * A game dialog: a message and buttons given as (id, text) pairs; only a tap closes it, handing the button to the listener.
 */
public abstract class GameDialog<D extends GameDialog<D>> extends MessageDialog {
    public interface Listener {
        void onClick(View view);
    }

    private final String message;
    private final Object[] buttons;
    private Listener listener;

    /**
     * buttons alternates Integer ids and String texts. An odd length or the wrong types fail in
     * build with an index or cast exception.
     */
    GameDialog(String message, Object... buttons) {
        this.message = message;
        this.buttons = buttons;
        // Not cancelable, so back or an outside tap never closes it without the listener being
        // called.
        setCancelable(false);
    }

    @SuppressWarnings("unchecked")
    public D setListener(Listener listener) {
        this.listener = listener;
        return (D) this;
    }

    @Override
    protected void build() {
        text(message);
        for (int i = 0; i < buttons.length; i += 2) {
            button((Integer) buttons[i], (String) buttons[i + 1], v -> {
                // Dismissed before the listener runs, so the listener can show the next dialog.
                dismiss();
                listener.onClick(v);
            });
        }
    }
}
