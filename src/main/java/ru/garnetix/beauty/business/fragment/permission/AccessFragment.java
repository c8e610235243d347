/*
 * Shows the static access layout as a child screen, making the activity's toolbar visible and
 * locking its drawer every time the fragment resumes.
 */
package ru.garnetix.beauty.business.fragment.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.fragment.ChildFragment;

public class AccessFragment extends ChildFragment {
    @Override
    public void onResume() {
        super.onResume();
        getContext().getToolbar().setVisibility(View.VISIBLE);
        getContext().disableDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_access, container, false);
    }

    @Override
    public BeautyActivity getContext() {
        // Narrows the return type so callers reach the toolbar and drawer methods; the cast throws
        // if the host activity is of another type.
        return (BeautyActivity) getActivity();
    }
}
