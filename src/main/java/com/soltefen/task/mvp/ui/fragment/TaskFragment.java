/*
 * Shared base for the game fragments: it gets TaskPresenter injected, loads the questions at
 * start, and keeps the current question and the latest task info. onAnswering opens a round, and
 * onGamePassed, onGameFailed or updateReward close it. During a round a new question list does not
 * move the question in play.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.task.R;
import com.soltefen.task.di.component.TaskComponent;
import com.soltefen.task.mvp.contract.TaskContract;
import com.soltefen.task.mvp.model.entity.Question;
import com.soltefen.task.mvp.model.entity.TaskData;
import com.soltefen.task.mvp.presenter.TaskPresenter;
import com.soltefen.task.mvp.ui.dialog.RedpacketDialog;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.MoneyUtils;

/** The base of the game fragments: the task info, the question in play, rewards and red packets. */
public abstract class TaskFragment extends BaseFragment<TaskPresenter> implements TaskContract.View {
    protected Question question;
    protected TaskData taskData;
    private List<Question> questions;
    private int index;
    /** True while a round is under way: a reload of the questions then keeps the current one. */
    private boolean answering;
    private RedpacketDialog redpacketDialog;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Binds this fragment as the presenter's view and fills mPresenter, which initData relies
        // on.
        TaskComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.loadQuestions();
    }

    @Override
    public void showTaskInfo(TaskData data) {
        taskData = data;
    }

    @Override
    public void onQuestionsLoaded(List<Question> body) {
        questions = body;
        // During a round, question still points into the old list; the next updateReward counts on
        // from the old index in the new list.
        if (!answering) {
            showQuestion(0);
        }
    }

    public void showQuestion(int index) {
        this.index = index;
        // Expects an index within the list; an empty list has no question 0.
        question = questions.get(index);
    }

    public void onAnswering() {
        answering = true;
    }

    public void onGameFailed() {
        answering = false;
    }

    public void onGamePassed() {
        answering = false;
    }

    /** Reports the reward, reloads the task info and moves to the next question (past the last, reloads them). */
    public void updateReward(boolean right, double coin, double redpacket) {
        showMessage((right ? "回答正确" : "回答错误") + (coin > 0 ? "，金币 +" + MoneyUtils.formatMoney(coin) : "")
                + (redpacket > 0 ? "，红包 +" + MoneyUtils.formatMoney(redpacket) : ""));
        answering = false;
        // Example with three questions: at index 0 or 1 the next question is shown and task info
        // refreshed. At index 2 the list is reloaded, and because answering is now false the
        // reload shows question 0.
        if (index + 1 < questions.size()) {
            showQuestion(index + 1);
            mPresenter.loadTaskInfo();
        } else {
            mPresenter.loadQuestions();
        }
    }

    public void showRedpacket(boolean right, long answerId, String title) {
        // The listener holds answerId, so tapping open requests this answer's packet.
        redpacketDialog = new RedpacketDialog(title).setListener(() -> mPresenter.openRedpacket(answerId));
        redpacketDialog.show(getChildFragmentManager(), "RedpacketDialog");
    }

    @Override
    public void showRedpacketAmount(double amount) {
        // Goes to the most recently shown dialog; it is null if showRedpacket was never called.
        redpacketDialog.showAmount(amount);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Skips null and empty texts, such as an error without a message.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {

    }
}
