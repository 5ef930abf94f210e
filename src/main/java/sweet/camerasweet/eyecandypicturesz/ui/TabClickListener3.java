package sweet.camerasweet.eyecandypicturesz.ui;

import android.view.View;

import sweet.camerasweet.eyecandypicturesz.R;

class TabClickListener3 implements View.OnClickListener {
    final CandyProEdit edit;

    TabClickListener3(CandyProEdit edit) {
        this.edit = edit;
    }

    /**
     * Highlights tab four and applies engine filter 3.
     */
    public void onClick(View view) {
        edit.tabOne.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabTwo.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabThree.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabFour.setBackgroundResource(R.drawable.tab_filter_button_bright);
        edit.tabFive.setBackgroundResource(R.drawable.tab_filter_button);
        edit.tabSix.setBackgroundResource(R.drawable.tab_filter_button);
        edit.applyFilterInBackground(3);
    }
}
