/*
 * Thin data layer for the task screens: each method fetches TaskService from the repository
 * manager and returns the matching Retrofit call as an Observable. Threads and response checks are
 * left to TaskPresenter.
 */
package com.soltefen.task.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.task.mvp.model.api.service.TaskService;
import com.soltefen.task.mvp.model.entity.AnswerResult;
import com.soltefen.task.mvp.model.entity.Question;
import com.soltefen.task.mvp.model.entity.TaskData;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;

public class TaskModel extends BaseModel {
    @Inject
    public TaskModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse<TaskData>> getTaskInfo() {
        // Nothing goes over the network here; the request is made when the returned Observable is
        // subscribed to.
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getTaskInfo();
    }

    public Observable<BaseResponse<List<Question>>> getQuestions() {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getQuestions();
    }

    /**
     * Sends the question's id and the chosen answer text as form fields.
     */
    public Observable<BaseResponse<AnswerResult>> submitAnswer(long questionId, String answer) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).submitAnswer(questionId, answer);
    }

    public Observable<BaseResponse<Double>> openRedpacket(long answerId) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).openRedpacket(answerId);
    }
}
