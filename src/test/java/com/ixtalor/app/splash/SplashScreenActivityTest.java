/*
 * Checks the launcher splash screen: online, it shows the splash image, stores a push id in
 * AppApplication.ONE_SIGNAL_TOKEN and starts HomeActivity after three seconds; offline, it offers
 * wireless settings and checks again when that screen returns. pass moves the main looper's clock,
 * so delayed posts run without real waiting.
 */
package com.ixtalor.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.ixtalor.app.AppApplication;
import com.ixtalor.app.AppStart;
import com.ixtalor.app.R;
import com.ixtalor.app.home.view.activity.HomeActivity;
import com.ixtalor.app.splash.view.activity.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // ONE_SIGNAL_TOKEN is static and outlives a test, so it is cleared to prove each launch
        // sets it anew.
        AppApplication.ONE_SIGNAL_TOKEN = null;
    }

    /** Launches the activity that the manifest names as the launcher, as the device does. */
    private Activity launch() throws Exception {
        return AppStart.start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
    }

    private void setOnline(boolean online) {
        ConnectivityManager connectivityManager = application.getSystemService(ConnectivityManager.class);
        // Offline leaves the capabilities null, which DeviceUtilsTest shows counts as no
        // connection.
        NetworkCapabilities capabilities = null;
        if (online) {
            capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.getActiveNetwork(), capabilities);
    }

    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private static void assertStartedHome(Activity splash) {
        // getNextStartedActivity removes the intent it returns, so a later call yields the
        // following one or null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineShowsSplashStoresPushIdAndGoesHomeAfterThreeSeconds() throws Exception {
        setOnline(true);
        Activity splash = launch();

        ImageView background = splash.findViewById(R.id.splashBgID);
        assertEquals(R.drawable.splash, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertNotNull(AppApplication.ONE_SIGNAL_TOKEN);

        // At two seconds nothing has started yet; the extra second reaches the three-second delay.
        pass(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        pass(1000);
        assertStartedHome(splash);
    }

    @Test
    public void offlineDialogOpensSettingsAndRechecksOnReturn() throws Exception {
        setOnline(false);
        Activity splash = launch();
        pass(3000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(application.getString(R.string.no_internet), shadowOf(dialog).getMessage());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // pass(0) runs the click's posted work without moving the clock.
        pass(0);
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        // Settings is started for a result so the splash learns when it returns; this test expects
        // request code 11.
        assertEquals(11, settings.requestCode);

        // Still offline, the returning result leads to a new dialog three seconds later rather
        // than the old one reopening.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        pass(3000);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());
        assertFalse(splash.isFinishing());
        // Removes the settings intent from the started list, so assertStartedHome later reads
        // HomeActivity instead.
        shadowOf(splash).getNextStartedActivity(); // the Settings screen, started above

        setOnline(true);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        pass(3000);
        assertStartedHome(splash);
    }

    @Test
    public void offlineDialogCancelFinishesSplash() throws Exception {
        setOnline(false);
        Activity splash = launch();
        pass(3000);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pass(0);

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeThreeSecondsShowsNoDialogAfterwards() {
        setOnline(false);
        // Built directly rather than through launch, so the controller can pause, stop and destroy
        // it.
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        pass(1000);
        controller.get().finish();
        controller.pause().stop().destroy();
        // The three-second check would fall due here; no dialog shows that a destroyed splash does
        // not show one.
        pass(3000);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
