/*
 * Serves as the base for dialogs built in code. onCreateView creates a vertical, padded
 * LinearLayout and then calls the subclass's build(). Each text() and button() call inside build()
 * appends a view to that layout, so views appear in call order. root is set only in onCreateView,
 * so text() and button() work only from build() or later.
 */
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
 * A dialog of texts and buttons, one under another, that build() adds.
 */
public abstract class MessageDialog extends DialogFragment {
    private LinearLayout root;

    protected abstract void build();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        // Must come after root is created, because text() and button() add their views to root and
        // would hit null before that.
        build();
        return root;
    }

    protected TextView text(CharSequence value) {
        TextView text = new TextView(getContext());
        text.setText(value);
        root.addView(text);
        return text;
    }

    protected Button button(int id, String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
        return button;
    }
}
