/*
 * Builds splash-screen state objects and publishes them through one LiveData that the screen
 * observes. setUpBackground pairs the splash drawable with the current connectivity result, while
 * checkNetworkConnection republishes a fresh connectivity result.
 */
package com.ixtalor.app.splash.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ixtalor.app.R;
import com.ixtalor.app.splash.model.SplashModel;
import com.ixtalor.app.utils.DeviceUtils;

public class SplashScreenViewModel extends AndroidViewModel {

    /**
     * Both public methods write here with setValue, which LiveData requires on the main thread,
     * and each call replaces the previous model.
     */
    private MutableLiveData<SplashModel> splashBackgroundLiveData = new MutableLiveData<>();

    public void setUpBackground(){
        DeviceUtils.getOrientation(getApplication());
        SplashModel splashModel = new SplashModel(R.drawable.splash);
        splashModel.setHaveInternetConnection(DeviceUtils.isHaveNetworkConnection(getApplication()));

        this.splashBackgroundLiveData.setValue(splashModel);
    }

    public void checkNetworkConnection(){
        // The no-argument constructor is used, so observers get a new object on every check rather
        // than an update of the earlier model.
        SplashModel splashModel = new SplashModel();
        splashModel.setHaveInternetConnection(DeviceUtils.isHaveNetworkConnection(getApplication()));
        this.splashBackgroundLiveData.setValue(splashModel);
    }

    public SplashScreenViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<SplashModel> getSplashBackgroundLiveData() {
        return splashBackgroundLiveData;
    }
}
