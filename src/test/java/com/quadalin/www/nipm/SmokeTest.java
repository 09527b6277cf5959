package com.quadalin.www.nipm;

import static org.junit.Assert.*;

import com.quadalin.www.nipm.Activity.MainActivity;
import com.quadalin.www.nipm.Activity.verify_id;
import com.quadalin.www.nipm.Activity.Events;
import com.quadalin.www.nipm.Activity.Admin_dash;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.logo));
        Robolectric.buildActivity(verify_id.class).setup().get();
        Robolectric.buildActivity(Events.class).setup().get();
        Robolectric.buildActivity(Admin_dash.class).setup().get();
    }
}
