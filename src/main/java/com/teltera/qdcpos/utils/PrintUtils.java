/*
 * Renders a view into a bitmap and sends it to the Android print framework as a fit-to-page photo
 * print.
 */
package com.teltera.qdcpos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.print.PrintHelper;
import android.view.View;

public class PrintUtils {
    public static Bitmap getBitmapFromView( View view) {
        view.setDrawingCacheEnabled(true) ;

        view.buildDrawingCache();
        // The drawing-cache bitmap itself is drawn over and returned, not a copy, so it belongs to
        // the view's cache.
        Bitmap bm = view.getDrawingCache() ;
        Bitmap bitmap= bm;


        Canvas canvas = new Canvas(bitmap);

        Drawable bgDrawable = view.getBackground() ;
        // Drawing white when there is no background gives the page opaque pixels instead of
        // transparent ones.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        view.draw(canvas);



        return bitmap;

    }
    public static void doPhotoPrint(View view, Context context) {
        PrintHelper photoPrinter = new PrintHelper(context);
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        photoPrinter.printBitmap("droids.jpg - test print", PrintUtils.getBitmapFromView(view));
    }
}
