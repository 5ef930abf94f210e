// Stand-in for the SimpleCropView library: receives the outcome of loading an image.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    /**
     * The image was loaded and is shown.
     */
    void onSuccess();

    /**
     * The image could not be loaded.
     */
    void onError();
}
