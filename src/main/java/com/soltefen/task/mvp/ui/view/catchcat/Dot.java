/*
 * Holds one board cell: a fixed column x and row y, plus a status code that GameView reads and
 * changes as play goes on. Dot does not override equals or hashCode, so a map keyed by Dot
 * compares cells by object identity.
 */
package com.soltefen.task.mvp.ui.view.catchcat;

public class Dot {
    /**
     * Dot(0,0)位于第一行的最左边一个
     */
    private int x;
    private int y;
    /**
     * 0:可选状态 1:不可选状态 9:表示猫的位置
     */
    private int status;

    public Dot() {
    }

    public Dot(int x, int y) {
        this.x = x;
        this.y = y;
        this.status = 0;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Dot{" +
                "x=" + x +
                ", y=" + y +
                ", status=" + status +
                '}';
    }
}
