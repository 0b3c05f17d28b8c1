/*
 * Plain holder for one connectivity flag, which is false after the no-argument constructor;
 * SplashModel extends it with its own data.
 */
package com.ixtalor.app.base;

public class LiveDataModel {

    private boolean isHaveInternetConnection;

    public boolean isHaveInternetConnection() {
        return isHaveInternetConnection;
    }

    public void setHaveInternetConnection(boolean haveInternetConnection) {
        isHaveInternetConnection = haveInternetConnection;
    }

    public LiveDataModel()
    {

    }

    public LiveDataModel(boolean isHaveInternetConnection)
    {
        this.isHaveInternetConnection = isHaveInternetConnection;
    }

}
