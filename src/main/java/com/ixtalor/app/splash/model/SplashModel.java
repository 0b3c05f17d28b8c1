/*
 * Adds a background image reference to the connectivity flag; it is an Object so it can hold
 * either a URL string or a resource id, the two types ITHImage.setImage handles.
 */
package com.ixtalor.app.splash.model;

import com.ixtalor.app.base.LiveDataModel;

public class SplashModel extends LiveDataModel {

    private Object splashBackgroundImg;

    public SplashModel()
    {

    }

    public SplashModel(Object splashBackgroundImg)
    {
        this.splashBackgroundImg = splashBackgroundImg;
    }

    public Object getSplashBackgroundImg() {
        return splashBackgroundImg;
    }

    public void setSplashBackgroundImg(Object splashBackgroundImg) {
        this.splashBackgroundImg = splashBackgroundImg;
    }
}
