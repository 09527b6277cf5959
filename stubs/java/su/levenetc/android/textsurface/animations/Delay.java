/*
 * Stand-in for the textsurface library's Delay: a pause.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.TextSurface;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class Delay implements ISurfaceAnimation {
    private final long duration;

    private Delay(long duration) {
        this.duration = duration;
    }

    public static Delay duration(long duration) {
        return new Delay(duration);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void schedule(TextSurface surface, long start) {
    }
}
