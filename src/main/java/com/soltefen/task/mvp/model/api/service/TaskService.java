/*
 * Retrofit declarations for the task endpoints, relative to the base URL of the repository
 * manager's Retrofit, each answer wrapped in BaseResponse.
 */
package com.soltefen.task.mvp.model.api.service;

import com.soltefen.task.mvp.model.entity.AnswerResult;
import com.soltefen.task.mvp.model.entity.Question;
import com.soltefen.task.mvp.model.entity.TaskData;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface TaskService {
    @GET("task/info")
    Observable<BaseResponse<TaskData>> getTaskInfo();

    @GET("task/questions")
    Observable<BaseResponse<List<Question>>> getQuestions();

    @FormUrlEncoded
    @POST("task/answer")
    Observable<BaseResponse<AnswerResult>> submitAnswer(@Field("questionId") long questionId, @Field("answer") String answer);

    @FormUrlEncoded
    @POST("task/redpacket")
    Observable<BaseResponse<Double>> openRedpacket(@Field("answerId") long answerId);
}
