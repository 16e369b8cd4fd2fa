/*
 * Returns the cached Typeface for a file name, loading and storing it on the first request.
 */
package com.prilelix.opendata.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads fonts from assets/fonts by file name, once per name.
 */
public class TypeFaceProvider {

    private static final Hashtable<String, Typeface> sTypeFaces = new Hashtable<String, Typeface>();

    public static Typeface getTypeFace(Context context, String fileName) {
        Typeface tempTypeface = sTypeFaces.get(fileName);
        if (tempTypeface == null) {
            // The static cache keeps each font for the life of the process, so later calls skip
            // reading the asset.
            tempTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
            sTypeFaces.put(fileName, tempTypeface);
        }
        return tempTypeface;
    }
}
