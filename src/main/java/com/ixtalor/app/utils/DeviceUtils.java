/*
 * Static helpers that read device state from a Context: screen orientation, whether an active
 * network is reachable, and the Settings.Secure ANDROID_ID string. Each helper rejects a null
 * Context with a NullPointerException before using it.
 */
package com.ixtalor.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public interface DeviceUtils {

   static int getOrientation(final Context context){
       if(context == null){
           throw new NullPointerException("Context can't be null");
       }
       // Returns the raw Configuration orientation constant, such as ORIENTATION_PORTRAIT or
       // ORIENTATION_LANDSCAPE.
       return context.getResources().getConfiguration().orientation;
   }

   static boolean isHaveNetworkConnection(final Context context){
       if(context == null){
           throw new NullPointerException("Context can't be null");
       }
       final ConnectivityManager connectivityManager = (ConnectivityManager)
               context.getSystemService(Context.CONNECTIVITY_SERVICE);

       // With no ConnectivityManager the method falls through to false.
       if(connectivityManager != null){
           final NetworkInfo activeNetworkInfo;

           // API 29 and newer inspect the active network's capabilities; no active network, or one
           // whose transports are none of cellular, Wi-Fi or Ethernet, yields false.
           if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
               final NetworkCapabilities networkCapabilities = connectivityManager
                       .getNetworkCapabilities(connectivityManager.getActiveNetwork());
               if(networkCapabilities != null){
                   if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                       return true;
                   if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                       return true;
                   if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                       return true;
               }
           }
           else {
               // Older releases use NetworkInfo.isConnected; any exception thrown here is
               // swallowed and the result is false.
               try {
                   activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                   if(activeNetworkInfo != null){
                       if(activeNetworkInfo.isConnected()){
                           return true;
                       }
                   }
               } catch (Exception e) {
               }
           }
       }

       return false;
   }

   static String getDeviceUUID(final Context context){
       if(context == null){
           throw new NullPointerException("Context can't be null");
       }
       return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
   }
}
