/*
 * Checks DeviceUtils' connection test for each transport type on the active network and for no
 * capabilities at all, and that each of the three helpers throws NullPointerException for a null
 * Context. Cellular, Wi-Fi and Ethernet must count as connected; Bluetooth and null capabilities
 * must not.
 */
package com.ixtalor.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void onlyCellularWifiAndEthernetCountAsOnline() {
        Application application = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivityManager = application.getSystemService(ConnectivityManager.class);
        int[] transports = {NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.TRANSPORT_ETHERNET, NetworkCapabilities.TRANSPORT_BLUETOOTH};
        for (int transport : transports) {
            // A fresh capabilities object each round holds only that one transport, so an earlier
            // type cannot make a later check pass.
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(transport);
            shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.getActiveNetwork(), capabilities);
            // The message names the transport number, so a failure shows which transport gave the
            // wrong answer.
            assertEquals("transport " + transport, transport != NetworkCapabilities.TRANSPORT_BLUETOOTH,
                    DeviceUtils.isHaveNetworkConnection(application));
        }
        // Null capabilities stands for no usable network, as setOnline(false) does in
        // SplashScreenActivityTest.
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.getActiveNetwork(), null);
        assertFalse(DeviceUtils.isHaveNetworkConnection(application));
    }

    @Test
    public void eachHelperRefusesNullContext() {
        // Each call sits in a lambda so it runs inside assertThrows; a null context must fail with
        // NullPointerException rather than return a default.
        assertThrows(NullPointerException.class, () -> DeviceUtils.getOrientation(null));
        assertThrows(NullPointerException.class, () -> DeviceUtils.isHaveNetworkConnection(null));
        assertThrows(NullPointerException.class, () -> DeviceUtils.getDeviceUUID(null));
    }
}
