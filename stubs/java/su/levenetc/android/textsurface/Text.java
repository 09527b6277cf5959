/*
 * Stand-in for the textsurface library's Text: one string with its paint, size, colour, alpha and
 * a position on the surface or against another Text.
 */
package su.levenetc.android.textsurface;

import android.graphics.Canvas;
import android.graphics.Paint;

import su.levenetc.android.textsurface.contants.Align;

public class Text {
    private final String value;
    private final Paint paint;
    private final float size;
    private int color;
    private int alpha;
    private final int align;
    private final Text anchor;

    Text(String value, Paint paint, float size, int color, int alpha, int align, Text anchor) {
        this.value = value;
        this.paint = paint;
        this.size = size;
        this.color = color;
        this.alpha = alpha;
        this.align = align;
        this.anchor = anchor;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColor(int color) {
        this.color = color;
    }

    private Paint measured() {
        paint.setTextSize(size);
        return paint;
    }

    public float getWidth() {
        return measured().measureText(value);
    }

    public float getHeight() {
        Paint.FontMetrics metrics = measured().getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    float getX(TextSurface surface) {
        if (anchor == null) {
            return (surface.getWidth() - getWidth()) / 2f;
        }
        if ((align & Align.RIGHT_OF) != 0) {
            return anchor.getX(surface) + anchor.getWidth();
        }
        if ((align & Align.CENTER_OF) != 0) {
            return anchor.getX(surface) + (anchor.getWidth() - getWidth()) / 2f;
        }
        return anchor.getX(surface);
    }

    float getY(TextSurface surface) {
        if (anchor == null) {
            return (surface.getHeight() - getHeight()) / 2f;
        }
        if ((align & Align.BOTTOM_OF) != 0) {
            return anchor.getY(surface) + anchor.getHeight();
        }
        return anchor.getY(surface);
    }

    void draw(Canvas canvas, TextSurface surface) {
        float x = getX(surface);
        float y = getY(surface);
        Paint p = measured();
        p.setColor(color);
        p.setAlpha(alpha);
        canvas.drawText(value, x, y - p.getFontMetrics().ascent, p);
    }
}
