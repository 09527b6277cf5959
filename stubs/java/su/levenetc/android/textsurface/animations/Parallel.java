/*
 * Stand-in for the textsurface library's Parallel: runs its steps together; it lasts as long as
 * the longest.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.TextSurface;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class Parallel implements ISurfaceAnimation {
    private final ISurfaceAnimation[] steps;

    public Parallel(ISurfaceAnimation... steps) {
        this.steps = steps;
    }

    @Override
    public long getDuration() {
        long duration = 0;
        for (ISurfaceAnimation step : steps) {
            duration = Math.max(duration, step.getDuration());
        }
        return duration;
    }

    @Override
    public void schedule(TextSurface surface, long start) {
        for (ISurfaceAnimation step : steps) {
            step.schedule(surface, start);
        }
    }
}
