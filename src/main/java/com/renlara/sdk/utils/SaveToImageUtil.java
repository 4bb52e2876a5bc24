/*
 * Draws the two lines in black on a white 600 by 240 picture and hands it to the system gallery,
 * with line1 also used as the picture's description. A failed insert is only logged, so callers
 * get no sign of whether the picture was saved.
 */
package com.renlara.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;

/**
 * Saves two lines of text (a guest's account and password) as a picture in the gallery.
 */
public class SaveToImageUtil {
    private static SaveToImageUtil instance;

    public static synchronized SaveToImageUtil getInstance() {
        if (instance == null) {
            instance = new SaveToImageUtil();
        }
        return instance;
    }

    public void saveToImage(Context context, String line1, String line2) {
        Bitmap bitmap = Bitmap.createBitmap(600, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        // With baselines at y 100 and 170 and 40 px text, both lines fit; text wider than 560 px
        // is cut off at the right edge.
        canvas.drawText(line1, 40, 100, paint);
        canvas.drawText(line2, 40, 170, paint);
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "account", line1);
        } catch (Exception e) {
            LogUtils.e("saveToImage fail: " + e.getMessage());
        }
    }
}
