/*
 * Builds the main screen in code: a row of equal-width tab buttons above a content frame. Each tab
 * but one swaps a new instance of its fragment into the frame, while the settings tab opens
 * SettingActivity instead. Activity results reach every fragment the manager holds, so a fragment
 * that started an activity through this one still gets the answer.
 */
package com.soltefen.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltefen.task.mvp.ui.fragment.GameAnswerFragment;
import com.soltefen.task.mvp.ui.fragment.GameCatchCatFragment;
import com.soltefen.task.mvp.ui.fragment.GamePlaneFragment;
import com.soltefen.user.mvp.ui.activity.SettingActivity;
import com.soltefen.user.mvp.ui.fragment.UserFragment;

/** The launcher: one tab per module screen, and the way into the settings. */
public class MainActivity extends FragmentActivity {
    /**
     * Row of tab buttons: addTab appends to it, and onCreate clicks its first child.
     */
    private LinearLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tabs = new LinearLayout(this);
        root.addView(tabs);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.main_content);
        // Height 0 with weight 1 lets the frame take all the height the tab row leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        addTab("我的", UserFragment.class);
        addTab("设置").setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        addTab("答题", GameAnswerFragment.class);
        addTab("抓猫", GameCatchCatFragment.class);
        addTab("飞机", GamePlaneFragment.class);
        // Only on a fresh start: after recreation the fragment manager puts back the fragment that
        // was shown, and a click here would replace it.
        if (savedInstanceState == null) {
            tabs.getChildAt(0).performClick();
        }
    }

    /** Hands results on to the shown screen: the games start the ad from this activity. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Button addTab(String name) {
        Button tab = new Button(this);
        tab.setText(name);
        // Width 0 and weight 1 each, so the five tabs split the row into equal fifths.
        tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    private void addTab(String name, Class<? extends Fragment> fragment) {
        // Each click builds a new fragment of the class, and commitNow applies the swap at once
        // rather than later.
        addTab(name).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, fragment, null).commitNow());
    }
}
