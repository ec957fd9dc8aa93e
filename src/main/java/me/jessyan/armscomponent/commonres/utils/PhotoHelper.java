/*
 * Each method builds one intent and starts it for a result from the given activity. takePhoto
 * gives the camera a FileProvider content URI for the target path, so the photo is written to that
 * file. openAlbum asks for any image from external media. cropImage passes the aspect ratio and
 * output size as extras and has the result written to dest. getAlbumImageUri reads the chosen
 * image's URI back from the returned intent.
 */
package me.jessyan.armscomponent.commonres.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import me.jessyan.armscomponent.commonsdk.utils.FileUtils;

/**
 * Camera, album and crop intents; the request codes are the ones the screens' onActivityResult tests.
 */
public class PhotoHelper {
    public static void takePhoto(FragmentActivity activity, String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full picture to this content URI, so the path must lie under a
        // root that the app's file provider covers.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(new File(path)));
        // Lets the camera app write into a URI that belongs to this app.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 256);
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 257);
    }

    public static Uri getAlbumImageUri(Activity activity, Intent data) {
        // A cancelled pick can deliver a null intent, and then null is returned instead of
        // throwing.
        return data == null ? null : data.getData();
    }

    public static void cropImage(Activity activity, Uri source, Uri dest, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, dest);
        // Gives the crop app read access to the source when it is a content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, 259);
    }
}
