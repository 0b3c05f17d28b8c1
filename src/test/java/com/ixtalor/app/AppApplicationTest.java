/*
 * Checks that starting the app under Robolectric runs AppApplication, which is expected to have
 * configured Tracker and registered both push handlers with OneSignal. deliverNotification calls
 * the received handler and then the opened one, so the log must hold their two lines in exactly
 * that order.
 */
package com.ixtalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kochava.base.Tracker;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void startSetsUpTrackerAndPushHandlers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        // Tracker.getDeviceId returns an empty string until configure has run, so a non-empty id
        // equal to Tracker's shows that configure ran during app start.
        assertFalse(AppApplication.KOCHAVA_DEVICE_ID.isEmpty());
        assertEquals(Tracker.getDeviceId(), AppApplication.KOCHAVA_DEVICE_ID);

        OneSignal.deliverNotification();

        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppApplication"))
            lines.add(item.msg);
        assertEquals(Arrays.asList("receivedHandler: ", "openedHandler: "), lines);
    }
}
