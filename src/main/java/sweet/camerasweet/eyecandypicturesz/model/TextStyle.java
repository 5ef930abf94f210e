package sweet.camerasweet.eyecandypicturesz.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An editable text label of a collage layout. Position, size and text size are in layout units.
 * text is what the user typed (null until then); defaultText is shown before that.
 */
public class TextStyle {

    public float x;
    public float y;
    public float width;
    public float height;
    public float textSize;
    public int color;
    public int gravity;
    /** Asset path of the typeface, or null for the default one. */
    public String font;
    public String defaultText;
    /**
     * attachTo shows defaultText while this is null.
     */
    public String text;
    /**
     * Null until attachTo runs; it then holds the last view attached.
     */
    public TextView view;

    public TextStyle(float x, float y, float width, float height, float textSize, int color, int gravity,
                     String font, String defaultText) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.textSize = textSize;
        this.color = color;
        this.gravity = gravity;
        this.font = font;
        this.defaultText = defaultText;
    }

    static TextStyle fromJson(JSONObject json) throws JSONException {
        // With align missing or unrecognised, such as "center", the text is centred both ways.
        int gravity = Gravity.CENTER;
        String align = SaveSerializableFile.optText(json, "align");
        if ("left".equals(align)) {
            gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if ("right".equals(align)) {
            gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        String color = SaveSerializableFile.optText(json, "color");
        // Missing x, y, width, height, size or text throws JSONException. A bad color string
        // throws IllegalArgumentException from Color.parseColor, which is not a JSONException. A
        // missing color gives white.
        return new TextStyle((float) json.getDouble("x"), (float) json.getDouble("y"),
                (float) json.getDouble("width"), (float) json.getDouble("height"),
                (float) json.getDouble("size"), color != null ? Color.parseColor(color) : Color.WHITE,
                gravity, SaveSerializableFile.optText(json, "font"), json.getString("text"));
    }

    /**
     * Places tv at this style's position and size (layout units times scale), styles it, shows the
     * current text and makes it the view of this style. The caller adds tv to the collage.
     */
    public void attachTo(TextView tv, Context context, float scale, View.OnClickListener listener) {
        // Layout units times scale, rounded: width 300 at scale 1.5 gives 450 px.
        tv.setLayoutParams(new FrameLayout.LayoutParams(Math.round(width * scale), Math.round(height * scale)));
        tv.setX(x * scale);
        tv.setY(y * scale);
        // Pixel units, because the size is already scaled to the collage; with sp the system font
        // scale would apply a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale);
        tv.setTextColor(color);
        tv.setGravity(gravity);
        // Drops the extra font padding so the glyphs fit the height box given in layout units.
        tv.setIncludeFontPadding(false);
        // With no font the view keeps the typeface it already has.
        if (font != null) {
            tv.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        }
        tv.setText(text != null ? text : defaultText);
        tv.setOnClickListener(listener);
        this.view = tv;
    }
}
