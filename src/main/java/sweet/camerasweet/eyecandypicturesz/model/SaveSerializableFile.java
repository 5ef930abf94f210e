package sweet.camerasweet.eyecandypicturesz.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the data that ships in assets: the font list (assets/fonts) and the collage layouts
 * (assets/collage/layouts.json). The application calls init(Context) once, from
 * Application.onCreate, so that getFontList can reach the assets without a Context argument.
 */
public class SaveSerializableFile {

    static final String FONTS_FOLDER = "fonts";
    static final String LAYOUTS_FILE = "collage/layouts.json";

    private static SaveSerializableFile instance;
    /**
     * getFontList reads assets through this field, so init must run before it, or the call throws
     * NullPointerException.
     */
    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application context, not the one passed in, so the static field never holds on
        // to an Activity.
        appContext = context.getApplicationContext();
    }

    public static SaveSerializableFile getInstance() {
        if (instance == null) {
            instance = new SaveSerializableFile();
        }
        return instance;
    }

    /**
     * The asset paths ("fonts/name.ttf") of the fonts in assets/fonts, sorted by name.
     */
    public ArrayList<String> getFontList() {
        String[] names;
        try {
            names = appContext.getAssets().list(FONTS_FOLDER);
        } catch (IOException e) {
            // A listing failure becomes an unchecked exception, so callers never get an empty list
            // for a broken read.
            throw new IllegalStateException("cannot list assets/" + FONTS_FOLDER, e);
        }
        // Sorted before filtering with case-sensitive String order, so "Zed.ttf" comes before
        // "abc.ttf".
        Arrays.sort(names);
        ArrayList<String> fonts = new ArrayList<>();
        for (String name : names) {
            // The extension test ignores case, so "Title.TTF" is kept and "Title.otf" is skipped.
            if (name.toLowerCase().endsWith(".ttf")) {
                fonts.add(FONTS_FOLDER + "/" + name);
            }
        }
        return fonts;
    }

    /**
     * Reads the layout file and keeps, per category, the layouts made for count photos. Categories
     * left empty are dropped, so items is empty when no layout fits or the file cannot be read.
     */
    public LayoutCategoryList loadCategories(Context context, int count) {
        LayoutCategoryList result = new LayoutCategoryList();
        try {
            // The whole file is read and parsed on every call; maxFrameCount calls this once per
            // photo count it tries.
            JSONArray categories = new JSONObject(readAsset(context, LAYOUTS_FILE)).getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject json = categories.getJSONObject(i);
                LayoutDefinitionCategory category = new LayoutDefinitionCategory(json.getString("name"));
                JSONArray definitions = json.getJSONArray("definitions");
                for (int j = 0; j < definitions.length(); j++) {
                    LayoutDefinition definition = LayoutDefinition.fromJson(definitions.getJSONObject(j));
                    // Only exact matches count: with count 3, a layout for 2 or 4 photos is
                    // skipped.
                    if (definition.photos == count) {
                        category.definitions.add(definition);
                    }
                }
                if (category.definitions.size() > 0) {
                    result.items.add(category);
                }
            }
        } catch (IOException | JSONException e) {
            // A malformed entry anywhere empties the whole result, so the categories read before
            // it are not returned.
            result.items.clear();
        }
        return result;
    }

    static String readAsset(Context context, String path) throws IOException {
        InputStream in = context.getAssets().open(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoded only after all bytes are read, so a multi-byte UTF-8 character split across
            // two buffer reads stays whole.
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            // Closed in finally, so the stream is released even when a read throws.
            in.close();
        }
    }

    /**
     * Decodes an image asset; null when path is null or the asset cannot be read.
     */
    static Bitmap decodeAsset(Context context, String path) {
        if (path == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(path);
            try {
                // Also null when the bytes are not a decodable image, since BitmapFactory returns
                // null then.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A string member of json, or null when it is missing or JSON null.
     */
    static String optText(JSONObject json, String key) {
        // optString alone would turn JSON null into the text "null" and a missing key into "". A
        // number such as 12 still comes back as "12".
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }
}
