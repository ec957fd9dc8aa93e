/*
 * Message dialog that holds one Question and shows its correct answer, with a single close button.
 */
package com.soltefen.task.mvp.ui.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.soltefen.task.mvp.model.entity.Question;

import me.jessyan.armscomponent.commonres.view.dialog.MessageDialog;

/**
 * Shows the right answer of a question answered wrongly; the close button goes to the listener.
 */
public class AnswerFailDialog extends MessageDialog {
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
    protected void build() {
        text("正确答案：" + question.getCorrect());
        // The dialog does not dismiss itself: it passes itself to the listener, which decides
        // whether to close it. The listener must be set before the tap.
        button(View.NO_ID, "关闭", v -> listener.onClick(v, this));
    }
}
