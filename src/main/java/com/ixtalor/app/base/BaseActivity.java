/*
 * Base activity for the app's screens. It sets a shared base layout on creation. When a subclass
 * has turned on the full-screen flag, it hides the status and navigation bars each time the
 * activity starts.
 */
package com.ixtalor.app.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtalor.app.R;

public abstract class BaseActivity extends AppCompatActivity {

    private boolean isNeedFullScreen;

    public void setNeedFullScreen(boolean needFullScreen)
    {
        isNeedFullScreen = needFullScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is read here rather than in onCreate, so a subclass may set it after
        // super.onCreate as long as it does so before onStart.
        if(isNeedFullScreen)
            configScreenWindow(getWindow());
    }


    /**
     * Ascunde status bar ul si navigation bar-ul
     * @param window fereastra activitatii
     */
    private void configScreenWindow (Window window)
    {
        if(window == null)
            return;

        window.getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

}
