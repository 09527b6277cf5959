/*
 * Shows the event countdown screen and sends the user onward by role. onCreate compares the
 * current day and minute with hard-coded event dates. Depending on the result, it either replaces
 * the countdown with a status message or, on one particular day, starts a CountDownTimer that
 * fills the day, hour, minute and second fields. A tap on cl_events or an upward swipe both run
 * checkuserdb. That method looks in the local "NIPM_db" database for a user, admin or exhibitor
 * id, in that order, and opens the first matching screen, falling back to verify_id. The timer is
 * kept in a field so onDestroy can cancel it.
 */
package com.quadalin.www.nipm.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalin.www.nipm.R;
import com.github.pwittchen.swipe.library.rx2.Swipe;
import com.github.pwittchen.swipe.library.rx2.SwipeListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Timer extends AppCompatActivity implements View.OnClickListener {
    TextView days, hours, minutes, seconds, event_msg, event_title;
    LinearLayout cl_events, li_days, hms;
    long milliseconds, startTime, diff;
    CountDownTimer mCountDownTimer;
    ImageView up_img;
    /**
     * Every touch reaches this detector first through dispatchTouchEvent; only a completed upward
     * swipe acts.
     */
    private Swipe swipe;
    RelativeLayout swip_up;
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);
        days = (TextView) findViewById(R.id.days);
        hours = (TextView) findViewById(R.id.hours);
        minutes = (TextView) findViewById(R.id.minutes);
        seconds = (TextView) findViewById(R.id.seconds);
        cl_events = (LinearLayout) findViewById(R.id.cl_events);
        up_img = (ImageView) findViewById(R.id.up_img);
        event_msg = (TextView) findViewById(R.id.event_msg);
        li_days = (LinearLayout) findViewById(R.id.li_days);
        hms = (LinearLayout) findViewById(R.id.hms);
        event_title = (TextView) findViewById(R.id.event_title);
        swip_up = (RelativeLayout) findViewById(R.id.swip_up);
        // Moves the arrow up by 30% of its own height over 500 ms, then back down, repeated 1000
        // times, as a hint for the swipe-up gesture.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.3f);
        animation.setDuration(500);
        animation.setRepeatCount(1000);
        animation.setRepeatMode(TranslateAnimation.REVERSE);
        up_img.startAnimation(animation);

        // All three countdown views start visible, and the branches below hide them whenever a
        // message replaces the countdown.
        li_days.setVisibility(View.VISIBLE);
        hms.setVisibility(View.VISIBLE);
        event_title.setVisibility(View.VISIBLE);
        cl_events.setOnClickListener(this);
        try {
            Calendar calender = Calendar.getInstance();
            SimpleDateFormat dd_MM_yyyy = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat dd_MM_yyyy_hh_mm = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            // Formatting now and parsing it back drops the finer fields. c_date becomes midnight
            // today and c_date_time becomes now truncated to the minute, so the comparisons below
            // work at day and minute precision. For example, at 13:29:59 c_date_time is 13:29,
            // which still counts as before a 13:30 start.
            String cd_date = dd_MM_yyyy.format(calender.getTime());
            String cdh_date = dd_MM_yyyy_hh_mm.format(calender.getTime());

            Date c_date = dd_MM_yyyy.parse(cd_date);
            Date c_date_time = dd_MM_yyyy_hh_mm.parse(cdh_date);

            // m_date is the main event day, p_date is the day before it, and m_date_time is the
            // start time on p_date.
            Date m_date = dd_MM_yyyy.parse("19-05-2018");
            Date p_date = dd_MM_yyyy.parse("18-05-2018");
            Date m_date_time = dd_MM_yyyy_hh_mm.parse("18-05-2018 13:30");

            // On the main day the started message shows whatever the hour.
            if (c_date.equals(m_date)) {
                li_days.setVisibility(View.GONE);
                hms.setVisibility(View.GONE);
                event_title.setVisibility(View.GONE);
                event_msg.setVisibility(View.VISIBLE);
                event_msg.setText("Event's Started.");
            } else {
                // Any day after the main day shows the closing message.
                if (c_date.after(m_date)) {
                    li_days.setVisibility(View.GONE);
                    hms.setVisibility(View.GONE);
                    event_title.setVisibility(View.GONE);
                    event_msg.setVisibility(View.VISIBLE);
                    event_msg.setText("Event's End's with Happy movements.");
                } else {//not crossed main date
                    // Before the main day, a current minute that is past or equal to the start
                    // minute also counts as started.
                    if (c_date_time.after(m_date_time)) {//check main time condition
                        li_days.setVisibility(View.GONE);
                        hms.setVisibility(View.GONE);
                        event_title.setVisibility(View.GONE);
                        event_msg.setVisibility(View.VISIBLE);
                        event_msg.setText("Event's Started.");
                    } else {
                        if (c_date_time.equals(m_date_time)) {
                            li_days.setVisibility(View.GONE);
                            hms.setVisibility(View.GONE);
                            event_title.setVisibility(View.GONE);
                            event_msg.setVisibility(View.VISIBLE);
                            event_msg.setText("Event's Started.");

                        } else {
                            // The countdown runs only when today is p_date and the start minute
                            // has not yet been reached. On any earlier day no branch matches, so
                            // the countdown views stay visible with their layout text.
                            if (c_date.equals(p_date)) {
                                start_timer();
                            }
                        }
                    }
                }

            }

        } catch (ParseException e1) {
            // If parsing fails, the views keep the visibility set above.
            e1.printStackTrace();
        }
        swipe = new Swipe();
        swipe.setListener(new SwipeListener() {
            @Override
            public void onSwipingLeft(MotionEvent event) {

            }

            @Override
            public boolean onSwipedLeft(MotionEvent event) {
                return false;
            }

            @Override
            public void onSwipingRight(MotionEvent event) {

            }

            @Override
            public boolean onSwipedRight(MotionEvent event) {
                return false;
            }

            @Override
            public void onSwipingUp(MotionEvent event) {

            }

            @Override
            public boolean onSwipedUp(MotionEvent event) {
                // Returning false does not consume the event, so normal dispatch still delivers
                // it.
                checkuserdb();
                return false;
            }

            @Override
            public void onSwipingDown(MotionEvent event) {

            }

            @Override
            public boolean onSwipedDown(MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the swipe detector returns true, views never receive the event. Otherwise normal
        // dispatch continues.
        return swipe.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_events:
                checkuserdb();
                break;
        }

    }

    /**
     * Each role check opens NIPM_db itself. A missing table throws inside the try and falls
     * through to the next check, just as an empty table does. Only the first column of the first
     * row is kept in user_id.
     */
    public void checkuserdb() {
        SQLiteDatabase db = openOrCreateDatabase("NIPM_db", MODE_PRIVATE, null);
        try {
            Cursor c = db.rawQuery("SELECT * FROM user_id", null);
            if (c.moveToFirst()) {
                user_id = c.getString(0);
                Intent i = new Intent(Timer.this, Events.class);
                startActivity(i);
            } else
                checkadmindb();
            c.close();


        } catch (Exception e) {
            e.getStackTrace();
            checkadmindb();
        }
        db.close();
    }

    public void checkadmindb() {
        SQLiteDatabase db = openOrCreateDatabase("NIPM_db", MODE_PRIVATE, null);
        try {
            Cursor c = db.rawQuery("SELECT * FROM admin_id", null);
            if (c.moveToFirst()) {
                user_id = c.getString(0);
                Intent i = new Intent(Timer.this, Admin_dash.class);
                startActivity(i);
            } else
                checkexhidb();
            c.close();


        } catch (Exception e) {
            e.getStackTrace();
            checkexhidb();
        }
        db.close();

    }

    public void checkexhidb() {
        SQLiteDatabase db = openOrCreateDatabase("NIPM_db", MODE_PRIVATE, null);
        try {
            Cursor c = db.rawQuery("SELECT * FROM ex_id", null);
            if (c.moveToFirst()) {
                user_id = c.getString(0);
                Intent i = new Intent(Timer.this, ex_scanner.class);
                startActivity(i);
            } else
                startActivity(new Intent(Timer.this, verify_id.class));
            c.close();


        } catch (Exception e) {
            e.getStackTrace();
            startActivity(new Intent(Timer.this, verify_id.class));
        }
        db.close();
    }

    public void start_timer() {
        SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
        // With non-lenient parsing, out-of-range fields throw ParseException instead of rolling
        // over. On failure, milliseconds keeps its earlier value, which is 0 initially.
        f.setLenient(false);

        try {
            Date d = f.parse("018.05.2018, 13:30:00");
            milliseconds = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        startTime = System.currentTimeMillis();
        // diff is the milliseconds left until the start. The timer runs for that long and ticks
        // every 1000 ms.
        diff = milliseconds - startTime;
        mCountDownTimer = new CountDownTimer(diff, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: 90061000 ms gives 90061 s, which is 1 day with 3661 s left,
                // which is 1 hour with 61 s left, which is 1 minute and 1 second.
                Long totalSecondsLeft =
                        millisUntilFinished / 1000;

                String daysLeft = String.format("%d", totalSecondsLeft / 86400);
                days.setText(daysLeft);

                String hoursLeft = String.format("%d", (totalSecondsLeft % 86400 / 3600));
                hours.setText(hoursLeft);

                String minutesLeft = String.format("%d",
                        ((totalSecondsLeft % 86400) % 3600) / 60);
                minutes.setText(minutesLeft);

                String secondsLeft = String.format("%d",
                        ((totalSecondsLeft % 86400) % 3600) % 60);

                seconds.setText(secondsLeft);

                /*Countdown reached zero*/
                if (days.getText().toString().equals("0") &&
                        hours.getText().toString().equals("0") &&
                        minutes.getText().toString().equals("0") &&
                        seconds.getText().toString().equals("0")) {
                    // onFinish performs the same swap, so the started message appears even if no
                    // tick shows all four fields at zero.
                    li_days.setVisibility(View.GONE);
                    hms.setVisibility(View.GONE);
                    event_title.setVisibility(View.GONE);
                    event_msg.setVisibility(View.VISIBLE);
                    event_msg.setText("Event's Started.");
                }
            }

            @Override
            public void onFinish() {
                li_days.setVisibility(View.GONE);
                hms.setVisibility(View.GONE);
                event_title.setVisibility(View.GONE);
                event_msg.setVisibility(View.VISIBLE);
                event_msg.setText("Event's Started.");
            }
        }.start();



    }
    @Override
    protected void onDestroy() {
        // The field is null when the countdown never started. Cancelling it keeps onTick from
        // updating views after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // As in Events, this relaunches MainActivity with "EXIT" so that Back closes the app.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
        finish();

    }
}
