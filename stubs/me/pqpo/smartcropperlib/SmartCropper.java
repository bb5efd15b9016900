// Plain stand-in for SmartCropper (a native document border scan; not served): gives the corners
// of the whole picture as the border found.
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Point;

public class SmartCropper {

    /** Corners top-left, top-right, bottom-right, bottom-left in bitmap pixels; null for no bitmap. */
    public static Point[] scan(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }
}
