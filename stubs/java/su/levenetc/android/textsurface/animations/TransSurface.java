/*
 * Stand-in for the textsurface library's TransSurface: moves the view to centre a Text.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextSurface;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class TransSurface implements ISurfaceAnimation {
    private final long duration;
    private final Text text;
    private final float shift;

    public TransSurface(long duration, Text text, float shift) {
        this.duration = duration;
        this.text = text;
        this.shift = shift;
    }

    public static TransSurface toCenter(Text text, long duration) {
        return new TransSurface(duration, text, 0);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void schedule(final TextSurface surface, long start) {
        // The view jumps to centre the text once the duration has passed. The library's
        // TransSurface instead moves it gradually over that time.
        surface.at(start + duration, new Runnable() {
            @Override
            public void run() {
                surface.centerOn(text, shift);
            }
        });
    }
}
