/*
 * Shows a web page inside a WebView with back, forward and refresh buttons. After the views are
 * wired and the WebView is configured, it connects to the Play install referrer service. When
 * setup finishes, whatever the response, it builds a landing URL from the device UUID, the static
 * ids held in AppApplication and the referrer string, then loads it. The back button walks the
 * WebView history and, when there is none, asks through a dialog whether to leave.
 */
package com.ixtalor.app.home.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.ixtalor.app.AppApplication;
import com.ixtalor.app.R;
import com.ixtalor.app.utils.DeviceUtils;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = HomeFragment.class.getName();
    private View view;
    private Context context;
    private RelativeLayout back;
    private RelativeLayout forward;
    private RelativeLayout refresh;
    private WebView webView;
    private AlertDialog dialog;
    /**
     * Kept as a field because the listener callback reads the referrer through it and then ends
     * the connection.
     */
    private InstallReferrerClient referrerClient;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_home, container, false);

        context = getContext();

        // initViews must run before configWebView, which dereferences the webView field that
        // initViews assigns.
        initViews();

        configWebView();

        initReferrer();

        return view;
    }

    private void initReferrer() {

        referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Stays empty unless the response is OK and the read succeeds, so on any other
                // outcome the ref parameter is sent empty.
                String installRef = "";
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        System.out.println();
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();

                            installRef = response.getInstallReferrer();
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();

                            Log.i("App Referrer - > ", installRef + "");
                            Log.i("App Referrer - > ", referrerClickTime + "");
                            Log.i("App Referrer - > ", appInstallTime + "");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        System.out.println();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        break;
                    default:
                        break;
                }
                // The connection is closed after the single read, in every case, before the page
                // is loaded.
                referrerClient.endConnection();

                // The URL is built for every response code, not only OK; each value passes through
                // encodeParam, so a null id arrives as the text null.
                String url = "https://app-landing.example/load.php?utm_source=sample_aosapp&device_id="+ encodeParam(DeviceUtils.getDeviceUUID(context)) + "&push-token=" + encodeParam(AppApplication.ONE_SIGNAL_TOKEN)
                        + "&kd_id=" + encodeParam(AppApplication.KOCHAVA_DEVICE_ID) + "&ref=" + encodeParam(installRef);

                load(url);
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    private void configWebView() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });

    }

    private void initViews() {
        back = view.findViewById(R.id.backId);
        forward = view.findViewById(R.id.forwardId);
        refresh = view.findViewById(R.id.refreshId);
        back.setOnClickListener(this);
        forward.setOnClickListener(this);
        refresh.setOnClickListener(this);

        webView = view.findViewById(R.id.webViewId);

    }

    private void load(String url) {

        webView.loadUrl(url);

    }

    /**
     * URL-encodes the string form of value as UTF-8, for example "a b&c" becomes "a+b%26c". UTF-8
     * is always supported, so the checked exception is rethrown unchecked.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backId:

                // When there is no history to go back to, the press becomes a prompt asking
                // whether to leave.
                if(webView.canGoBack())
                    webView.goBack();
                else showMessageDialog(getString(R.string.home_dialog_continue));
                break;
            case R.id.forwardId:
                if (webView.canGoForward())
                    webView.goForward();
                break;
            // reload repeats the current page, which can be the landing URL with its query.
            case R.id.refreshId:
                webView.reload();
                break;
            default:
                break;

        }
    }

    private void showMessageDialog(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // Yes forwards the back press to the host activity; the null check covers a fragment that
        // is already detached.
        builder.setPositiveButton(getString(R.string.home_dialog_yes), (dialog, which) -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        builder.setNegativeButton(getString(R.string.home_dialog_no), (dialog, which) -> {
            dialog.dismiss();
            dialog.cancel();
        });

        dialog = builder.create();
        dialog.show();
    }
}
