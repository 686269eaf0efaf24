/*
 * Hosts the tutorial fragments through a FragmentNavigator, which calls onComplete to finish the
 * activity. TUTORIAL_MODE is true only while the activity is in the foreground: onResume sets it
 * and onPause clears it.
 */
package com.dramevik.bluetoothtetheringmanager;

import android.os.Bundle;

import com.dramevik.ads.BaseAdActivity;
import com.dramevik.bluetoothtetheringmanager.fragments.TutorialHelloFragment;
import com.dramevik.bluetoothtetheringmanager.presenter.FragmentNavigator;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;

public class TutorialActivity extends BaseAdActivity implements FragmentNavigator.NavigationCallback {

    private FragmentNavigator navigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);

        navigator = new FragmentNavigator(R.id.fragment_container, getFragmentManager(), this);

        // Only on first creation; after recreation the fragment manager restores the fragments
        // itself, and adding the first one again would duplicate it.
        if (savedInstanceState == null) {
            navigator.showFragment(new TutorialHelloFragment());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPreferences.setBoolean(PreferenceKey.TUTORIAL_MODE, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppPreferences.setBoolean(PreferenceKey.TUTORIAL_MODE, false);
    }

    @Override
    public void onComplete() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (navigator.canGoBack()) {
            navigator.goBack();
        } else if (AppPreferences.getBoolean(PreferenceKey.TUTORIAL_FINISHED)
                && getFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        }
    }
}
