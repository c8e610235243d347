/*
 * Gives fragments typed access to their NavigationActivity, their WrapperFragment parent and its
 * parent ProjectFragment. It also pops the back stack of whichever manager hosts them: the
 * wrapper's child manager when a wrapper exists, otherwise the activity's.
 */
package ru.garnetix.beauty.business.fragment;

import androidx.fragment.app.Fragment;

import ru.garnetix.beauty.business.activity.NavigationActivity;

public abstract class ChildFragment extends Fragment {

    @Override
    public NavigationActivity getContext() {
        return (NavigationActivity) getActivity();
    }

    public WrapperFragment getWrapper() {
        return (WrapperFragment) getParentFragment();
    }

    public ProjectFragment getProjectFragment() {
        return (ProjectFragment) getWrapper().getParentFragment();
    }

    public void popBackStackImmediate() {
        if (getWrapper() == null) {
            getContext().getSupportFragmentManager().popBackStackImmediate();
        } else
            try {
                // An IllegalStateException from the immediate pop is printed and swallowed.
                getWrapper().getChildFragmentManager().popBackStackImmediate();
            } catch (IllegalStateException i) {
                i.printStackTrace();
            }
    }

    public void popBackStack() {
        if (getWrapper() == null) {
            getContext().getSupportFragmentManager().popBackStack();
        } else
            getWrapper().getChildFragmentManager().popBackStack();
    }
}
