/*
 * Plays a fixed animated title sequence on a TextSurface. Six Text items share one anti-aliased
 * Paint using a Roboto Black font from the app's assets; each starts fully transparent and is
 * positioned relative to the one built before it. A single Sequential animation then reveals them
 * one after another.
 */
package com.quadalin.www.nipm.lib;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextBuilder;
import su.levenetc.android.textsurface.TextSurface;
import su.levenetc.android.textsurface.animations.ChangeColor;
import su.levenetc.android.textsurface.animations.Delay;
import su.levenetc.android.textsurface.animations.Parallel;
import su.levenetc.android.textsurface.animations.Rotate3D;
import su.levenetc.android.textsurface.animations.Sequential;
import su.levenetc.android.textsurface.animations.ShapeReveal;
import su.levenetc.android.textsurface.animations.SideCut;
import su.levenetc.android.textsurface.animations.Slide;
import su.levenetc.android.textsurface.animations.TransSurface;
import su.levenetc.android.textsurface.contants.Align;

public class intro {

    /**
     * Loads the font on every call; Typeface.createFromAsset throws if "fonts/Roboto-Black.ttf" is
     * missing from assets.
     */
    public static void play(TextSurface textSurface, AssetManager assetManager) {

        Typeface robotoBlack = Typeface.createFromAsset(assetManager, "fonts/Roboto-Black.ttf");

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(robotoBlack);


        // Southern anchors the whole layout at the surface centre. Each later Text is placed
        // relative to an earlier one (Regional below Southern, Conference right of Regional,
        // DigiHR below Conference, and so on), so the build order cannot be changed.
        Text Southern = TextBuilder.create("Southern").setPaint(paint).setSize(64f).setAlpha(0).setColor(Color.WHITE).setPosition(Align.SURFACE_CENTER).build();

        Text Regional = TextBuilder.create("Regional").setPaint(paint).setSize(44).setAlpha(0).setColor(Color.WHITE)
                .setPosition(Align.BOTTOM_OF, Southern).build();

        // The leading space keeps the word apart from "Regional", which it sits directly to the
        // right of. It starts red and is turned white during its reveal step.
        Text Conference = TextBuilder.create(" Conference").setPaint(paint).setSize(44).setAlpha(0)
                .setColor(Color.parseColor("#D50000")).setPosition(Align.RIGHT_OF, Regional).build();

        Text DigiHR = TextBuilder.create("DigiHR 2018").setPaint(paint).setSize(60).setAlpha(0)
                .setColor(Color.parseColor("#03A9F4")).setPosition(Align.BOTTOM_OF, Conference).build();

        // BOTTOM_OF | CENTER_OF combines two alignment flags: below DigiHR and horizontally
        // centred on it.
        Text position_hr = TextBuilder.create("Positioning HR in the ").setPaint(paint).setSize(34).setAlpha(0)
                .setColor(Color.WHITE).setPosition(Align.BOTTOM_OF | Align.CENTER_OF, DigiHR).build();

        Text digital_world = TextBuilder.create("Digital World").setPaint(paint).setSize(44).setAlpha(0)
                .setColor(Color.parseColor("#FF4BB73A")).setPosition(Align.BOTTOM_OF, position_hr).build();


        // Steps run one after another, and each Parallel lasts as long as its longest part.
        // Southern shows in 750 ms, then its hide (600) overlaps a 300 + 600 re-show for 900.
        // Regional takes 1300 and a 500 pause follows. Conference takes 750 and another 500 pause
        // follows. DigiHR takes 750, position_hr 500, digital_world 750, then a final 500 pause.
        // That comes to about 7200 ms in total.
        textSurface.play(

                new Sequential(
                        ShapeReveal.create(Southern,
                                750, SideCut.show(1), false),

                        new Parallel(
                                ShapeReveal.create(Southern, 600,
                                        SideCut.hide(1), false),
                                new Sequential(Delay.duration(300),
                                        ShapeReveal.create(Southern, 600,
                                                SideCut.show(1), false))
                        ),

                        new Parallel(new TransSurface(500, Regional, 32),
                                ShapeReveal.create(Regional,
                                        1300, SideCut.show(1), false)
                        ),

                        Delay.duration(500),

                        new Parallel(new TransSurface(750, Conference, 32),
                                Slide.showFrom(1, Conference, 750),
                                ChangeColor.to(Conference, 750, Color.WHITE)
                        ),


                        Delay.duration(500),


                        new Parallel(TransSurface.toCenter(DigiHR, 500),
                                Rotate3D.showFromSide(DigiHR, 750, 1)
                        ),


                        new Parallel(TransSurface.toCenter(position_hr, 500),
                                Slide.showFrom(4, position_hr, 500)


                        ),


                        new Parallel(TransSurface.toCenter(digital_world, 750),
                                Slide.showFrom(1, digital_world, 500)
                        ),


                        Delay.duration(500)


                )
        );
    }


}
