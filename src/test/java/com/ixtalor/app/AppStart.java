/*
 * Runs the app as a device would and prints what each screen shows, for a person to read rather
 * than to assert. run gives the device a random Android id, may install the referrer service, then
 * launches the launcher activity and follows each activity it starts in turn, idling the main
 * looper three seconds per screen so delayed work can fire. start and installPlayStore are public
 * so the other tests reuse them to launch activities and put a referrer on the device.
 */
package com.ixtalor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The app's start: Robolectric is the device. Run it with the README's start command; a
 * -Dreferrer=... puts a Play Store holding that referrer on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        // Sends Log output to standard output so the app's own log lines appear among the screen
        // printouts.
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        // A device has an id of its own.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));
        // Without this property no referrer service is installed; HomeActivityTest shows the
        // landing page then loads with an empty ref value.
        String referrer = System.getProperty("referrer");
        if (referrer != null)
            installPlayStore(referrer);

        // The manifest's launcher activity; a null intent skips the loop and nothing is shown.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The loop ends once an activity starts nothing further during its three seconds, since
        // getNextStartedActivity then returns null. Earlier activities are neither finished nor
        // destroyed here.
        while (intent != null) {
            Activity activity = start(intent);
            // Three seconds matches the splash delay that SplashScreenActivityTest checks, so an
            // online splash has already started HomeActivity before show and
            // getNextStartedActivity run.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            show(activity);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Creates, starts and resumes the activity that the intent names, as the device does. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // A null component throws NullPointerException, and a class that is not an Activity makes
        // asSubclass throw ClassCastException. setup() takes the activity through create, start,
        // resume and becoming visible.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Each view is looked up by id on the current activity; a screen without it returns null and
     * that line is skipped. The latest dialog is global to Robolectric, so one from an earlier
     * screen is printed only while it is still showing.
     */
    private static void show(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName());
        ImageView splash = activity.findViewById(R.id.splashBgID);
        if (splash != null && splash.getDrawable() != null)
            System.out.println("== splash image: " + activity.getResources()
                    .getResourceName(shadowOf(splash.getDrawable()).getCreatedFromResId()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("== dialog: " + shadowOf(dialog).getMessage());
        WebView webView = activity.findViewById(R.id.webViewId);
        if (webView != null)
            System.out.println("== web page: " + shadowOf(webView).getLastLoadedUrl());
    }

    /** Puts the Play Store's install-referrer service, holding the given referrer, on the device. */
    public static void installPlayStore(String referrer) {
        // Registers a package named com.android.vending with a service that answers the
        // install-referrer bind action, then makes bindService to that component return a
        // GetInstallReferrerService. Its a() answers with the given referrer and the setup time,
        // in seconds, as both click and install-begin timestamps.
        Application application = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        vending.versionCode = 80837300;
        vending.applicationInfo = new ApplicationInfo();
        vending.applicationInfo.packageName = vending.packageName;
        packageManager.installPackage(vending);
        ComponentName service = new ComponentName(vending.packageName, GetInstallReferrerService.class.getName());
        packageManager.addServiceIfNotPresent(service);
        packageManager.addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(application).setComponentNameAndServiceForBindService(service, new GetInstallReferrerService(referrer));
    }
}
