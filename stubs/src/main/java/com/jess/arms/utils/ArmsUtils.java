/* Stand-in for the MVP framework's utilities: the two that the screens call. */
package com.jess.arms.utils;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;

public class ArmsUtils {
    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        // The framework also sets fixed size and an item animator.
        recyclerView.setLayoutManager(layoutManager);
    }

    public static void startActivity(Class<?> activityClass) {
        Utils.getApp().startActivity(new Intent(Utils.getApp(), activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
