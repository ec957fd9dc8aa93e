/*
 * Callbacks through which GameView reports each cat move and the game's outcome.
 */
package com.soltefen.task.mvp.ui.view;

public interface OnGameStatusListener {
    /*
     * 猫移动时的回调
     */
    public void onCatMoved();

    /*
	 * 玩家赢了
	 */
    public void onPlayerWin();

    /*
	 * 玩家输了
	 */
    public void onPlayerLose();
}
