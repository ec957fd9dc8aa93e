/*
 * Wires GameAnswerFragment's view fields to the views of its layout, and clears them again on
 * unbind. The constructor looks each id up in the inflated source view, stores it in the
 * fragment's field and sets a click listener on the image area. Unbind sets every field back to
 * null and removes that listener, so after unbind the fields are null.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.task.R;

/**
 * ButterKnife binding: the quiz's views, and the image area wired to onViewClicked.
 */
public class GameAnswerFragment_ViewBinding implements Unbinder {

    private GameAnswerFragment target;

    private View viewRlImgQuestion;

    @UiThread
    public GameAnswerFragment_ViewBinding(GameAnswerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field from the
        // description string, if the id is missing from the layout or the view has another type.
        target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.rlImgQuestion = Utils.findRequiredViewAsType(source, R.id.rl_img_question, "field 'rlImgQuestion' and method 'onViewClicked'", RelativeLayout.class);
        // Kept apart from the fragment's field so unbind can still reach the view after that field
        // is nulled.
        viewRlImgQuestion = target.rlImgQuestion;
        // DebouncingOnClickListener ignores taps until it re-enables itself after the current one
        // is handled, so a quick double tap reaches onViewClicked once.
        viewRlImgQuestion.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
        target.llQuestionCy = Utils.findRequiredViewAsType(source, R.id.ll_question_cy, "field 'llQuestionCy'", LinearLayout.class);
        target.tvWord1 = Utils.findRequiredViewAsType(source, R.id.tv_word1, "field 'tvWord1'", TextView.class);
        target.tvWord2 = Utils.findRequiredViewAsType(source, R.id.tv_word2, "field 'tvWord2'", TextView.class);
        target.tvWord3 = Utils.findRequiredViewAsType(source, R.id.tv_word3, "field 'tvWord3'", TextView.class);
        target.tvWord4 = Utils.findRequiredViewAsType(source, R.id.tv_word4, "field 'tvWord4'", TextView.class);
        target.tvCurrentStrength = Utils.findRequiredViewAsType(source, R.id.tv_current_strength, "field 'tvCurrentStrength'", TextView.class);
        target.tvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tv_current_progress, "field 'tvCurrentProgress'", TextView.class);
        target.tvRedpacektProgress = Utils.findRequiredViewAsType(source, R.id.tv_redpacekt_progress, "field 'tvRedpacektProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameAnswerFragment target = this.target;
        // A second unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first lets the fragment be collected and marks these bindings as
        // cleared.
        this.target = null;

        target.ivQuestion = null;
        target.tvQuestion = null;
        target.rlImgQuestion = null;
        target.rvOptions = null;
        target.llQuestionCy = null;
        target.tvWord1 = null;
        target.tvWord2 = null;
        target.tvWord3 = null;
        target.tvWord4 = null;
        target.tvCurrentStrength = null;
        target.tvCurrentProgress = null;
        target.tvRedpacektProgress = null;

        viewRlImgQuestion.setOnClickListener(null);
        viewRlImgQuestion = null;
    }
}
