/*
 * Stand-in for the textsurface library's animation type: a step that lasts a number of ms and is
 * scheduled on the surface at a start time.
 */
package su.levenetc.android.textsurface.interfaces;

import su.levenetc.android.textsurface.TextSurface;

public interface ISurfaceAnimation {
    long getDuration();

    void schedule(TextSurface surface, long start);
}
