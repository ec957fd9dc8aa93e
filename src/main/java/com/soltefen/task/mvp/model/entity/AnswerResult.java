/*
 * Gson-filled verdict for one submitted answer: whether it was right, the coin and red packet
 * rewards, and an answer id for opening the red packet.
 */
package com.soltefen.task.mvp.model.entity;

public class AnswerResult {
    private long answerId;
    private boolean right;
    private double coinReward;
    private double redpacketReward;

    public long getAnswerId() {
        return answerId;
    }

    public boolean isRight() {
        return right;
    }

    public double getCoinReward() {
        return coinReward;
    }

    public double getRedpacketReward() {
        return redpacketReward;
    }
}
