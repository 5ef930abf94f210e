package sweet.camerasweet.eyecandypicturesz.ui;

import android.view.View;

import sweet.camerasweet.eyecandypicturesz.R;

/**
 * Holds only the editor. The tab views are read from it at click time, so they must be bound
 * before the first tap.
 */
class BeautyLevel0ClickListener implements View.OnClickListener {
    final CandyProEdit edit;

    BeautyLevel0ClickListener(CandyProEdit edit) {
        this.edit = edit;
    }

    /**
     * Highlights tab one and sets beauty level 0. Each tab listener class is the same apart
     * from its tab and its index.
     */
    public void onClick(View view) {
        // All six backgrounds are set on every tap, so exactly one tab is bright whatever was
        // selected before.
        edit.tabOne.setBackgroundResource(R.drawable.tab_filter_button_bright);
        edit.tabTwo.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabThree.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabFour.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabFive.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabSix.setBackgroundResource(R.drawable.tab_filter_button);
        edit.applyBeautyLevelInBackground(0);
    }
}
