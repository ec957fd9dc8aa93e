/*
 * Binds GameCatchCatFragment's view fields to views in the inflated layout by id, and routes
 * back-button clicks to the fragment's onViewClicked through a debouncing listener. unbind
 * releases the fields and the listener and can run only once.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.task.R;
import com.soltefen.task.mvp.ui.view.catchcat.GameView;

public class GameCatchCatFragment_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind; null marks the bindings as already released.
     */
    private GameCatchCatFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View viewBtnGameBack;

    @UiThread
    public GameCatchCatFragment_ViewBinding(GameCatchCatFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of the wrong type throws, and the
        // message names the field.
        target.gameView = Utils.findRequiredViewAsType(source, R.id.gameView, "field 'gameView'", GameView.class);
        target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'tvCurrentLevel'", TextView.class);
        target.tvCurrentStrength = Utils.findRequiredViewAsType(source, R.id.tv_current_strength, "field 'tvCurrentStrength'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_game_back, "field 'btnGameBack' and method 'onViewClicked'");
        target.btnGameBack = Utils.castView(view, R.id.btn_game_back, "field 'btnGameBack'", Button.class);
        viewBtnGameBack = view;
        // Rapid repeated clicks are filtered. The rest go to onViewClicked, which checks the id
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMaxLevelRecord = Utils.findRequiredViewAsType(source, R.id.tv_max_level_record, "field 'tvMaxLevelRecord'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameCatchCatFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gameView = null;
        target.tvCurrentLevel = null;
        target.tvCurrentStrength = null;
        target.btnGameBack = null;
        target.tvMaxLevelRecord = null;

        // Removing the listener drops its reference to the fragment, so the button no longer calls
        // into it.
        viewBtnGameBack.setOnClickListener(null);
        viewBtnGameBack = null;
    }
}
