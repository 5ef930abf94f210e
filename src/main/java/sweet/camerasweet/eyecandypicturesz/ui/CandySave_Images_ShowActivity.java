/*
 * Shows, in a grid, the entries of a CandySelfiCamera folder under the public Pictures directory,
 * and opens one on tap. onCreate sets up the image loader and display options and requests a
 * banner ad. It then starts LoadSavedImagesTask, which fills imagePaths through loadImagePaths off
 * the main thread and attaches a CandyMyImageAdpter to the grid. Tapping a cell sends that cell's
 * path to CandyImage_Activity and finishes this screen.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.R;

public class CandySave_Images_ShowActivity extends Activity {
	
	/**
	 * Configures the shared ImageLoader singleton: one cached size per image in memory, MD5-hashed
	 * disk cache file names, and last-in-first-out task order so the most recently requested cells
	 * load first.
	 */
	public static void initImageLoader(Context context) {
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
		
						.threadPriority(3)
						.denyCacheImageMultipleSizesInMemory()
						.discCacheFileNameGenerator(new Md5FileNameGenerator())
						.tasksProcessingOrder(QueueProcessingType.LIFO)
						.build();

		
		ImageLoader.getInstance().init(config);
	}

	GridView gridView;
	ArrayList imagePaths;
	CandyMyImageAdpter adapter;
	ImageButton backButton;
	ArrayList imagePathList = new ArrayList();
	File[] imageFiles;

	DisplayImageOptions displayOptions;

	/**
	 * Creates the folder if it is absent, then appends the absolute path of every entry listFiles
	 * returns, with no filter by type. The list is a field that is not cleared here, so each call
	 * adds to what earlier calls left. A null result from listFiles is treated as an empty folder
	 * by the loop condition.
	 */
	public ArrayList loadImagePaths() {

		File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"CandySelfiCamera");

		if (!directory.exists()) {
			directory.mkdirs();
		}
		if (directory.isDirectory()) {
			this.imageFiles = directory.listFiles();
			for (int i = 0; this.imageFiles != null && i < this.imageFiles.length; i++) {
				this.imagePathList.add(this.imageFiles[i].getAbsolutePath());
			}
		}
		return this.imagePathList;
	}

	public void onBackPressed() {
		
		super.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initImageLoader(getApplicationContext());
		this.displayOptions = new DisplayImageOptions.Builder()
		
				.showImageOnLoading(0)
				.showImageForEmptyUri(Color.GREEN)
				.showImageOnFail(Color.BLACK)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		setContentView(R.layout.candy_activity_saveimages);
		// The ad request sits in a try so that an exception from the ad view does not stop the
		// screen from opening.
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView adView = (AdView) findViewById(R.id.nativeAdView_mayimages_show);
			adView.loadAd(adRequest);

		} catch (Exception e) {
			
		}
		this.backButton = (ImageButton) findViewById(R.id.backButton_show_my_save_creation);
		this.backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				CandySave_Images_ShowActivity.this.onBackPressed();
			}
		});
		this.gridView = (GridView) findViewById(R.id.gridView_savemulti_images);

		// The task replaces imagePaths with an empty list before loading, so the grid has no
		// adapter and no cells until it finishes.
		new LoadSavedImagesTask(this).execute(new Void[0]);

		this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView parent, View view, int position, long id) {
				Intent intent = new Intent(CandySave_Images_ShowActivity.this.getApplicationContext(),
						CandyImage_Activity.class);
				// position indexes imagePaths, the list the grid adapter was built from.
				intent.putExtra("imageID", (String) CandySave_Images_ShowActivity.this.imagePaths.get(position));
				CandySave_Images_ShowActivity.this.startActivity(intent);
				CandySave_Images_ShowActivity.this.finish();
			}
		});

	}


}
