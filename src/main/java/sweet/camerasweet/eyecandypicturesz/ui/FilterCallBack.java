/*
 * Receives a filter render from renderFilter, stores it in workingBitmap, then posts
 * FilterCallBackRunnable to the UI thread with the filter's index.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.graphics.Bitmap;

import droid.filter.magicfilter.utils.ICallBack;

class FilterCallBack implements ICallBack {
    final CandyProEdit edit;
    final int index;
    FilterCallBack(CandyProEdit edit, int index){
        this.edit = edit;
        this.index = index;
    }

    @Override
    public void onCallBack(Object object) {
        edit.workingBitmap =  (Bitmap) object;
        edit.getActivity().runOnUiThread(new FilterCallBackRunnable(this));
    }
}
