/*
 * Plain screen started from an Activity with an int type extra; a type of 2, for example, shows as
 * the row "type: 2".
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;

public class SubordinateListActivity extends PlainScreenActivity {
    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, SubordinateListActivity.class).putExtra("type", type));
    }
}
