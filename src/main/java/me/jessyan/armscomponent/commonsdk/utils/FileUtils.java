/*
 * Creates distinct jpg paths in the app's external pictures folder and turns files into content
 * URIs shared through the app's FileProvider.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class FileUtils {
    /**
     * A new jpg path in the app's pictures folder.
     */
    public static String createImagePath(Context context, int index) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Joining nanoTime with index keeps names distinct when several paths are made in a burst,
        // for example IMG_<nanos>_0.jpg and IMG_<nanos>_1.jpg.
        return new File(dir, "IMG_" + System.nanoTime() + "_" + index + ".jpg").getAbsolutePath();
    }

    public static Uri getFileUri(File file) {
        // The authority is the package name plus ".fileprovider", and it must match the provider
        // declared for the app.
        return FileProvider.getUriForFile(Utils.getApp(), Utils.getApp().getPackageName() + ".fileprovider", file);
    }
}
