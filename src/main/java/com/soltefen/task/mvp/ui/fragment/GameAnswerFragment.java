/*
 * Shows one quiz question with its answer options, today's remaining stamina and guessing
 * statistics, and submits a tapped option through the presenter. initData gathers the four word
 * cells and builds the option list, and must run before showQuestion or showTaskInfo use them.
 * showQuestion either spreads a four-character title with a question mark across the word cells or
 * shows it as plain text, then loads its options. onAnswerResult shows the reward at once on
 * success, or shows a failure dialog first whose button then leads to it.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.task.R;
import com.soltefen.task.R2;
import com.soltefen.task.mvp.model.entity.AnswerResult;
import com.soltefen.task.mvp.model.entity.TaskData;
import com.soltefen.task.mvp.ui.adapter.QuestionOptionAdapter;
import com.soltefen.task.mvp.ui.dialog.AnswerFailDialog;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.utils.ImageLoadUtils;
import me.jessyan.armscomponent.commonres.ui.ShowImagesActivity;
import me.jessyan.armscomponent.commonres.view.recyclerview.SpaceItemDecoration;

@Route(path = "/task/CyTaskFragment")
public class GameAnswerFragment extends TaskFragment {
    @BindView(R2.id.iv_question)
    ImageView ivQuestion;
    @BindView(R2.id.tv_question)
    TextView tvQuestion;
    @BindView(R2.id.rl_img_question)
    RelativeLayout rlImgQuestion;
    @BindView(R2.id.rv_options)
    RecyclerView rvOptions;

    @BindView(R2.id.ll_question_cy)
    LinearLayout llQuestionCy;

    @BindView(R2.id.tv_word1)
    TextView tvWord1;
    @BindView(R2.id.tv_word2)
    TextView tvWord2;
    @BindView(R2.id.tv_word3)
    TextView tvWord3;
    @BindView(R2.id.tv_word4)
    TextView tvWord4;
    @BindView(R2.id.tv_current_strength)
    TextView tvCurrentStrength;
    @BindView(R2.id.tv_current_progress)
    TextView tvCurrentProgress;
    @BindView(R2.id.tv_redpacekt_progress)
    TextView tvRedpacektProgress;

    /**
     * Created in setupOptionList with no items. showQuestion fills it and showTaskInfo empties it,
     * so both rely on initData having run.
     */
    private QuestionOptionAdapter optionAdapter;
    /**
     * Word cells in left-to-right order. showQuestion writes character i of the title into entry
     * i, so the add order in initData fixes the layout.
     */
    private List<TextView> wordViews = new ArrayList<>();

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_cy, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        wordViews.add(tvWord1);
        wordViews.add(tvWord2);
        wordViews.add(tvWord3);
        wordViews.add(tvWord4);
        setupOptionList();

    }

    private void setupOptionList() {
        // The gap between options is the dimension's size in pixels.
        int decoration = getResources().getDimensionPixelSize(R.dimen.public_dp_2);
        rvOptions.addItemDecoration(new SpaceItemDecoration(decoration, 2));
        ArmsUtils.configRecyclerView(rvOptions, new LinearLayoutManager(mContext));
        optionAdapter = new QuestionOptionAdapter(R.layout.item_question_option_cy, null);
        rvOptions.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onAnswering();
                // The adapter holds plain option strings, so the tapped item's text is the answer
                // sent. question is read unchecked, but options are only set while a question is
                // present.
                String result = (String) adapter.getItem(position);
                mPresenter.submitAnswer(question.getId(), result);
            }
        });
    }

    @OnClick({R2.id.rl_img_question})
    public void onViewClicked(View view) {
        int vId = view.getId();
        // Compares with R.id because views carry R ids at runtime. The R2 ids are only for the
        // binding annotations.
        if (vId == R.id.rl_img_question) {
            // A tap with no question loaded is ignored.
            if (question == null) {
                return;
            }
            ShowImagesActivity.start(mContext, "", question.getImageUrl());
        }
    }

    @Override
    public void showTaskInfo(TaskData data) {
        super.showTaskInfo(data);
        // Remaining stamina is the daily limit minus today's answers. For example, a limit of 10
        // with 3 answered shows 7. If today's count is above the limit the number is negative.
        tvCurrentStrength.setText(String.valueOf(data.getAnswerQty() - data.getTodayAnswerQty()));
        // Builds two lines: guessed and right counts, then accuracy and current streak, with each
        // number in 18sp bold. Accuracy is printed as given with two decimals and a percent sign,
        // so 66.666 shows as 66.67%. It is not multiplied by 100.
        SpanUtils.with(tvCurrentProgress)
                .append("已猜: ")
                .append(String.valueOf(data.getGuessedQty())).setFontSize(18, true).setBold()
                .append("，猜对: ")
                .append(String.valueOf(data.getGuessRightQty())).setFontSize(18, true).setBold()
                .appendLine()
                .append("正确率: ")
                .append(String.format("%.2f%%", data.getGuessAccuracy())).setFontSize(18, true).setBold()
                .append("，连对: ")
                .append(String.valueOf(data.getKeepGuessRightQty())).setFontSize(18, true).setBold()
                .create();
        // At or past the limit the question text is replaced by an exhausted message and the
        // options are cleared, so nothing is left to tap.
        if (data.getTodayAnswerQty() >= data.getAnswerQty()) {
            tvQuestion.setText("今日体力已用完！");
            optionAdapter.setNewData(null);
        }
    }

    @Override
    public void onAnswerResult(boolean result, AnswerResult answerResult) {
        if (result) {
            // A correct answer skips any dialog and goes straight to the reward.
            updateReward(true, answerResult.getCoinReward(), 0);
            showRedpacket(true, answerResult.getAnswerId(), "答题成功");
        } else {
            // A wrong answer first shows AnswerFailDialog for the current question. The reward
            // update and red packet run only when its button is clicked, after the dialog is
            // dismissed.
            AnswerFailDialog dialog = new AnswerFailDialog(question).setListener(new AnswerFailDialog.OnAnswerFailListener() {
                @Override
                public void onClick(View view, DialogFragment dialog) {
                    dialog.dismiss();
                    updateReward(false, answerResult.getCoinReward(), 0);
                    showRedpacket(false, answerResult.getAnswerId(), "幸运红包");
                }
            });
            dialog.show(getChildFragmentManager(), "AnswerFailDialog");
        }
    }


    @Override
    public void showQuestion(int index) {
        super.showQuestion(index);
        // With no question, the previous question's views are left unchanged.
        if (question != null) {
            String title = question.getTitle();
            // Only titles of exactly four characters holding an ASCII or full-width question mark
            // use the word cells. For example, a four-character title with '？' third fills all
            // four cells and marks the third. A five-character title with a question mark is shown
            // as plain text.
            if (title.length() == 4 && (title.contains("?") || title.contains("？"))) {
                llQuestionCy.setVisibility(View.VISIBLE);
                tvQuestion.setVisibility(View.GONE);
                // split("") yields one entry per character (no leading empty element on Java 8+)
                String[] words = title.trim().split("");
                // A four-character title gives four entries, so the loop fills exactly the four
                // word views in order.
                for (int i = 0; i < words.length; i++) {
                    String w = words[i];
                    wordViews.get(i).setText(w);
                    // Each cell's background is set in both branches because the cells are reused
                    // across questions. Without the else branch, a cell marked for an earlier
                    // question would stay marked.
                    if (w.equals("?") || w.equals("？")) {
                        wordViews.get(i).setBackgroundResource(R.mipmap.task_word_focused);
                    } else {
                        wordViews.get(i).setBackgroundResource(R.mipmap.task_word_normal);
                    }
                }
            } else {
                llQuestionCy.setVisibility(View.GONE);
                tvQuestion.setVisibility(View.VISIBLE);
                tvQuestion.setText(title);
            }
            // TextUtils.isEmpty treats null and empty URLs alike; in both cases the frame is
            // hidden and no image load starts.
            rlImgQuestion.setVisibility(TextUtils.isEmpty(question.getImageUrl()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(question.getImageUrl()))
                ImageLoadUtils.loadImage(mContext, question.getImageUrl(), false, ivQuestion);
            optionAdapter.setNewData(question.getOptions());
        }
    }


}
