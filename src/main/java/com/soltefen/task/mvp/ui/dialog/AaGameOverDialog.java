/*
 * Game-over dialog with give-up and continue buttons; the listener tells them apart by view id.
 */
package com.soltefen.task.mvp.ui.dialog;

import com.soltefen.task.R;

public class AaGameOverDialog extends GameDialog<AaGameOverDialog> {
    public interface OnGameOverListener extends Listener {
    }

    public AaGameOverDialog() {
        super("猫跑掉了，游戏结束", R.id.btn_giveup_game, "放弃", R.id.btn_continue_game, "继续");
    }
}
