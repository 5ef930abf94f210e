/*
 * Dismisses the filter tutorial for good by storing false under TutorialFilter2, which the filter
 * button checks, then hides it.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.view.View;

class TutorialClickListener implements View.OnClickListener {
    final CandyProEdit edit;

    TutorialClickListener(CandyProEdit edit) {
        this.edit = edit;
    }

    public void onClick(View view) {
        edit.prefsEditor.putBoolean("TutorialFilter2", false).apply();
        edit.tutorial.setVisibility(View.GONE);
    }
}
