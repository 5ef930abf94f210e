// Stand-in for the ColorSeekBar library (rtugeek): a horizontal colour bar. The position
// (0..maxPosition) picks a colour along a fixed gradient; touching the bar moves the position and
// tells the listener.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int[] COLORS = {
            Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE
    };

    private int maxPosition = 100;
    private int position = 0;
    private OnColorChangeListener listener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The colour at the current position.
     */
    public int getColor() {
        float t = maxPosition > 0 ? (float) position / maxPosition : 0;
        float f = t * (COLORS.length - 1);
        int i = Math.min((int) f, COLORS.length - 2);
        float u = f - i;
        int c0 = COLORS[i];
        int c1 = COLORS[i + 1];
        return Color.rgb(
                Math.round(Color.red(c0) + (Color.red(c1) - Color.red(c0)) * u),
                Math.round(Color.green(c0) + (Color.green(c1) - Color.green(c0)) * u),
                Math.round(Color.blue(c0) + (Color.blue(c1) - Color.blue(c0)) * u));
    }

    /**
     * A touch on the bar moves the position to the touched x and tells the listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int width = getWidth();
            float x = Math.max(0, Math.min(event.getX(), width));
            position = width > 0 ? Math.round(x / width * maxPosition) : 0;
            invalidate();
            if (listener != null) {
                listener.onColorChangeListener(position, 0, getColor());
            }
        }
        return true;
    }

    /**
     * Draws the gradient bar across the middle third of the view and a thumb at the position.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float left = getPaddingLeft();
        float right = w - getPaddingRight();
        barPaint.setShader(new LinearGradient(left, 0, right, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, h / 3f, right, h * 2 / 3f, barPaint);
        float x = maxPosition > 0 ? left + (right - left) * position / maxPosition : left;
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, h / 2f, h / 3f, thumbPaint);
    }
}
