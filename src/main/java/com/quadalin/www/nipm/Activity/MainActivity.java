/*
 * Shows the splash screen: a blinking logo, then a text intro drawn on a TextSurface, and after a
 * fixed delay it opens Timer. Two background threads only sleep and then hand work on. One posts
 * to the view so the UI change runs on the main thread, and the other starts Timer. The activity
 * is also the exit point: other screens relaunch it with "EXIT" set, and it then closes the
 * process.
 */
package com.quadalin.www.nipm.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.lib.intro;

import su.levenetc.android.textsurface.TextSurface;

public class MainActivity extends AppCompatActivity {
    private TextSurface textSurface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When launched with "EXIT" true, it finishes and calls System.exit(0) before any splash
        // setup, so nothing below runs.
        if (getIntent().getExtras() != null) {
            boolean closeMe = getIntent().getExtras().getBoolean("EXIT", false);

            if (closeMe) {
                finish();
                moveTaskToBack(true);
                System.exit(0);
            }
        }
        textSurface = (TextSurface) findViewById(R.id.text_surface);
        final ImageView image = (ImageView) findViewById(R.id.logo);
        Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        image.startAnimation(blinkAnimation);
        // Sleeps 850 ms off the main thread, and postDelayed then adds 1500 ms, so the logo hides
        // and the intro starts about 2350 ms after creation. Because the post sits in finally, an
        // interrupt still schedules it.
        new Thread(){
            public void run(){
                try{
                    sleep(850L);
                } catch(InterruptedException e){
                    e.printStackTrace();
                    }
                    finally {
                    textSurface.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            image.setVisibility(View.GONE);
                            show();
                        }
                    },1500L);
                    }
                }
            }.start();

        // Timer opens 8450 ms after creation, which leaves about 6100 ms for the intro after the
        // logo is hidden. A splash destroyed meanwhile, as on rotation, leaves it to its successor.
        new Thread(){
            public void run(){
                try{
                    sleep(8450L);
                } catch(InterruptedException e){
                    e.printStackTrace();
                }
                finally {
                    if (!isDestroyed()) {
                        startActivity(new Intent(MainActivity.this, Timer.class));
                    }

                }
            }
        }.start();


    }

    private void show() {
        // The surface is cleared before intro.play draws onto it.
        textSurface.reset();
        intro.play(textSurface, getAssets());
    }
    @Override
    public void onBackPressed() {
        // Back on the splash closes the process the same way as the "EXIT" path.
        super.onBackPressed();
        finish();
        moveTaskToBack(true);
        System.exit(0);
    }
}
