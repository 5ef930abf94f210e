/*
 * Sets up process-wide image loading and the default font when the app starts, and frees image
 * caches when memory runs low. onCreate configures the Universal Image Loader singleton through
 * initImageLoader, which also stores it in the imageLoader field. It then initialises
 * SaveSerializableFile with the application, empties both loader caches and installs a default
 * Calligraphy font. onLowMemory uses that field, so it relies on onCreate having run first.
 */
package sweet.camerasweet.eyecandypicturesz;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import sweet.camerasweet.eyecandypicturesz.model.SaveSerializableFile;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class PhotoPerfectApp extends Application {

    private ImageLoader imageLoader;

    /**
     * Default display options for every load: one resource serves as both the loading and the
     * empty-URI placeholder, images are cached in memory and on disk, and EXIF orientation is
     * applied.
     */
    private DisplayImageOptions buildDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(2131361904)
                .showImageForEmptyUri(2131361904)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes, a 50 MB disk cache limit.
        config.diskCacheSize(50 * 1024 * 1024);
        config.tasksProcessingOrder(QueueProcessingType.FIFO);
        config.defaultDisplayImageOptions(buildDisplayOptions());
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
        SaveSerializableFile.init(this);
        // Both caches are wiped right after init, so each launch starts with empty memory and disk
        // caches.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/abc.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        imageLoader.clearMemoryCache();
        // Glide is told about low memory as well, because the adapters load their thumbnails
        // through Glide rather than this loader.
        Glide.with(this).onLowMemory();
        imageLoader.clearDiskCache();
    }
}
