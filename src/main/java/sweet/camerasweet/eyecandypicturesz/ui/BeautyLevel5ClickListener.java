/*
 * Handles a tap on the last of CandyProEdit's six beauty tabs, the tab onCreateView highlights
 * first. Every tap rewrites all six backgrounds, so exactly one tab stays bright.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.view.View;

import sweet.camerasweet.eyecandypicturesz.R;

class BeautyLevel5ClickListener implements View.OnClickListener {
    final CandyProEdit edit;

    BeautyLevel5ClickListener(CandyProEdit edit) {
        this.edit = edit;
    }

    /**
     * Highlights tab six and sets beauty level 5.
     */
    public void onClick(View view) {
        edit.tabOne.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabTwo.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabThree.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabFour.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabFive.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabSix.setBackgroundResource(R.drawable.tab_filter_button_bright);
        // Returns at once; the engine level changes on a new thread and the preview catches up
        // later.
        edit.applyBeautyLevelInBackground(5);
    }
}
