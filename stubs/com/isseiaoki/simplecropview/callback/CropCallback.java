// Stand-in for the SimpleCropView library: receives the result of a crop.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    /**
     * The cropped bitmap.
     */
    void onSuccess(Bitmap cropped);

    /**
     * The crop failed (e.g. there was no bitmap).
     */
    void onError();
}
