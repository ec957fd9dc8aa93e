/*
 * Game progress that GameStore turns to and from JSON: the current level, the highest level
 * unlocked and the best score, with plain getters and setters and no checks on the values.
 */
package com.soltefen.task.mvp.model.entity;

public class GameRecord {
    private int currentlevel;
    private int unlockLevel;
    private long recordHighestScore;

    public int getCurrentlevel() {
        return currentlevel;
    }

    public void setCurrentlevel(int currentlevel) {
        this.currentlevel = currentlevel;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public void setUnlockLevel(int unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

    public long getRecordHighestScore() {
        return recordHighestScore;
    }

    public void setRecordHighestScore(long recordHighestScore) {
        this.recordHighestScore = recordHighestScore;
    }
}
