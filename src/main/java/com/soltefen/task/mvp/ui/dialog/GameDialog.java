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

/**
 * A game dialog: a message and buttons given as (id, text) pairs; a tap closes it and hands the button to the listener.
 */
public abstract class GameDialog<D extends GameDialog<D>> extends DialogFragment {
    public interface Listener {
        void onClick(View view);
    }

    private final String message;
    private final Object[] buttons;
    private Listener listener;

    GameDialog(String message, Object... buttons) {
        this.message = message;
        this.buttons = buttons;
    }

    @SuppressWarnings("unchecked")
    public D setListener(Listener listener) {
        this.listener = listener;
        return (D) this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView text = new TextView(getContext());
        text.setText(message);
        root.addView(text);
        for (int i = 0; i < buttons.length; i += 2) {
            Button button = new Button(getContext());
            button.setId((Integer) buttons[i]);
            button.setText((String) buttons[i + 1]);
            button.setOnClickListener(v -> {
                dismiss();
                listener.onClick(v);
            });
            root.addView(button);
        }
        return root;
    }
}
