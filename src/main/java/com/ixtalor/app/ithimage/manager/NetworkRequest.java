package com.ixtalor.app.ithimage.manager;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NetworkRequest<Result> {

    /**
     * Downloads and decodes each URL in order; any failure aborts the whole batch. A body that
     * cannot be decoded adds a null entry.
     */
    public List<Result> getResult (String ... urls) throws Exception
    {
        List<InputStream> listStream = new ArrayList<>();
        List<Result> listResult = new ArrayList<>();

        for(int i = 0; i < urls.length; i++)
        {
            listStream.add(download(urls[i]));
            // The cast is unchecked; the results are Bitmaps, so Result must be Bitmap.
            listResult.add((Result) BitmapFactory.decodeStream(listStream.get(i)));
            listStream.get(i).close();

        }
        return listResult;
    }

    /**
     * Opens a connection to the resource and returns its stream
     * @param url of resource
     * @return InputStream of the resource
     * @throws Exception (any exception)
     */
    private InputStream download (String url) throws Exception
    {

        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.connect();
        return httpURLConnection.getInputStream();
    }
}
