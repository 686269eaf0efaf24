/*
 * Drives a tutorial's fragment sequence inside one container. Each fragment names the class of the
 * fragment after it; goForward creates that class, swaps it in with a card-flip animation and
 * records the transaction on the back stack. currentFragment is the only navigation state, and
 * every change to it goes through setCurrentFragment, which also hands the fragment a reference
 * back to this navigator. goBack pops the back stack and then re-reads the container instead of
 * keeping its own history. When a fragment names no successor, or finishFlow is called, the flow
 * ends through the NavigationCallback.
 */
package com.dramevik.bluetoothtetheringmanager.presenter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.fragments.TutorialBaseFragment;

public class FragmentNavigator {

    private final FragmentManager fragmentManager;
    private final int containerId;

    private TutorialBaseFragment currentFragment;
    private NavigationCallback callback;

    public FragmentNavigator(int containerId, FragmentManager fragmentManager, NavigationCallback callback) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.callback = callback;
        // Picks up a fragment already in the container, such as one the FragmentManager restored,
        // so navigation resumes from it; the cast assumes the container only holds
        // TutorialBaseFragment instances.
        setCurrentFragment((TutorialBaseFragment) fragmentManager.findFragmentById(containerId));
    }

    private void setCurrentFragment(TutorialBaseFragment fragment) {
        currentFragment = fragment;
        if (currentFragment != null) {
            currentFragment.setNavigator(this);
        }
    }

    public void showFragment(TutorialBaseFragment fragment) {
        setCurrentFragment(fragment);
        // No back-stack entry is added here, so canGoBack stays false until goForward adds one.
        fragmentManager.beginTransaction().replace(containerId, fragment, fragment.getFragmentName()).commit();
    }

    public void goForward() {
        if (currentFragment.canGoNext()) {
            // A null class marks the current fragment as the last one and sends control to the
            // else branch, which completes the flow.
            Class<?> nextFragmentClass = currentFragment.getFragmentClass();
            if (nextFragmentClass != null) {
                try {
                    // newInstance needs an accessible no-argument constructor on the next fragment
                    // class; otherwise one of the two catch blocks runs and navigation stays put.
                    TutorialBaseFragment nextFragment = (TutorialBaseFragment) nextFragmentClass.newInstance();
                    createTransaction(nextFragment)
                            .addToBackStack(null)
                            .commit();

                    setCurrentFragment(nextFragment);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                callback.onComplete();
            }
        }
    }

    public void goBack() {
        // popBackStackImmediate runs synchronously, so the lookup on the next line already sees
        // the fragment that was restored.
        fragmentManager.popBackStackImmediate();
        setCurrentFragment((TutorialBaseFragment) fragmentManager.findFragmentById(containerId));
    }

    private FragmentTransaction createTransaction(TutorialBaseFragment nextFragment) {
        // From API 13 on, the four-argument form also animates the back-stack pop with the
        // right-flip pair; the older branch sets only enter and exit animations.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
                ? fragmentManager.beginTransaction()
                .setCustomAnimations(
                        R.anim.card_flip_left_in, R.anim.card_flip_left_out,     // enter, exit
                        R.anim.card_flip_right_in, R.anim.card_flip_right_out)   // pop enter, pop exit
                .replace(containerId, nextFragment, nextFragment.getFragmentName())
                : fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(containerId, nextFragment, nextFragment.getFragmentName());
    }

    public boolean canGoBack() {
        // Back is allowed only when there is an entry to pop and the current fragment also asks
        // for its previous button to be visible.
        return (fragmentManager.getBackStackEntryCount() > 0) && currentFragment.isPrevVisible();
    }

    public void finishFlow() {
        callback.onComplete();
    }

    public interface NavigationCallback {
        void onComplete();
    }
}
