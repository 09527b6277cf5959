/*
 * Stand-in for the textsurface library's Slide: shows a Text.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class Slide {

    public static ISurfaceAnimation showFrom(int side, Text text, long duration) {
        return new TextStep(text, duration, true, null);
    }
}
