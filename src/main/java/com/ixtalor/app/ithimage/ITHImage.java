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
            List<Bitmap> image = null;
            RequestManager manager = new RequestManager();
            try {
                image = (List<Bitmap>) manager.execute((String) ref).get();
                setImageBitmap(image.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(ref instanceof Integer)
        {
            setImageResource((int) ref);
        }


    }
}
