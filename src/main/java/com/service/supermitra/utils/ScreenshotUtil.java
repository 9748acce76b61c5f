package com.service.supermitra.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Draws a view (a receipt) into a bitmap, to be saved or shared.
 */
public class ScreenshotUtil {

    private static ScreenshotUtil mInstance;

    public static ScreenshotUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ScreenshotUtil();
        }
        return mInstance;
    }

    /**
     * The view as it is drawn now, or null when it has no size yet.
     */
    public Bitmap takeScreenshotForView(View view) {
        // A view that has not been laid out has zero size, and createBitmap rejects a zero width
        // or height.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // Four bytes per pixel: a 1080 x 1920 view takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new bitmap is fully transparent; painting white first gives the receipt an opaque
        // background.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
