/*
 * Level-passed dialog with one next-level button, handed to the listener through GameDialog.
 */
package com.soltefen.task.mvp.ui.dialog;

import com.soltefen.task.R;

public class CatchCatPassedDialog extends GameDialog<CatchCatPassedDialog> {
    public interface OnPassedListener extends Listener {
    }

    public CatchCatPassedDialog() {
        super("恭喜过关！", R.id.btn_next_level, "下一关");
    }
}
