/*
 * Tutorial screen promoting a companion deals app. The whole view is clickable: a tap logs an
 * analytics event and opens the store page for that package. Its presenter is an argument-free
 * IntroStep, and the next screen is fixed as TutorialPairFragment.
 */
package com.dramevik.bluetoothtetheringmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.EbayDealsClickEvent;
import com.dramevik.bluetoothtetheringmanager.common.tracking.AppSentState;
import com.dramevik.bluetoothtetheringmanager.presenter.step.InfoStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.IntroStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.Step;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.util.StoreLauncher;
import com.dramevik.bluetoothtetheringmanager.util.ViewHelper;

public class TutorialEbayFragment extends TutorialBaseFragment {

    @Override
    protected Step createPresenter() {
        return newEbayPresenter();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_ebay, container, false);
        // Both texts come from string resources containing HTML markup.
        ViewHelper.setHtmlTextById(R.id.tutorial_ebay_desc, R.string.tutorial_ebay_description, view);
        ViewHelper.setHtmlTextById(R.id.tv_tutorial_ebay_download, R.string.tutorial_ebay_download, view);
        // The listener is set on the root view, so a tap anywhere on the screen counts.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the source label "Tutorial" and two flags. Each flag is true
                // only when the matching app-sent-state preference equals
                // AppSentState.AVAILABLE_SENT.
                Analytics.log(new EbayDealsClickEvent("Tutorial", AppPreferences.getEnumValue(PreferenceKey.EBAY_APP_SENT_STATE) == AppSentState.AVAILABLE_SENT, AppPreferences
                        .getEnumValue(PreferenceKey.ALIEXPRESS_APP_SENT_STATE) == AppSentState.AVAILABLE_SENT));
                // StoreLauncher gets the activity and the package name of the app to show.
                StoreLauncher.openStore(getActivity(), "com.dramevik.dealstracker.ebay");
            }
        });
        return view;
    }

    @Override
    public String getFragmentName() {
        return "TutorialEbayFragment";
    }

    protected InfoStep newEbayPresenter() {
        return new IntroStep();
    }

    @Override
    public Class<? extends TutorialBaseFragment> getFragmentClass() {
        // The next screen does not depend on whether the user tapped.
        return TutorialPairFragment.class;
    }
}
