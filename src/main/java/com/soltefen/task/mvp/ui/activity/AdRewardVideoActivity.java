package com.soltefen.task.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

/** Stand-in for the rewarded-video ad (no ad network): its close button ends it with RESULT_OK, as a watched ad. */
public class AdRewardVideoActivity extends Activity {
    /**
     * The result returns to the given activity's onActivityResult with this requestCode.
     * MainActivity hands it on to its fragments.
     */
    public static void startForResult(Activity activity, String adId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AdRewardVideoActivity.class).putExtra("adId", adId), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("广告 " + getIntent().getStringExtra("adId"));
        Button close = new Button(this);
        close.setText("关闭");
        // Only this button sets RESULT_OK. Leaving any other way keeps the default
        // RESULT_CANCELED.
        close.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        setContentView(close);
    }
}
