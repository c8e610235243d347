/*
 * Binds list_item_multi_diff_time: a LinearLayout row with a time_header, a visit_date text, a
 * delete text and an embedded entry whose subtree is wrapped in its own
 * ListItemMultyEntrySimpleBinding. bind resolves appointmentRoot first and binds it immediately.
 * It then looks up delete, time_header and visit_date, and builds the outer binding only once
 * every lookup succeeds.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemMultiDiffTimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field holds a nested binding rather than a view; its getRoot is the appointmentRoot
     * view found under this row.
     */
    @NonNull
    public final ListItemMultyEntrySimpleBinding appointmentRoot;

    @NonNull
    public final TextView delete;

    @NonNull
    public final RelativeLayout timeHeader;

    @NonNull
    public final TextView visitDate;

    private ListItemMultiDiffTimeBinding(@NonNull LinearLayout rootView,
                                         @NonNull ListItemMultyEntrySimpleBinding appointmentRoot,
                                         @NonNull TextView delete, @NonNull RelativeLayout timeHeader,
                                         @NonNull TextView visitDate) {
        this.rootView = rootView;
        this.appointmentRoot = appointmentRoot;
        this.delete = delete;
        this.timeHeader = timeHeader;
        this.visitDate = visitDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMultiDiffTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMultiDiffTimeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The row root comes back rather than parent because the inflater is told not to attach.
        // parent must be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.list_item_multi_diff_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemMultiDiffTimeBinding bind(@NonNull View rootView) {
        // appointmentRoot is checked first, so a missing or incomplete entry subtree fails before
        // delete, time_header or visit_date are checked.
        int id = R.id.appointmentRoot;
        final View appointmentRoot = ViewBindings.findChildViewById(rootView, id);

        if (appointmentRoot != null) {
            // The nested bind throws its own NullPointerException naming the missing view inside
            // the entry, for example note, so the error may name a view of the inner layout. It
            // also requires appointmentRoot to be a RelativeLayout.
            final ListItemMultyEntrySimpleBinding appointmentRootBind =
                    ListItemMultyEntrySimpleBinding.bind(appointmentRoot);
            id = R.id.delete;
            final TextView delete = ViewBindings.findChildViewById(rootView, id);

            if (delete != null) {
                id = R.id.time_header;
                final RelativeLayout timeHeader = ViewBindings.findChildViewById(rootView, id);

                if (timeHeader != null) {
                    id = R.id.visit_date;
                    final TextView visitDate = ViewBindings.findChildViewById(rootView, id);

                    if (visitDate != null) {
                        return new ListItemMultiDiffTimeBinding(
                                (LinearLayout) rootView,
                                appointmentRootBind,
                                delete,
                                timeHeader,
                                visitDate
                        );
                    }
                }
            }
        }

        // This is reached when appointmentRoot, delete, time_header or visit_date is absent, and
        // id names that view.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }
}
