/*
 * Handles a tap on the third of CandyProEdit's six beauty tabs. Every tap rewrites all six
 * backgrounds, so exactly one tab ends up bright whatever was highlighted before.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.view.View;

import sweet.camerasweet.eyecandypicturesz.R;

class BeautyLevel2ClickListener implements View.OnClickListener {
    final CandyProEdit edit;

    BeautyLevel2ClickListener(CandyProEdit edit) {
        this.edit = edit;
    }

    /**
     * Highlights tab three and sets beauty level 2.
     */
    public void onClick(View view) {
        edit.tabOne.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabTwo.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabThree.setBackgroundResource(R.drawable.tab_filter_button_bright);
        edit.tabFour.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabFive.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabSix.setBackgroundResource(R.drawable.tab_filter_button);
        // Returns at once; the engine level changes on a new thread and the preview catches up
        // later.
        edit.applyBeautyLevelInBackground(2);
    }
}
