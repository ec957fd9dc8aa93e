/*
 * The vertical content layout is created in onCreate. Subclasses call super.onCreate first and
 * then add() their own views, which land below the extra rows.
 */
package com.soltefen.user.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/** A plain screen titled by its label or "titleRes" extra, listing the other values it was started with. */
public abstract class PlainScreenActivity extends FragmentActivity {
    private LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
        Bundle extras = getIntent().getExtras();
        // With no extras, the screen keeps its default title and shows no rows.
        if (extras == null) return;
        // Rows follow the Bundle's key order, which need not match the order the extras were put
        // in; for example, a type extra of "A" shows as "type: A".
        for (String key : extras.keySet()) {
            if (key.equals("titleRes")) {
                setTitle(extras.getInt(key));
            } else {
                add(new TextView(this)).setText(key + ": " + extras.get(key));
            }
        }
    }

    /**
     * Returns its argument so a caller can add a view and configure it in one expression, as in
     * add(password).setHint(...).
     */
    protected <V extends View> V add(V view) {
        content.addView(view);
        return view;
    }
}
