package com.q1.common.image;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

/**
 * Shows images in ImageViews; GIF resources play as animations where the platform decodes them.
 */
public class ImageLoaderManager {

    private static final ImageLoaderManager sInstance = new ImageLoaderManager();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return sInstance;
    }

    public void displayImageGif(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(
                        ImageDecoder.createSource(imageView.getResources(), resId));
                imageView.setImageDrawable(drawable);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                return;
            } catch (Exception e) {
                // not decodable as an animation: shown as a still image below
            }
        }
        imageView.setImageResource(resId);
    }
}
