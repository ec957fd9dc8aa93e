/*
 * Loads an image URL into an ImageView through Glide. When circle is true the image is
 * circle-cropped; otherwise it is loaded as it is.
 */
package me.jessyan.armscomponent.commonres.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ImageLoadUtils {
    public static void loadImage(Context context, String url, boolean circle, ImageView imageView) {
        RequestBuilder<?> request = Glide.with(context).load(url);
        (circle ? request.circleCrop() : request).into(imageView);
    }
}
