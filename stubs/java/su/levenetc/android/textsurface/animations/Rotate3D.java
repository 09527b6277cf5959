/*
 * Stand-in for the textsurface library's Rotate3D: shows a Text.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class Rotate3D {

    public static ISurfaceAnimation showFromSide(Text text, long duration, int side) {
        return new TextStep(text, duration, true, null);
    }
}
