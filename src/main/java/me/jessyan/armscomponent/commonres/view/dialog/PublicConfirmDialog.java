package me.jessyan.armscomponent.commonres.view.dialog;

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
 * A message with a confirm and a cancel button, each handing the dialog to its listener.
 */
public class PublicConfirmDialog extends DialogFragment {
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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView text = new TextView(getContext());
        text.setText(message);
        root.addView(text);
        root.addView(button(negativeText, negativeListener));
        root.addView(button(positiveText, positiveListener));
        return root;
    }

    private Button button(String text, OnConfirmListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(this, v);
        });
        return button;
    }
}
