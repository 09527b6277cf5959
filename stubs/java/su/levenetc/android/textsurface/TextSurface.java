/*
 * Stand-in for the TextSurface view of the textsurface library, which no registry serves: it
 * draws each Text with its paint, size, colour and alpha at its position, and runs the steps of
 * an animation at their times, one after another or together.
 */
package su.levenetc.android.textsurface;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class TextSurface extends View {
    private final List<Text> texts = new ArrayList<>();
    private float offsetX, offsetY;
    private int run;

    public TextSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        run++;
        texts.clear();
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    public void play(ISurfaceAnimation animation) {
        animation.schedule(this, 0);
    }

    /** Runs step after delay ms, unless the surface was reset in between. */
    public void at(long delay, final Runnable step) {
        final int started = run;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (started == run) {
                    step.run();
                    invalidate();
                }
            }
        }, delay);
    }

    public void add(Text text) {
        if (!texts.contains(text)) {
            texts.add(text);
        }
    }

    /** Moves the view so that the text's centre sits at the surface's centre. */
    public void centerOn(Text text, float shift) {
        offsetX = getWidth() / 2f - (text.getX(this) + text.getWidth() / 2f) + shift;
        offsetY = getHeight() / 2f - (text.getY(this) + text.getHeight() / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(offsetX, offsetY);
        for (Text text : texts) {
            text.draw(canvas, this);
        }
    }
}
