/*
 * Binds the calendar layout, whose FrameLayout root must contain a CalendarView with id calendar.
 * inflate inflates the layout and passes its root to bind. bind finds the calendar and wraps the
 * root and the calendar in a new instance, or throws naming the id when it is absent.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView;

public final class FragmentCalendarBinding implements ViewBinding {
    private final FrameLayout rootView;

    @NonNull
    public final CalendarView calendar;

    private FragmentCalendarBinding(@NonNull FrameLayout rootView,
            @NonNull CalendarView calendar) {
        this.rootView = rootView;
        this.calendar = calendar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root itself, which bind needs; a
        // given parent only shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCalendarBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.calendar;
            CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
            if (calendar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout, or it throws
            // ClassCastException.
            return new FragmentCalendarBinding((FrameLayout) rootView, calendar);
        }
        // With one lookup, id can only be R.id.calendar here, and its full resource name goes into
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
