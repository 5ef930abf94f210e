/*
 * Loads the saved-image paths for CandySave_Images_ShowActivity on a worker thread and then fills
 * its grid, with a progress dialog shown for the whole load. The raw AsyncTask callbacks delegate
 * to loadPaths and showPaths.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

public class LoadSavedImagesTask extends AsyncTask {
	ProgressDialog progressDialog;
	final CandySave_Images_ShowActivity activity;

	public LoadSavedImagesTask(
			CandySave_Images_ShowActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Runs on the worker thread and writes the activity's imagePaths field directly.
	 */
	protected Void loadPaths(Void[] params) {
		this.activity.imagePaths = this.activity.loadImagePaths();
		
		return null;
	}

	protected void showPaths(Void result) {

		super.onPostExecute(result);
		// The grid gets an adapter only when at least one path was found; with none it stays
		// empty.
		if ((this.activity.imagePaths.size() >= 1)
				&& (this.activity.imagePaths != null)) {
			this.activity.adapter = new CandyMyImageAdpter(this.activity,
					this.activity.imagePaths);
			this.activity.gridView.setAdapter(this.activity.adapter);
		}
		this.progressDialog.dismiss();
	}

	protected Void doInBackground(Object[] params) {
		return loadPaths((Void[]) params);
	}

	protected void onPostExecute(Object result) {
		showPaths((Void) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new ProgressDialog(this.activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		this.progressDialog.setMessage("Loading...");
		this.progressDialog.show();
		// A fresh list is set before the worker starts, so imagePaths is not null during the load.
		this.activity.imagePaths = new ArrayList();
		this.activity.imagePaths.clear();
	}
}
