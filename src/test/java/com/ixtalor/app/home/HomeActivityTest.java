/*
 * Drives HomeActivity's WebView: the landing URL built from device id, push token, Kochava id and
 * install referrer, the back, forward and refresh buttons, and the fragment helper. open builds
 * the activity and idles the main looper so posted work, such as the referrer answer, runs before
 * the URL is read; click idles likewise after each press. open sets the activity field, so each
 * test calls it before click.
 */
package com.ixtalor.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ixtalor.app.AppApplication;
import com.ixtalor.app.AppStart;
import com.ixtalor.app.R;
import com.ixtalor.app.home.view.activity.HomeActivity;
import com.ixtalor.app.home.view.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity activity;

    private WebView open() {
        activity = Robolectric.setupActivity(HomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.webViewId);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsLandingPageFromInstallReferrerWithParametersEncoded() {
        // Values with a space, slash, plus and equals sign show the encoding: each query value is
        // form-encoded, so "ab cd" becomes ab+cd and "to/ken+1" becomes to%2Fken%2B1, and the
        // whole referrer is encoded again as the ref value, turning & into %26 and = into %3D.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "ab cd");
        AppApplication.ONE_SIGNAL_TOKEN = "to/ken+1";
        AppApplication.KOCHAVA_DEVICE_ID = "KA=1";
        // Installed before open, so the referrer service is on the device when the activity asks
        // for it.
        AppStart.installPlayStore("utm_source=a&utm_medium=b c");

        WebView webView = open();

        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://app-landing.example/load.php?utm_source=sample_aosapp&device_id=ab+cd"
                + "&push-token=to%2Fken%2B1&kd_id=KA%3D1&ref=utm_source%3Da%26utm_medium%3Db+c",
                shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The client returns true for a link and loads it in the same WebView itself, so the last
        // loaded URL becomes that link.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://app-landing.example/next"));
        assertEquals("http://app-landing.example/next", shadow.getLastLoadedUrl());
    }

    @Test
    public void withoutPlayStoreTheLandingPageLoadsWithAnEmptyReferrer() {
        // Even with no referrer service the ref parameter is still added, last and with an empty
        // value.
        String url = shadowOf(open()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://app-landing.example/load.php?") && url.endsWith("&ref="));
    }

    @Test
    public void backGoesBackOrAsksToLeave() {
        ShadowWebView shadow = shadowOf(open());
        // Two history entries give the WebView a page to go back to, so the first back press calls
        // goBack once and shows no dialog.
        shadow.pushEntryToHistory("http://app-landing.example/1");
        shadow.pushEntryToHistory("http://app-landing.example/2");
        click(R.id.backId);
        assertEquals(1, shadow.getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // After that goBack the WebView can no longer go back, so this press shows the leave
        // dialog; its negative button only closes it and keeps the activity, while the positive
        // one finishes it.
        click(R.id.backId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.home_dialog_continue), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        click(R.id.backId);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forwardGoesForwardWhenItCanAndRefreshReloads() {
        ShadowWebView shadow = shadowOf(open());
        click(R.id.forwardId);
        // With nothing ahead in history the forward button does not call goForward at all.
        assertEquals(0, shadow.getGoForwardInvocations());
        shadow.pushEntryToHistory("http://app-landing.example/1");
        shadow.pushEntryToHistory("http://app-landing.example/2");
        // Going back leaves an entry ahead, so the next forward click finds canGoForward true.
        activity.<WebView>findViewById(R.id.webViewId).goBack();
        click(R.id.forwardId);
        assertEquals(1, shadow.getGoForwardInvocations());

        click(R.id.refreshId);
        assertEquals(1, shadow.getReloadInvocations());
    }

    @Test
    public void createFragmentShowsTheNewFragmentInTheContainerAndHandsItTheBundle() {
        open();
        Fragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();

        activity.createFragment(R.id.fragmentContainer, fragment, bundle);
        // Running pending transactions makes the new fragment visible to findFragmentById within
        // this test.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertSame(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
        // assertSame shows the very bundle object becomes the fragment's arguments.
        assertSame(bundle, fragment.getArguments());
    }
}
