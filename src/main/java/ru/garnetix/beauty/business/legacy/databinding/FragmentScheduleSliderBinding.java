/*
 * Binds the schedule slider layout, whose RelativeLayout root contains a calendar button, a
 * current-value label, a JournalTabBar header, two RelativeLayout containers, a LinearLayout and a
 * ViewPager. inflate builds R.layout.fragment_schedule_slider and passes its root to bind. bind
 * resolves seven ids in order and throws a NullPointerException naming the first absent one. On
 * success the private constructor stores each view in a final field, so a binding always refers to
 * one inflated tree.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.beauty.business.common.view.JournalTabBar;
import ru.garnetix.beauty.business.legacy.R;

@SuppressWarnings("unused")
public final class FragmentScheduleSliderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView calendarButton;

    @NonNull
    public final TextView currentValue;

    /**
     * A JournalTabBar from the app's common view package. The view under R.id.header must be that
     * class, otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final JournalTabBar header;

    @NonNull
    public final RelativeLayout headerArea;

    /**
     * The androidx.viewpager ViewPager, not ViewPager2, so it takes a PagerAdapter rather than a
     * RecyclerView adapter.
     */
    @NonNull
    public final ViewPager pagerJournalDay;

    @NonNull
    public final LinearLayout sliderLayout;

    /**
     * Bound from R.id.title_menu. Like headerArea it is a RelativeLayout, so only the
     * constructor's argument order, not the types, keeps the two apart.
     */
    @NonNull
    public final RelativeLayout titleMenu;

    private FragmentScheduleSliderBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView calendarButton, @NonNull TextView currentValue,
            @NonNull JournalTabBar header, @NonNull RelativeLayout headerArea,
            @NonNull ViewPager pagerJournalDay, @NonNull LinearLayout sliderLayout,
            @NonNull RelativeLayout titleMenu) {
        this.rootView = rootView;
        this.calendarButton = calendarButton;
        this.currentValue = currentValue;
        this.header = header;
        this.headerArea = headerArea;
        this.pagerJournalDay = pagerJournalDay;
        this.sliderLayout = sliderLayout;
        this.titleMenu = titleMenu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScheduleSliderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the RelativeLayout root gets no layout params generated from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScheduleSliderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here; attaching below keeps root as the RelativeLayout itself
        // rather than the parent.
        View root = inflater.inflate(R.layout.fragment_schedule_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScheduleSliderBinding bind(@NonNull View rootView) {
        // Holds the id under lookup so the code after the labeled block can report it.
        int id;
        missingId:
        {
            id = R.id.calendar_button;
            ImageView calendarButton = ViewBindings.findChildViewById(rootView, id);
            if (calendarButton == null) {
                break missingId;
            }

            id = R.id.current_value;
            TextView currentValue = ViewBindings.findChildViewById(rootView, id);
            if (currentValue == null) {
                break missingId;
            }

            id = R.id.header;
            JournalTabBar header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.header_area;
            RelativeLayout headerArea = ViewBindings.findChildViewById(rootView, id);
            if (headerArea == null) {
                break missingId;
            }

            // The only camelCase id in this sequence. It must match the layout exactly as
            // pagerJournalDay, or the lookup returns null and bind throws.
            id = R.id.pagerJournalDay;
            ViewPager pagerJournalDay = ViewBindings.findChildViewById(rootView, id);
            if (pagerJournalDay == null) {
                break missingId;
            }

            id = R.id.slider_layout;
            LinearLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
            if (sliderLayout == null) {
                break missingId;
            }

            id = R.id.title_menu;
            RelativeLayout titleMenu = ViewBindings.findChildViewById(rootView, id);
            if (titleMenu == null) {
                break missingId;
            }

            // Reached after all seven lookups succeed; the cast requires the root passed to bind
            // to be a RelativeLayout.
            return new FragmentScheduleSliderBinding((RelativeLayout) rootView, calendarButton,
                    currentValue, header, headerArea, pagerJournalDay, sliderLayout, titleMenu);
        }
        // Resource name of whichever id broke the block, for example that of R.id.header if the
        // tab bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
