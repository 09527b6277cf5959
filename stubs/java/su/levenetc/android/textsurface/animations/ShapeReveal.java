/*
 * Stand-in for the textsurface library's ShapeReveal: shows or hides a Text.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class ShapeReveal {

    public static ISurfaceAnimation create(Text text, long duration, SideCut cut, boolean inverse) {
        return new TextStep(text, duration, cut.show, null);
    }
}
