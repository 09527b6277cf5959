/*
 * Stand-in for the textsurface library's SideCut: says whether a ShapeReveal shows or hides.
 */
package su.levenetc.android.textsurface.animations;

public class SideCut {
    final boolean show;

    private SideCut(boolean show) {
        this.show = show;
    }

    public static SideCut show(int side) {
        return new SideCut(true);
    }

    public static SideCut hide(int side) {
        return new SideCut(false);
    }
}
