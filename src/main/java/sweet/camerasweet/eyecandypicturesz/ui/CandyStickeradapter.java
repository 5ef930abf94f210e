package sweet.camerasweet.eyecandypicturesz.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.R;

public class CandyStickeradapter extends BaseAdapter
{
      Context context;
      /**
       * Raw list. Each element is turned into a string when the asset path is built, so the
       * entries are expected to be file names.
       */
      ArrayList stickers;
      LayoutInflater inflater;
      String stickerFolder;
    final int imageSize = 110;
    public  CandyStickeradapter(Context context,ArrayList stickers,String stickerFolder)
    {
        this.context = context;
        this.stickers = stickers;
        this.stickerFolder = stickerFolder;
        initImageLoader(context);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sets up the shared ImageLoader with thread priority 3 and MD5-hashed disk cache file names.
     * It keeps one size per image in the memory cache and processes tasks last-in-first-out, so
     * the newest requests load first.
     */
    public static void initImageLoader(Context context){
       DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
               .showImageOnLoading(android.R.drawable.stat_sys_download)
               .showImageForEmptyUri(android.R.drawable.ic_dialog_alert)
               .showImageOnFail(android.R.drawable.stat_notify_error)
               .considerExifParams(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions((DisplayImageOptions) null).build();
        // Sets up the global singleton that displayImage in getView depends on.
        ImageLoader.getInstance().init(config);


    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // With no recycled row, the grid item is inflated and its ImageView is cached in a holder
        // in the tag. A recycled row reuses that holder and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sticker_grid_item, null);
            holder.imageView = (ImageView)convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder)convertView.getTag();
        }

        ImageLoader.getInstance().displayImage("assets://sticker/"+stickerFolder+"/"+stickers.get(position),holder.imageView);
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
