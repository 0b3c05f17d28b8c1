/*
 * Full-screen splash that starts OneSignal. When its ids arrive, it stores the user id in
 * AppApplication.ONE_SIGNAL_TOKEN, which HomeFragment later reads, and calls setUpBackground on
 * the view model. Each SplashModel the view model emits sets the background if one is present and
 * schedules a decision three seconds later. With a connection it opens HomeActivity; without one
 * it offers network settings or exit. Returning from settings calls checkNetworkConnection on the
 * view model.
 */
package com.ixtalor.app.splash.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.android.installreferrer.api.InstallReferrerStateListener;
import com.onesignal.OneSignal;
import com.ixtalor.app.AppApplication;
import com.ixtalor.app.R;
import com.ixtalor.app.base.BaseActivity;
import com.ixtalor.app.constant.AppConstant;
import com.ixtalor.app.home.view.activity.HomeActivity;
import com.ixtalor.app.ithimage.ITHImage;
import com.ixtalor.app.splash.model.SplashModel;
import com.ixtalor.app.splash.viewmodel.SplashScreenViewModel;

public class SplashScreenActivity extends BaseActivity implements InstallReferrerStateListener {

    private SplashScreenViewModel splashScreenViewModel;
    private ITHImage splashBackground;
    /**
     * Created on the main thread with the activity, so the delayed tasks posted here run on that
     * thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set layout-ul SplashScreenActivity - activity_splash_screen
        setContentView(R.layout.activity_splash_screen);
        //Aplicatia ruleaza pe tot ecranul
        setNeedFullScreen(true);

        initView();

        initViewModel();

        // initViewModel must come first because listenViewModel reads the splashScreenViewModel
        // field.
        listenViewModel();

        OneSignal.startInit(this).init();
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug", "User:" + userId);
                AppApplication.ONE_SIGNAL_TOKEN = userId;
                // The token is stored first so it is already set when setUpBackground runs.
                splashScreenViewModel.setUpBackground();
                if (registrationId != null)
                    Log.d("debug", "registrationId:" + registrationId);
            }
        });
    }

    private void initView() {
        splashBackground = findViewById(R.id.splashBgID); //Conform id din xml
    }

    private void listenViewModel() {

        Observer<SplashModel> splashModelObserver = splashModel -> {

            if (splashModel.getSplashBackgroundImg() != null) //Daca exista resursa - background
                splashBackground.setImage(splashModel.getSplashBackgroundImg());

            // Runs for every emission, so each new model schedules its own delayed decision.
            handleContinue(splashModel);

        };
        splashScreenViewModel.getSplashBackgroundLiveData().observe(this, splashModelObserver);
    }

    private void handleContinue(SplashModel splashModel) {

        // The model captured here is the one checked when the task runs; for example, a model
        // emitted without a connection shows the dialog after 3000 ms.
        handler.postDelayed(() -> {

            if(splashModel.isHaveInternetConnection())
                goToHome();
            else
            {
                showMessageDialog(getString(R.string.no_internet));
            }

            }, 3000);

    }

    private void showMessageDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.settings), (dialog, which) -> {
            goToNetworkSettings();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            finish();
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    private void goToHome() {
        Intent homeIntent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP together with finish removes the splash from the back stack, so pressing back
        // from home does not return here.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
    }


    /**
     * Opens the system wireless settings for a result, so onActivityResult can re-check the
     * connection when the user comes back.
     */
    private void goToNetworkSettings() {

        //AppConstant.NETWORK_ACTIVITY_REQUEST_CODE trebuie sa se faca preluarea informatiei cand revenim din setari
        startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), AppConstant.NETWORK_ACTIVITY_REQUEST_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the settings request code triggers a re-check; other results only reach super.
        if (requestCode == AppConstant.NETWORK_ACTIVITY_REQUEST_CODE) {
            splashScreenViewModel.checkNetworkConnection();
        }
    }


    @Override
    protected void onDestroy() {
        // Dropping pending callbacks stops a delayed navigation or dialog from running after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initViewModel() {
        splashScreenViewModel = ViewModelProviders.of(this).get(SplashScreenViewModel.class);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        System.out.println();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        System.out.println();
    }
}
