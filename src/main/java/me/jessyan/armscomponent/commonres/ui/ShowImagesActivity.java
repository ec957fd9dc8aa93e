/*
 * Started with title and url extras. The title goes to the window, a new ImageView becomes the
 * whole content, and ImageLoader loads the url into it. The view is set as content before the load
 * begins, so the loader targets a view that is already attached.
 */
package me.jessyan.armscomponent.commonres.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import me.jessyan.armscomponent.commonres.utils.ImageLoader;

/**
 * Shows one image full screen.
 */
public class ShowImagesActivity extends Activity {
    public static void start(Context context, String title, String url) {
        context.startActivity(new Intent(context, ShowImagesActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        ImageView image = new ImageView(this);
        setContentView(image);
        ImageLoader.loadImage(this, getIntent().getStringExtra("url"), image);
    }
}
