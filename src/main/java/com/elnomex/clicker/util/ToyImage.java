/*
 * Loads the bitmap named by a toy's drawable resource id and finds the slice of that image that
 * matches the toy's current animation frame.
 */
package com.elnomex.clicker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.res.ResourcesCompat;

import com.elnomex.clicker.toy.Toy;

public class ToyImage {

    Toy toy;

    BitmapDrawable gameToyImage;

    public ToyImage(Context context, Toy toy) {
        this.toy = toy;
        // An id of 0 skips loading, so getGameImage then returns null.
        if(toy.toyDrawable != 0) {
            gameToyImage = (BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), toy.toyDrawable, null);
        }
    }

    public Bitmap getGameImage() {
        if(gameToyImage == null)
            return null;

        return gameToyImage.getBitmap();
    }

    /**
     * Frames sit side by side in one row. For example, frame 2 with width 32 spans x 64 to 96 and
     * y 0 to the toy's height.
     */
    public Rect calculateBlockPositionInImage() {
        return new Rect(toy.animationFrame*toy.width, 0,
                (toy.animationFrame + 1)*toy.width, toy.height);
    }
}
