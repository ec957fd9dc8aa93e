/*
 * Builds a confirm dialog from chained setters that are called before it is shown. build() then
 * lays out the message, with the negative button above the positive one.
 */
package me.jessyan.armscomponent.commonres.view.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * A message with a cancel and a confirm button, each handing the dialog to its listener.
 */
public class PublicConfirmDialog extends MessageDialog {
    public interface OnConfirmListener {
        void onClick(DialogFragment dialog, View view);
    }

    private String message;
    private String positiveText;
    private String negativeText;
    private OnConfirmListener positiveListener;
    private OnConfirmListener negativeListener;

    public PublicConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PublicConfirmDialog setPositiveButton(String text, OnConfirmListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public PublicConfirmDialog setNegativeButton(String text, OnConfirmListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    @Override
    protected void build() {
        text(message);
        // Neither listener is null-checked, so each must be set before its button is clicked. The
        // dialog does not dismiss itself here; it is passed to the listener, which can close it.
        button(View.NO_ID, negativeText, v -> negativeListener.onClick(this, v));
        button(View.NO_ID, positiveText, v -> positiveListener.onClick(this, v));
    }
}
