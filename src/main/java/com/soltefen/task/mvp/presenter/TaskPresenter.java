/*
 * Turns each step on the task screens into a TaskModel request and each successful response into a
 * call on the view. Every request goes through request, which runs it off the main thread and
 * delivers on it. A failed response or an error ends as a toast message.
 */
package com.soltefen.task.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.soltefen.task.mvp.contract.TaskContract;
import com.soltefen.task.mvp.model.TaskModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;

public class TaskPresenter extends BasePresenter<TaskModel, TaskContract.View> {
    @Inject
    public TaskPresenter(TaskModel model, TaskContract.View rootView) {
        super(model, rootView);
    }

    public void loadTaskInfo() {
        request(mModel.getTaskInfo(), response -> mRootView.showTaskInfo(response.getData()));
    }

    /** Loads the questions, then the task info (second, so that a used-up allowance clears the options). */
    public void loadQuestions() {
        request(mModel.getQuestions(), response -> {
            mRootView.onQuestionsLoaded(response.getData());
            // Runs only after a successful question load; a failed one leaves the task info as it
            // was.
            loadTaskInfo();
        });
    }

    public void submitAnswer(long questionId, String answer) {
        request(mModel.submitAnswer(questionId, answer), response -> mRootView.onAnswerResult(response.getData().isRight(), response.getData()));
    }

    public void openRedpacket(long answerId) {
        request(mModel.openRedpacket(answerId), response -> mRootView.showRedpacketAmount(response.getData()));
    }

    /** As SettingPresenter.request. */
    private <T extends BaseResponse<?>> void request(Observable<T> call, Consumer<T> onSuccess) {
        // addDispose keeps the subscription so the presenter can dispose of it with its others. An
        // exception thrown inside onSuccess is passed by RxJava to the error handler, so it also
        // ends as a message.
        addDispose(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        onSuccess.accept(response);
                    } else {
                        mRootView.showMessage(response.getMsg());
                    }
                }, error -> mRootView.showMessage(error.getMessage())));
    }
}
