/*
 * Part of the textsurface stand-in: a step on one Text that shows it from its start, or hides it
 * or sets its colour at its end. A step's end leaves its text in its own final state.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextSurface;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

class TextStep implements ISurfaceAnimation {
    private final Text text;
    private final long duration;
    private final boolean show;
    private final Integer color;

    TextStep(Text text, long duration, boolean show, Integer color) {
        this.text = text;
        this.duration = duration;
        this.show = show;
        this.color = color;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void schedule(final TextSurface surface, long start) {
        surface.add(text);
        surface.at(start, new Runnable() {
            @Override
            public void run() {
                if (show) {
                    text.setAlpha(255);
                }
            }
        });
        surface.at(start + duration, new Runnable() {
            @Override
            public void run() {
                if (color != null) {
                    text.setColor(color);
                } else {
                    text.setAlpha(show ? 255 : 0);
                }
            }
        });
    }
}
