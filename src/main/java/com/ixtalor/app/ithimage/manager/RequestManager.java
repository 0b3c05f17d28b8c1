/*
 * AsyncTask that downloads and decodes each given URL on a background thread through
 * NetworkRequest, then hands the bitmap list to onPostExecute, which callers override to use it.
 */
package com.ixtalor.app.ithimage.manager;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.List;

public class RequestManager extends AsyncTask<String, Integer, List<Bitmap>> {
    @Override
    protected List<Bitmap> doInBackground(String... strings) {

        NetworkRequest<Bitmap> networkRequest = new NetworkRequest<>();
        List<Bitmap> bitmapList = null;
        try {
            bitmapList = networkRequest.getResult(strings);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure, even on one URL, discards the whole batch and returns null.
        return bitmapList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(List<Bitmap> bitmaps) {
        super.onPostExecute(bitmaps);
    }
}
