/*
 * Stand-in for the textsurface library's ChangeColor: gives a Text its new colour.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class ChangeColor {

    public static ISurfaceAnimation to(Text text, long duration, int color) {
        return new TextStep(text, duration, false, color);
    }
}
