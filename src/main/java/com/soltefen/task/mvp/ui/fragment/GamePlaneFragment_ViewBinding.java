/*
 * Binds GamePlaneFragment's score, strength, record, game view, pause button and status layout,
 * and sends taps on the pause and start buttons to onViewClicked; unbind undoes both.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.task.R;
import com.soltefen.task.mvp.ui.view.plane.GameView;

/**
 * ButterKnife binding: it looks up the required views and wires pause and start to onViewClicked.
 */
public class GamePlaneFragment_ViewBinding implements Unbinder {

    private GamePlaneFragment target;

    private View[] clickViews;

    @UiThread
    public GamePlaneFragment_ViewBinding(GamePlaneFragment target, View source) {
        this.target = target;

        target.tvCurrentScore = Utils.findRequiredViewAsType(source, R.id.tv_current_score, "field 'tvCurrentScore'", TextView.class);
        target.tvCurrentStrength = Utils.findRequiredViewAsType(source, R.id.tv_current_strength, "field 'tvCurrentStrength'", TextView.class);
        target.tvRecordHighestScore = Utils.findRequiredViewAsType(source, R.id.tv_record_highest_score, "field 'tvRecordHighestScore'", TextView.class);
        target.gameView = Utils.findRequiredViewAsType(source, R.id.gameView, "field 'gameView'", GameView.class);
        // btnPause is both a field and a click target, so it is looked up once and reused in
        // clickViews.
        target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btnPause' and method 'onViewClicked'", Button.class);
        target.llGameStatus = Utils.findRequiredViewAsType(source, R.id.ll_game_status, "field 'llGameStatus'", LinearLayout.class);
        // The start button has no field on the fragment: it is found only to get a listener, and
        // clickViews keeps it so unbind can reach it.
        clickViews = new View[]{target.btnPause, Utils.findRequiredView(source, R.id.btn_game_start, "method 'onViewClicked'")};
        for (View clickView : clickViews) {
            // One debouncing listener per view, each passing its own view to onViewClicked.
            clickView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        GamePlaneFragment target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCurrentScore = null;
        target.tvCurrentStrength = null;
        target.tvRecordHighestScore = null;
        target.gameView = null;
        target.btnPause = null;
        target.llGameStatus = null;

        // Listeners are removed through clickViews because the fragment's btnPause field is
        // already null here.
        for (View clickView : clickViews) {
            clickView.setOnClickListener(null);
        }
        clickViews = null;
    }
}
