/*
 * Finds the object that should receive a fragment's callbacks. It checks the target fragment, then
 * the parent and grandparent fragments, then the host activity, and returns the first that is an
 * instance of cls, or null if none is; the grandparent is checked only when a parent exists.
 */
package ru.garnetix.beauty.business.utils;

import androidx.fragment.app.Fragment;

public final class FragmentUtil {

    public static <T> T getCallback(Fragment fragment, Class<T> cls) {
        if (cls.isInstance(fragment.getTargetFragment())) {
            return (T) fragment.getTargetFragment();
        } else if (fragment.getParentFragment() != null) {
            if (cls.isInstance(fragment.getParentFragment())) {
                return (T) fragment.getParentFragment();
            } else if (cls.isInstance(fragment.getParentFragment().getParentFragment())) {
                return (T) fragment.getParentFragment().getParentFragment();
            }
        }
        if (cls.isInstance(fragment.getActivity())) {
            return (T) fragment.getActivity();
        } else {
            return null;
        }
    }

    private FragmentUtil() {
    }

}
