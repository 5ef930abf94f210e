package sweet.camerasweet.eyecandypicturesz.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image row of the media store, as the gallery picker lists it.
 */
public class FileImage implements Parcelable {

    public String type;
    public long id;
    public String name;
    public long dateTaken;
    public String path;
    public String bucketName;
    public long duration;
    public long size;
    public int width;
    public int height;
    public int bucketId;
    public boolean selected;

    /**
     * selected starts false.
     */
    public FileImage(String type, long id, String name, long dateTaken, String path, String bucketName,
                     long duration, long size, int width, int height, int bucketId) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.dateTaken = dateTaken;
        this.path = path;
        this.bucketName = bucketName;
        this.duration = duration;
        this.size = size;
        this.width = width;
        this.height = height;
        this.bucketId = bucketId;
    }

    /**
     * Parcel carries no field names. Reads must follow writeToParcel's order exactly, or every
     * later value shifts.
     */
    protected FileImage(Parcel in) {
        type = in.readString();
        id = in.readLong();
        name = in.readString();
        dateTaken = in.readLong();
        path = in.readString();
        bucketName = in.readString();
        duration = in.readLong();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        bucketId = in.readInt();
        // The boolean travels as one byte, 1 or 0.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(dateTaken);
        dest.writeString(path);
        dest.writeString(bucketName);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(bucketId);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild objects from a Parcel.
     */
    public static final Creator<FileImage> CREATOR = new Creator<FileImage>() {
        @Override
        public FileImage createFromParcel(Parcel in) {
            return new FileImage(in);
        }

        @Override
        public FileImage[] newArray(int size) {
            return new FileImage[size];
        }
    };
}
