/*
 * Lets the user choose between one shared time and different times for the entries being created,
 * showing one of two slider child fragments in R.id.container. The fragments are kept in a
 * SparseArray keyed by ONE and DIFFERENT, and every mode change is pushed to the parent
 * CreateEntryWrapper. Switching modes clears the wrapper's state. When the wrapper holds exactly
 * one source, the mode is forced to DIFFERENT and the toggle is hidden. The mode and child
 * fragments are saved in the instance state and rebuilt by restoreState before the fragment is
 * shown again.
 */
package ru.garnetix.beauty.business.fragment.entry;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.wrappers.CreateEntryWrapper;

public class TimeTypeFragment extends ChildFragment implements View.OnClickListener {

    /**
     * These values are also stored on the wrapper and compared against by SuperEntrySummary to
     * choose its layout, so they must stay distinct.
     */
    public static final int ONE = 1;
    public static final int DIFFERENT = 2;

    private View fragmentView;
    private int mode = ONE;
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public TimeTypeFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.choose_time));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the map stays empty here and is filled by restoreState in
        // onActivityCreated, which must run before setFragment.
        if (savedInstanceState == null) {
            fragments.put(ONE, new OneTimeSliderFragment());
            fragments.put(DIFFERENT, new DiffTimeSliderFragment());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_time_type, container, false);
        return fragmentView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.different_time_button) {
            // Tapping the already active mode does nothing, so the wrapper state is not cleared
            // needlessly.
            if (mode != DIFFERENT)
                diffClick();
        }

        if (view.getId() == R.id.one_time_button) {
            if (mode != ONE)
                oneClick();
        }
    }

    private void diffClick() {
        mode = DIFFERENT;
        setFragment(mode);
        setupButtons();
        getWrapper().clearState();
        getWrapper().setMode(mode);
    }

    private void oneClick() {
        mode = ONE;
        setFragment(mode);
        setupButtons();
        getWrapper().clearState();
        getWrapper().setMode(mode);
    }

    private void setupButtons() {
        TextView diffText = (TextView) fragmentView.findViewById(R.id.different_time);
        View diffLine = fragmentView.findViewById(R.id.different_time_bottom);
        TextView oneText = (TextView) fragmentView.findViewById(R.id.one_time);
        View oneLine = fragmentView.findViewById(R.id.one_time_bottom);
        if (mode == ONE) {
            oneLine.setVisibility(View.VISIBLE);
            diffLine.setVisibility(View.GONE);
            oneText.setTextColor(Beauty.getClr(R.color.theme_accent_2));
            diffText.setTextColor(Beauty.getClr(R.color.body_text_2));
        } else {
            oneLine.setVisibility(View.GONE);
            diffLine.setVisibility(View.VISIBLE);
            oneText.setTextColor(Beauty.getClr(R.color.body_text_2));
            diffText.setTextColor(Beauty.getClr(R.color.theme_accent_2));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentView.findViewById(R.id.different_time_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.one_time_button).setOnClickListener(this);

        if (savedInstanceState != null)
            restoreState(savedInstanceState);

        // A single source leaves nothing to split, so DIFFERENT is forced even if a restored mode
        // said otherwise, and the wrapper is updated to match.
        if (getWrapper().getSources().size() == 1) {
            mode = DIFFERENT;
            getWrapper().setMode(mode);
            fragmentView.findViewById(R.id.modes_area).setVisibility(View.GONE);
        } else
            mode = getWrapper().getMode();

        setupButtons();
        setFragment(mode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
        // Each child fragment is saved under its simple class name, which is the key restoreState
        // looks up for the two slider classes.
        List<Fragment> fragments = getContext().getFragments(getChildFragmentManager());
        for (Fragment fragment : fragments) {
            if (fragment == null)
                continue;
            getChildFragmentManager().putFragment(outState, fragment.getClass().getSimpleName(), fragment);
        }
    }

    /**
     * A fragment missing from the saved state is replaced by a new instance, so both map keys
     * always hold a fragment afterwards.
     */
    public void restoreState(Bundle savedInstanceState) {
        mode = savedInstanceState.getInt("mode");
        Fragment category = getChildFragmentManager().getFragment(savedInstanceState, OneTimeSliderFragment.class.getSimpleName());
        Fragment service = getChildFragmentManager().getFragment(savedInstanceState, DiffTimeSliderFragment.class.getSimpleName());

        fragments = new SparseArray<>();
        fragments.put(ONE, category == null ? new OneTimeSliderFragment() : category);
        fragments.put(DIFFERENT, service == null ? new DiffTimeSliderFragment() : service);
    }

    public void setFragment(int mode) {
        this.mode = mode;
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragments.get(mode))
                .commitAllowingStateLoss();
    }

    @Override
    public CreateEntryWrapper getWrapper() {
        return (CreateEntryWrapper) getParentFragment();
    }
}
