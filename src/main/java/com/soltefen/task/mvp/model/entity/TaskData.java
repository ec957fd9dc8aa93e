/*
 * Task statistics returned by task/info and read-only once Gson fills them; TaskFragment keeps the
 * latest in taskData, and each reload of task info replaces it.
 */
package com.soltefen.task.mvp.model.entity;

public class TaskData {
    private int answerQty;
    private int todayAnswerQty;
    private int guessedQty;
    private int guessRightQty;
    private double guessAccuracy;
    private int keepGuessRightQty;

    public int getAnswerQty() {
        return answerQty;
    }

    public int getTodayAnswerQty() {
        return todayAnswerQty;
    }

    public int getGuessedQty() {
        return guessedQty;
    }

    public int getGuessRightQty() {
        return guessRightQty;
    }

    public double getGuessAccuracy() {
        return guessAccuracy;
    }

    public int getKeepGuessRightQty() {
        return keepGuessRightQty;
    }
}
