/*
 * Lets the user pick photos from the device's MediaStore. loadItems reads every image row, keeps
 * those whose file exists and whose size is non-zero, and buildBuckets groups them into buckets.
 * setupAdapter shows the buckets in a two-column grid, and tapping one makes showImages swap in a
 * four-column grid of that bucket's images. In multi-select mode each selection change updates the
 * action bar title and a horizontal strip of selected images, and returnSelectedImages sends their
 * paths back to the calling activity. onBackPressed steps back from images to buckets, then clears
 * the selection, then closes the screen.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;

import droid.filter.magicfilter.utils.ICallBack;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.adapter.CustomImageSelectAdapter;
import sweet.camerasweet.eyecandypicturesz.adapter.CustomImageSelectBucketAdapter;
import sweet.camerasweet.eyecandypicturesz.adapter.CustomImageSelectSelectedAdapter;
import sweet.camerasweet.eyecandypicturesz.baseclass.FilesBaseFragment;
import sweet.camerasweet.eyecandypicturesz.model.FileImage;
import sweet.camerasweet.eyecandypicturesz.model.GalleryBucket;

public class CandyPhotosFragment extends FilesBaseFragment {

    /**
     * Holds every image from the last loadItems; it is cleared and refilled in place, so the list
     * object stays the same across loads.
     */
    public ArrayList images;
    /**
     * The column order matters: loadItems reads each value through this array's index, so
     * projection[3] must stay the file path, projection[4] the bucket name, and so on.
     */
    private final String[] projection = new String[]{
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.ImageColumns.BUCKET_ID
    };
    CustomImageSelectAdapter imageAdapter;
    private CustomImageSelectSelectedAdapter selectedAdapter;
    private ArrayList<GalleryBucket> buckets;
    private GridLayoutManager gridLayoutManager, wideGridLayoutManager;
    /**
     * Both values are copied from CandyGalleryActivity in onCreate and are not updated afterwards.
     */
    boolean multiSelect;
    int maxSelectImages;


    /**
     * Refresh "selected" images preview in the recycler view
     */
    final void refreshSelectedView() {

        // The strip is only used for multi-select with more than one image allowed; in other modes
        // it is neither built nor shown.
        if (!multiSelect || maxSelectImages == 1)
            return;

        // The strip adapter receives this same list object, so removals through either adapter act
        // on one shared selection.
        final ArrayList selected = imageAdapter.selectedImages;

        if (selected == null || selected.size() == 0)
            recyclerViewSelected.setVisibility(View.GONE);
        else
            recyclerViewSelected.setVisibility(View.VISIBLE);

        if (selected == null) {
            return;
        }

        // The strip adapter is built once; later refreshes point it at the current list and
        // redraw.
        if (selectedAdapter == null) {

            selectedAdapter = new CustomImageSelectSelectedAdapter(getActivity(), selected, new ICallBack() {

                @Override
                public void onCallBack(Object item) {

                    // Removing from the strip clears the image's flag, drops it from the shared
                    // list, refreshes the strip and title, and redraws the grid so the tile loses
                    // its selected look.
                    final FileImage image = (FileImage) item;
                    image.selected = false;
                    imageAdapter.selectedImages.remove(image);
                    refreshSelectedView();
                    if (imageAdapter.selectedImages.size() == 0) {
                        ((CandyGalleryActivity) getActivity()).getSupportActionBar().setTitle(R.string.picker_title_picker);
                    } else {
                        ((CandyGalleryActivity) getActivity()).getSupportActionBar().setTitle(String.format(CandyPhotosFragment.this.getString(R.string.picker_title_picker_selected), imageAdapter.selectedImages.size()));
                    }

                    // The slide-in is skipped for this refresh only; showImages turns it on again.
                    imageAdapter.skipAnimation = true;
                    imageAdapter.notifyDataSetChanged();
                }
            });

            recyclerViewSelected.setAdapter(selectedAdapter);

        } else {
            selectedAdapter.images = selected;
            selectedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches by path rather than by identity; when no path matches it returns 0, the first
     * position.
     */
    private int indexOfImage(ArrayList a, FileImage image) {
        for (int x = 0; x < a.size(); x++) {
            if (((FileImage) a.get(x)).path.equals(image.path))
                return x;
        }
        return 0;
    }

    /**
     * Load list of images into the recycler view
     *
     * @param imageList List of images
     */
    private void showImages(final ArrayList imageList) {

        // A null or empty list shows the no-items text in place of the grid.
        if (imageList != null && imageList.size() > 0) {

            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(wideGridLayoutManager);

            // The grid adapter is created on the first bucket opened and reused for every later
            // bucket; only its images list is swapped, and its multiSelect flag stays as it was at
            // creation.
            if (imageAdapter == null) {

                imageAdapter = new CustomImageSelectAdapter(getActivity(), imageList, new ICallBack() {

                    @Override
                    public void onCallBack(Object item) {

                        FileImage fileImage = (FileImage) item;

                        // Every tap refreshes the strip and sets the title to either the plain
                        // picker title or the formatted count of selected images.
                        refreshSelectedView();
                        if (imageAdapter.selectedImages.size() == 0) {
                            ((CandyGalleryActivity) getActivity()).getSupportActionBar().setTitle(R.string.picker_title_picker);
                        } else {
                            ((CandyGalleryActivity) getActivity()).getSupportActionBar().setTitle(String.format(CandyPhotosFragment.this.getString(R.string.picker_title_picker_selected), imageAdapter.selectedImages.size()));
                        }

                        if (!multiSelect) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("pos", indexOfImage(imageList, fileImage));
                            bundle.putParcelableArrayList("list", imageList);
                        } else if (maxSelectImages == 1) {
                            returnSelectedImages();
                        }

                    }
                }, multiSelect);

            } else {
                imageAdapter.images = imageList;
            }

            // Turns the slide-in back on after the strip's remove callback may have switched it
            // off.
            imageAdapter.skipAnimation = false;
            recyclerView.setAdapter(imageAdapter);

        } else {
            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadItems() {
        // Sorting by bucket id keeps each bucket's rows together, which buildBuckets needs because
        // it groups consecutive images only.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.BUCKET_ID);
        if (cursor != null) {

            // Sized to the row count, which is the most images that can be kept.
            ArrayList<FileImage> temp = new ArrayList<>(cursor.getCount());

            // Rows are read from last to first, so buckets come out in descending bucket-id order.
            if (cursor.moveToLast()) {
                do {
                    // Lets a loader thread stop early.
                    if (Thread.interrupted()) {
                        cursor.close();
                        return;
                    }

                    long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                    String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                    long dateTime = cursor.getLong(cursor.getColumnIndex(projection[2]));
                    String path = cursor.getString(cursor.getColumnIndex(projection[3]));
                    String bucket = cursor.getString(cursor.getColumnIndex(projection[4]));
                    long size = cursor.getLong(cursor.getColumnIndex(projection[5]));
                    int width = cursor.getInt(cursor.getColumnIndex(projection[6]));
                    int height = cursor.getInt(cursor.getColumnIndex(projection[7]));
                    int bucketId = cursor.getInt(cursor.getColumnIndex(projection[8]));

                    final File file = new File(path);
                    // Rows whose file no longer exists or whose size is 0 are left out of the
                    // list.
                    if (file.exists() && size != 0) {
                        FileImage fileImage = new FileImage("TYPE_PHOTO", id, name, dateTime, path, bucket, 0L, size, width, height, bucketId);
                        temp.add(fileImage);
                    }

                } while (cursor.moveToPrevious());
            }
            cursor.close();

            if (images == null) {
                images = new ArrayList<>();
            }

            images.clear();
            images.addAll(temp);

            // Buckets are rebuilt from the fresh list on every load.
            buildBuckets(images);
        }
    }

    /**
     * Call me to return selected images
     */
    public void returnSelectedImages() {

        // Outside multi-select there is no selection for this method to return.
        if (!multiSelect) return;

        if (imageAdapter == null || imageAdapter.selectedImages == null || imageAdapter.selectedImages.size() == 0) {
            utilityMethods.showMessage(recyclerView, getString(R.string.picker_message_no_selection));
            return;
        }

        // exactSelectImages acts as a minimum: with 3 required and 2 selected the message is shown
        // and nothing is returned, while 3 or 4 selected pass.
        if (imageAdapter == null || imageAdapter.selectedImages == null || imageAdapter.selectedImages.size() < ((CandyGalleryActivity) getActivity()).exactSelectImages) {
            utilityMethods.showMessage(recyclerView, String.format(getString(R.string.picker_message_exact_selection), ((CandyGalleryActivity) getActivity()).exactSelectImages));
            return;
        }

        /** Return the selected images as a string list by intent */
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < imageAdapter.selectedImages.size(); i++) {
            // Only the paths are returned, in list order, under the key selected_images.
            paths.add(imageAdapter.selectedImages.get(i).path);
        }
        bundle.putStringArrayList("selected_images", paths);
        intent.putExtras(bundle);
        // The result is set before finishing so that the calling activity receives it.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().supportFinishAfterTransition();
    }

    public void onBackPressed() {

        // The first branch applies while a bucket's images are showing, and it goes back to the
        // bucket grid.
        if (imageAdapter != null && recyclerView.getAdapter() == imageAdapter) {

            setupAdapter();

        } else if (recyclerView.getAdapter() == adapter && imageAdapter != null && imageAdapter.selectedImages != null && imageAdapter.selectedImages.size() > 0) {

            // Each image's flag is reset as well as the list, so its tile does not stay marked
            // when its bucket is opened again.
            for (int i = 0; i < imageAdapter.selectedImages.size(); i++) {
                imageAdapter.selectedImages.get(i).selected = false;
            }
            imageAdapter.selectedImages.clear();
            refreshSelectedView();
            ((CandyGalleryActivity) getActivity()).getSupportActionBar().setTitle(R.string.picker_title_picker);

        } else {
            // Reached on the bucket grid with nothing selected, or when no image grid was ever
            // shown.
            getActivity().supportFinishAfterTransition();
            getActivity().overridePendingTransition(2130968592, 2130968595);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // The action bar is shown again each time the view is created.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setupAdapter() {


        // With no images loaded the bucket grid stays hidden behind the no-items text.
        if (images == null || images.size() <= 0) {
            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        } else {

            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(gridLayoutManager);

            if (adapter == null) {
                // Built once; tapping a bucket opens its images through showImages.
                adapter = new CustomImageSelectBucketAdapter(getActivity(), buckets, new ICallBack() {
                    @Override
                    public void onCallBack(Object item) {
                        showImages(((GalleryBucket) item).images);
                    }
                });
            } else {
                // Later calls point the existing adapter at the current bucket list.
                adapter.buckets = buckets;
            }
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the mode requires the host activity to be a CandyGalleryActivity, or the cast
        // throws.
        multiSelect = ((CandyGalleryActivity) getActivity()).multiSelect;
        maxSelectImages = ((CandyGalleryActivity) getActivity()).maxSelectImages;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Buckets use two columns and images use four; setupAdapter and showImages switch between
        // these two managers.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        wideGridLayoutManager = new GridLayoutManager(getActivity(), 4);

        // The strip's height is a fraction of the screen width: on a screen 1080 pixels wide, 1080
        // / 4.5 gives 240 pixels.
        recyclerViewSelected.getLayoutParams().height = (int) (((float) utilityMethods.getDisplayMetrics(getActivity()).widthPixels) / 4.5f);
        recyclerViewSelected.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewSelected.setVisibility(View.GONE);

        // The adapters are fields that outlive the view, so they are reattached to the newly
        // created recycler views.
        if (adapter != null)
            recyclerView.setAdapter(adapter);

        if (selectedAdapter != null)
            recyclerViewSelected.setAdapter(selectedAdapter);
    }

    /**
     * Groups images into buckets by runs of equal bucketName, starting a new bucket whenever the
     * name differs from the previous image's, so the input must keep each bucket's images
     * together. The first image of a run supplies the bucket's cover path. For names A, A, B the
     * result is bucket A with count 2, then bucket B with count 1. A bucket's images and count are
     * set when the next bucket starts, and for the last bucket after the loop.
     */
    public void buildBuckets(ArrayList imageList) {
        String lastBucketName = "";
        GalleryBucket bucket = null;
        ArrayList bucketImages = null;
        int count = 0;

        if (buckets == null) {
            this.buckets = new ArrayList();
        } else {
            this.buckets.clear();
        }

        for (int j = 0; j < imageList.size(); j++) {
            String bucketName = ((FileImage) imageList.get(j)).bucketName;
            if (!TextUtils.equals(lastBucketName, bucketName)) {
                if (bucket != null) {
                    bucket.images = bucketImages;
                    bucket.count = count;
                }

                bucket = new GalleryBucket(bucketName, ((FileImage) imageList.get(j)).path);
                this.buckets.add(bucket);
                bucketImages = new ArrayList();
                count = 0;
            }

            lastBucketName = bucketName;
            count++;
            bucketImages.add((FileImage) imageList.get(j));
        }

        // Closes the last run; with empty input no bucket is made and buckets stays empty.
        if (bucket != null) {
            bucket.images = bucketImages;
            bucket.count = count;
        }
    }
}
