/*
 * Opens the app, taps every tab in turn, saves a PNG of each resulting screen under target/screens
 * and prints the visible texts of its view tree. If a tab starts another activity, that activity
 * is built and set up from the started intent and drawn. Otherwise the main activity itself is
 * drawn.
 */
package com.soltefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import java.io.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The program's start (see README). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screens extends ServerTestBase {
    @Test
    public void start() throws Exception {
        openTab("我的");
        // Takes the tab bar to be the first child of main_content's parent, so the test depends on
        // that layout order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.main_content).getParent()).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            click(tab);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            View root = (opened == null ? activity : Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                    .asSubclass(Activity.class), opened).setup().get()).getWindow().getDecorView();
            // The condition is never true, so waitFor always runs its full 250 rounds of 20 ms,
            // about five seconds. This gives images and server results time to arrive before
            // drawing.
            waitFor(() -> false);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + tab.getText() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + tab.getText() + " (" + file + "):" + texts(root));
        }
    }

    private static String texts(View view) {
        // Collects texts depth-first, with each parent before its children. A child that is not
        // VISIBLE hides its whole subtree from the output.
        String texts = view instanceof TextView ? " [" + ((TextView) view).getText() + "]" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) texts += texts(child);
        }
        return texts;
    }
}
