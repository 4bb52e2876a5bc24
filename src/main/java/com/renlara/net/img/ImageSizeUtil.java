package com.renlara.net.img;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Sizes for decoding an image no larger than the ImageView that shows it.
 */
public class ImageSizeUtil {

    public static class ImageSize {
        int width;
        int height;
    }

    /**
     * The view's size, else its layout size, else its max size, else the screen's.
     */
    public static ImageSize getImageViewSize(ImageView imageView) {
        ImageSize imageSize = new ImageSize();
        DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        imageSize.width = pick(imageView.getWidth(), lp == null ? 0 : lp.width, imageView.getMaxWidth(), metrics.widthPixels);
        imageSize.height = pick(imageView.getHeight(), lp == null ? 0 : lp.height, imageView.getMaxHeight(), metrics.heightPixels);
        return imageSize;
    }

    private static int pick(int size, int layoutSize, int maxSize, int screenSize) {
        if (size <= 0) {
            size = layoutSize;
        }
        if (size <= 0) {
            size = maxSize;
        }
        return size <= 0 || size == Integer.MAX_VALUE ? screenSize : size;
    }

    /**
     * The sample size that brings the image down to at most reqWidth x reqHeight.
     */
    public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            int widthRadio = Math.round(options.outWidth * 1.0f / reqWidth);
            int heightRadio = Math.round(options.outHeight * 1.0f / reqHeight);
            inSampleSize = Math.max(widthRadio, heightRadio);
        }
        return inSampleSize;
    }
}
