/*
 * Hosts the home screen: it turns full screen off, sets the home layout and places a HomeFragment
 * in the fragment container through createFragment.
 */
package com.ixtalor.app.home.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixtalor.app.R;
import com.ixtalor.app.base.BaseActivity;
import com.ixtalor.app.home.view.fragment.HomeFragment;

public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNeedFullScreen(false);
        //Set layout de Home
        setContentView(R.layout.activity_home);
        //Creeaza un nou Fragment - HomeFragment
        createFragment(R.id.fragmentContainer, new HomeFragment(), null);
    }

    public void createFragment(int containerId, Fragment fragment, Bundle bundle) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment tmpFragment = getSupportFragmentManager().findFragmentById(containerId);
        // An empty container gets add and an occupied one gets replace, so a second call swaps the
        // fragment; both tag it with its class name.
        if (tmpFragment == null) {
            fragmentTransaction.add(containerId, fragment, fragment.getClass().getName());
        } else {
            fragmentTransaction.replace(containerId, fragment, fragment.getClass().getName());
        }

        if (bundle != null)
            fragment.setArguments(bundle);

        // commit schedules the transaction asynchronously, so the fragment is not yet attached
        // when this method returns.
        fragmentTransaction.commit();
    }
}
