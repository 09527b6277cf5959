/*
 * Stand-in for the textsurface library's Sequential: runs its steps one after another.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.TextSurface;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class Sequential implements ISurfaceAnimation {
    private final ISurfaceAnimation[] steps;

    public Sequential(ISurfaceAnimation... steps) {
        this.steps = steps;
    }

    @Override
    public long getDuration() {
        long duration = 0;
        for (ISurfaceAnimation step : steps) {
            duration += step.getDuration();
        }
        return duration;
    }

    @Override
    public void schedule(TextSurface surface, long start) {
        for (ISurfaceAnimation step : steps) {
            step.schedule(surface, start);
            start += step.getDuration();
        }
    }
}
