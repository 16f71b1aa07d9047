package com.renverix.unlimitedvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;

import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;
import com.renverix.unlimitedvpn.ui.activities.StartAct;

import org.junit.Test;

public class SplashTest extends AppTestBase {
    @Test
    public void splashOpensStartScreenAfterSixSeconds() {
        long created = SystemClock.uptimeMillis();
        launch(RR_SplashActivity.class);
        idle(created + 5900 - SystemClock.uptimeMillis());
        assertNull(nextStarted());
        idle(200);
        assertEquals(StartAct.class.getName(), nextStarted().getComponent().getClassName());
    }
}
