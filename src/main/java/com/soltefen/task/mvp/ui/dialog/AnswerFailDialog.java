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

import com.soltefen.task.mvp.model.entity.Question;

/**
 * Shows the right answer of a question answered wrongly; the close button goes to the listener.
 */
public class AnswerFailDialog extends DialogFragment {
    public interface OnAnswerFailListener {
        void onClick(View view, DialogFragment dialog);
    }

    private final Question question;
    private OnAnswerFailListener listener;

    public AnswerFailDialog(Question question) {
        this.question = question;
    }

    public AnswerFailDialog setListener(OnAnswerFailListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView text = new TextView(getContext());
        text.setText("正确答案：" + question.getCorrect());
        root.addView(text);
        Button close = new Button(getContext());
        close.setText("关闭");
        close.setOnClickListener(v -> listener.onClick(v, this));
        root.addView(close);
        return root;
    }
}
