package sweet.camerasweet.eyecandypicturesz.ui;

import android.graphics.Bitmap;

import droid.filter.magicfilter.utils.ICallBack;

/**
 * Receives the filtered result, which may come off the UI thread.
 */
class CandyPhotoMagezineFrag$MyonFilterChangeListener$MyICallBack implements ICallBack {
    final CandyPhotoMagezineFrag$MyonFilterChangeListener listener;

    CandyPhotoMagezineFrag$MyonFilterChangeListener$MyICallBack(CandyPhotoMagezineFrag$MyonFilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallBack(Object obj) {
        // The bitmap is stored here, but it is shown only via the UI-thread runnable.
        listener.frag.selectedFrame.currentBitmap = (Bitmap)obj;
        listener.frag.getActivity().runOnUiThread(new CandyPhotoMagezineFrag$MyonFilterChangeListener$MyICallBack$MyRunnable(this));
    }
}
