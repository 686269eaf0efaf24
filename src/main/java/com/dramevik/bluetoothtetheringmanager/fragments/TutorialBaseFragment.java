/*
 * Serves as the shared frame of a tutorial page, with previous and next buttons wrapped around a
 * content view that the subclass supplies. onCreateView inflates the frame and inserts the
 * content. onActivityCreated then creates the Step presenter, binds it to this view and wires the
 * buttons. onResume and onPause forward to the presenter's start and stop. Button clicks and
 * presenter requests go to a FragmentNavigator, which must be supplied through setNavigator before
 * any of them happen.
 */
package com.dramevik.bluetoothtetheringmanager.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.Event;
import com.dramevik.bluetoothtetheringmanager.logging.Logger;
import com.dramevik.bluetoothtetheringmanager.presenter.FragmentNavigator;
import com.dramevik.bluetoothtetheringmanager.presenter.TutorialView;
import com.dramevik.bluetoothtetheringmanager.presenter.step.Step;

public abstract class TutorialBaseFragment<T extends Step> extends Fragment implements TutorialView {
    private TextView prevButton;
    private TextView nextButton;
    private T presenter;
    private FragmentNavigator navigator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_base, container, false);
        prevButton = (TextView) rootView.findViewById(R.id.tutorial_button_prev);
        nextButton = (TextView) rootView.findViewById(R.id.tutorial_button_next);
        Analytics.log(Event.builder("TutorialFragmentShowed")
                .addAttribute("FragmentName", getFragmentName())
                .build());
        // The subclass inflates against the outer container only for layout params; the frame
        // below becomes the content view's parent.
        View contentView = createContentView(inflater, container, savedInstanceState);
        FrameLayout frame = (FrameLayout) rootView.findViewById(R.id.container);
        frame.addView(contentView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The buttons already exist here because onCreateView ran first. Subclasses may use
        // getActivity() in createPresenter because the activity is created by now.
        presenter = createPresenter();
        presenter.setView(this);
        prevButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        // Refreshes only on first creation. A recreated fragment with saved state skips this call.
        if (savedInstanceState == null)
            presenter.refresh();
    }

    public T getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract T createPresenter();

    public abstract String getFragmentName();

    /**
     * Every navigation path dereferences this, so it must be set before clicks, goNext or
     * finishTutorial happen.
     */
    public void setNavigator(FragmentNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void setNextVisible(boolean visible) {
        nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBackVisible(boolean visible) {
        prevButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNextText(int stringResourceCode) {
        nextButton.setText(stringResourceCode);
    }

    public boolean isPrevVisible() {
        return prevButton.getVisibility() == View.VISIBLE;
    }

    /**
     * If the presenter is still null, for example before onActivityCreated, the
     * NullPointerException is reported to Crashlytics and false is returned.
     */
    public boolean canGoNext() {
        boolean result = false;
        Logger.getInstance().log("TutorialBasicFragment - canGoNext - presenter: %s, this: %s", presenter, this);
        try {
            result = presenter.canAdvance();
        } catch (NullPointerException npe) {
            Crashlytics.logException(npe);
        }
        return result;
    }

    @Override
    public void goNext() {
        navigator.goForward();
    }


    /**
     * This field is initialized at construction, so the listener already exists when
     * onActivityCreated attaches it to both buttons.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == nextButton) {
                navigator.goForward();
            } else if (v == prevButton) {
                navigator.goBack();
            }
        }
    };

    @Override
    public void finishTutorial() {
        navigator.finishFlow();
    }

    public abstract Class<? extends TutorialBaseFragment> getFragmentClass();
}
