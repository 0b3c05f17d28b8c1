/*
 * Image view that accepts either a URL string or an Integer. A URL is downloaded in the background
 * through a RequestManager and shown as the first decoded bitmap. An Integer is used as a drawable
 * resource id. Any other type is ignored.
 */
package com.ixtalor.app.ithimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixtalor.app.ithimage.manager.RequestManager;

import java.util.List;

public class ITHImage extends AppCompatImageView {

    public ITHImage(Context context) {
        super(context);
    }

    public ITHImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ITHImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage (Object ref)
    {
        if(ref instanceof String)
        {
            RequestManager manager = new RequestManager() {
                @Override
                protected void onPostExecute(List<Bitmap> image) {
                    // If the download failed, the list is null; the resulting exception is caught
                    // and printed, and the current image stays as it was.
                    try {
                        setImageBitmap(image.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            manager.execute((String) ref);
        }
        else if(ref instanceof Integer)
        {
            setImageResource((int) ref);
        }


    }
}
