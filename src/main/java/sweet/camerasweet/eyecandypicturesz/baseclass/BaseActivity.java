/*
 * Hosts the editing screens and their toolbar. showFragment adds a fragment tagged with its class
 * name, and the startSubActivity methods open CandySubActivity with a fragment class name in the
 * intent action. Four flags record which toolbar actions the current screen wants. Each setter
 * stores its flag and reapplies all four to the menu kept from onCreateOptionsMenu or
 * onPrepareOptionsMenu, so flags set before the menu exists take effect once it is built.
 * onOptionsItemSelected sends apply and cancel to the CandyProEdit fragment found by tag, and
 * sends magazine to whichever editing fragment sits on top of the container.
 */
package sweet.camerasweet.eyecandypicturesz.baseclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.model.Frame;
import sweet.camerasweet.eyecandypicturesz.ui.CandyBaseCollageFragment;
import sweet.camerasweet.eyecandypicturesz.ui.CandyEditFrag;
import sweet.camerasweet.eyecandypicturesz.ui.CandyProEdit;
import sweet.camerasweet.eyecandypicturesz.ui.CandySubActivity;
import sweet.camerasweet.eyecandypicturesz.ui.CandyTextFrag;

/**
 * Shows fragments by class name, opens CandySubActivity for a fragment, and drives the toolbar
 * actions (magazine/save, apply, cancel, done) of the shown screen.
 */
public class BaseActivity extends ApiActivity {

    /** The frame handed between the editor and its sub-editors. */
    public static Frame currentFrame;
    /** Extra height taken from the editor's preview area. */
    public static int reservedHeight;

    /**
     * Wanted visibility of each action, kept apart from the menu because the setters can run
     * before the menu is inflated.
     */
    private boolean magazineVisible, applyVisible, cancelVisible, doneVisible;
    /**
     * Null until onCreateOptionsMenu or onPrepareOptionsMenu first runs.
     */
    private Menu menu;

    /**
     * Adds the named fragment to the container with its class name as tag, so it can be found
     * again with findFragmentByTag. A non-null backStackName puts the change on the back stack.
     */
    public void showFragment(String className, String backStackName, Bundle args) {
        // Fragment.instantiate creates the fragment by reflection, so className must name a
        // Fragment subclass with a public no-argument constructor; args becomes its arguments
        // bundle.
        Fragment fragment = Fragment.instantiate(this, className, args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add, not replace: earlier fragments stay in the container under the new one. The
        // class-name tag is what findShown searches for.
        transaction.add(R.id.fragment_container, fragment, className);
        // With a back-stack entry, a back press takes this fragment off again.
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        // commit only schedules the transaction, so the fragment cannot be found by tag until the
        // transaction has run.
        transaction.commit();
    }

    private Intent subActivityIntent(String fragmentClassName, Bundle args) {
        Intent intent = new Intent(this, CandySubActivity.class);
        // The fragment class name goes in the action rather than in an extra, so keys in args
        // cannot overwrite it.
        intent.setAction(fragmentClassName);
        if (args != null) {
            intent.putExtras(args);
        }
        return intent;
    }

    public void startSubActivity(String fragmentClassName, Bundle args) {
        startActivity(subActivityIntent(fragmentClassName, args));
    }

    public void startSubActivityForResult(String fragmentClassName, Bundle args, int requestCode) {
        startActivityForResult(subActivityIntent(fragmentClassName, args), requestCode);
    }

    public TextView getTitleView() {
        return (TextView) findViewById(R.id.toolbar_title);
    }

    public void setMagazineVisible(boolean visible) {
        magazineVisible = visible;
        applyVisibility();
    }

    public void setApplyVisible(boolean visible) {
        applyVisible = visible;
        applyVisibility();
    }

    public void setCancelVisible(boolean visible) {
        cancelVisible = visible;
        applyVisibility();
    }

    public void setDoneVisible(boolean visible) {
        doneVisible = visible;
        applyVisibility();
    }

    private void applyVisibility() {
        // Before the menu exists the flags are only stored; onCreateOptionsMenu applies them
        // later.
        if (menu == null) {
            return;
        }
        menu.findItem(R.id.action_magazine).setVisible(magazineVisible);
        menu.findItem(R.id.action_apply).setVisible(applyVisible);
        menu.findItem(R.id.action_cancel).setVisible(cancelVisible);
        menu.findItem(R.id.action_done).setVisible(doneVisible);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sub, menu);
        // Kept so that later setter calls can change item visibility directly.
        this.menu = menu;
        applyVisibility();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is taken again here so the current flags hold each time the menu is prepared.
        this.menu = menu;
        applyVisibility();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Finds only fragments added by showFragment, because it looks up the tag that method sets
     * from the class name.
     */
    private Fragment findShown(Class type) {
        return getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Looked up before the switch, for every item, including those that do not use it.
        CandyProEdit editor = (CandyProEdit) findShown(CandyProEdit.class);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_apply:
                editor.onNextPressed();
                return true;
            case R.id.action_cancel:
                editor.showDiscardDialog();
                return true;
            case R.id.action_done:
                finish();
                return true;
            case R.id.action_magazine:
                // findFragmentById gives the most recently added fragment in the container, so the
                // top screen decides what saving means.
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (shown instanceof CandyEditFrag) {
                    ((CandyEditFrag) shown).cropImage();
                } else if (shown instanceof CandyTextFrag) {
                    ((CandyTextFrag) shown).saveAndClose();
                } else if (shown instanceof CandyBaseCollageFragment) {
                    ((CandyBaseCollageFragment) shown).saveCollage();
                } else if (shown instanceof CandyProEdit) {
                    // Saves through the editor's own click handler, as if its save button had been
                    // tapped, passing that button's view.
                    editor.onClick(shown.getView().findViewById(R.id.btn_save));
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
