/*
 * On the UI thread, shows the rendered workingBitmap, makes its index current so swipes continue
 * from it, and flashes the filter's name.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

class FilterCallBackRunnable implements Runnable {
    final FilterCallBack callBack;
    FilterCallBackRunnable(FilterCallBack callBack)
    {
        this.callBack = callBack;
    }
    @Override
    public void run() {
        callBack.edit.showBitmap( callBack.edit.workingBitmap);
        callBack.edit.filterIndex  = callBack.index;
        callBack.edit.showFilterName(callBack.edit.filterIndex);
    }
}
