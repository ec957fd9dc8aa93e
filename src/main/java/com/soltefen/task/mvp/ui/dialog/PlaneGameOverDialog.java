/*
 * Game-over dialog whose message carries the final score, with restart and continue buttons told
 * apart by id.
 */
package com.soltefen.task.mvp.ui.dialog;

import com.soltefen.task.R;

public class PlaneGameOverDialog extends GameDialog<PlaneGameOverDialog> {
    public interface OnGameOverListener extends Listener {
    }

    public PlaneGameOverDialog(long score) {
        super("游戏结束，得分: " + score, R.id.btn_game_restart, "重新开始", R.id.btn_game_continue, "继续");
    }
}
