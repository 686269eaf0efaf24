/*
 * Static notice screen. It inflates a fixed layout with no listeners and uses an
 * UnderstandNoteStep as its presenter. It moves on to the pairing screen when the isProVersion
 * build flag is set, and to TutorialEbayFragment otherwise.
 */
package com.dramevik.bluetoothtetheringmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevik.bluetoothtetheringmanager.BuildFlags;
import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.presenter.step.NoteStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.Step;
import com.dramevik.bluetoothtetheringmanager.presenter.step.UnderstandNoteStep;

public class TutorialNoteFragment extends TutorialBaseFragment {

    @Override
    protected Step createPresenter() {
        return newNotePresenter();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_note, container, false);
    }

    @Override
    public String getFragmentName() {
        return "TutorialNoteFragment";
    }

    protected NoteStep newNotePresenter() {
        return new UnderstandNoteStep();
    }

    @Override
    public Class<? extends TutorialBaseFragment> getFragmentClass() {
        // For example, with the flag false the order runs hello, note, TutorialEbayFragment, then
        // pairing, because that screen itself leads to TutorialPairFragment.
        return BuildFlags.isProVersion ? TutorialPairFragment.class : TutorialEbayFragment.class;
    }
}
