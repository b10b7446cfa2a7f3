/*
 * Draws one row of the hourly temperature curve. minValue and maxValue set the vertical scale,
 * value places the point, and preValue and nextValue, when present, add half-segments to the row's
 * edges. Every setter invalidates, so any change redraws; until both min and max are set nothing
 * is drawn.
 */
package com.elrero.weather.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One hour of the hourly temperature strip: a point at the hour's height on the strip's
 * min-to-max scale, its label above it, and lines to the midpoints towards the previous and next
 * hours, so the points of neighbouring rows join into one curve.
 */
public final class RecentHourTempView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    /**
     * min and max are boxed so null means not set yet; a null neighbour means no line on that
     * side.
     */
    private Integer minValue;
    private Integer maxValue;
    private int value;
    private String showValue = "";
    private Integer preValue;
    private Integer nextValue;

    public RecentHourTempView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * density);
        // Text size uses scaledDensity, so the label follows the user's font scale; heightOf reads
        // this size back to leave room for the label.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMinValue(Integer minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
        invalidate();
    }

    public void setPreValue(Integer preValue) {
        this.preValue = preValue;
        invalidate();
    }

    public void setNextValue(Integer nextValue) {
        this.nextValue = nextValue;
        invalidate();
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** The height of a temperature: the maximum at the top, the minimum at the bottom. */
    private float heightOf(float temperature) {
        float top = paint.getTextSize() + 8 * density;
        float bottom = getHeight() - 6 * density;
        // equals, not ==, since boxed Integers outside the cached range are distinct objects.
        // Equal bounds put the point midway instead of dividing by zero.
        if (maxValue.equals(minValue)) {
            return (top + bottom) / 2;
        }
        // E.g. min 10, max 20, top 30, bottom 130: 15 gives 30 + 5/10 * 100 = 80; the float
        // temperature keeps the division from truncating.
        return top + (maxValue - temperature) / (maxValue - minValue) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (minValue == null || maxValue == null) {
            return;
        }
        float x = getWidth() / 2f;
        float y = heightOf(value);
        if (preValue != null) {
            // Starting at the average of the two hours lets the neighbouring row's segment end at
            // the same height, joining the curve when rows share bounds and height.
            canvas.drawLine(0, heightOf((value + preValue) / 2f), x, y, paint);
        }
        if (nextValue != null) {
            canvas.drawLine(x, y, getWidth(), heightOf((value + nextValue) / 2f), paint);
        }
        canvas.drawCircle(x, y, 4 * density, paint);
        canvas.drawText(showValue, x, y - 8 * density, paint);
    }
}
