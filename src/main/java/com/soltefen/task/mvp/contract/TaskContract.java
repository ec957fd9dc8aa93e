/*
 * Callbacks TaskPresenter makes on its view after a request succeeds: task info, the question
 * list, an answer's verdict with its rewards, and an opened red packet's amount.
 */
package com.soltefen.task.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.task.mvp.model.entity.AnswerResult;
import com.soltefen.task.mvp.model.entity.Question;
import com.soltefen.task.mvp.model.entity.TaskData;

import java.util.List;

public interface TaskContract {
    interface View extends IView {
        void showTaskInfo(TaskData data);

        void onQuestionsLoaded(List<Question> questions);

        void onAnswerResult(boolean result, AnswerResult answerResult);

        void showRedpacketAmount(double amount);
    }
}
