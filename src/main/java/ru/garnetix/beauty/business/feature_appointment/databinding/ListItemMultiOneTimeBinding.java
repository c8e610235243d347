/*
 * Binds list_item_multi_one_time: a LinearLayout row with a delete text, a time_header, a
 * visit_date text and an entry_list RecyclerView. Both inflate overloads end in bind. bind finds
 * the four children in the order delete, entry_list, time_header, visit_date, and constructs the
 * binding only when each is present.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemMultiOneTimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView delete;

    /**
     * A plain RecyclerView; no adapter or layout manager is set here, and it shows no items until
     * the caller supplies both.
     */
    @NonNull
    public final RecyclerView entryList;

    @NonNull
    public final RelativeLayout timeHeader;

    @NonNull
    public final TextView visitDate;

    private ListItemMultiOneTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView delete,
                                        @NonNull RecyclerView entryList, @NonNull RelativeLayout timeHeader,
                                        @NonNull TextView visitDate) {
        this.rootView = rootView;
        this.delete = delete;
        this.entryList = entryList;
        this.timeHeader = timeHeader;
        this.visitDate = visitDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMultiOneTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMultiOneTimeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passes attachToRoot false so the result is the row root. Adding the row to parent
        // happens next and needs parent to be non-null.
        final View root = inflater.inflate(R.layout.list_item_multi_one_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemMultiOneTimeBinding bind(@NonNull View rootView) {
        // The order of lookups fixes which id is reported. With delete and entry_list present but
        // both time_header and visit_date missing, only time_header is named, because the chain
        // stops at the first null.
        int id = R.id.delete;
        final TextView delete = ViewBindings.findChildViewById(rootView, id);

        if (delete != null) {
            id = R.id.entry_list;
            final RecyclerView entryList = ViewBindings.findChildViewById(rootView, id);

            if (entryList != null) {
                id = R.id.time_header;
                final RelativeLayout timeHeader = ViewBindings.findChildViewById(rootView, id);

                if (timeHeader != null) {
                    id = R.id.visit_date;
                    final TextView visitDate = ViewBindings.findChildViewById(rootView, id);

                    if (visitDate != null) {
                        // Requires a LinearLayout root; any other root type throws
                        // ClassCastException after all four lookups succeed.
                        return new ListItemMultiOneTimeBinding(
                                (LinearLayout) rootView,
                                delete,
                                entryList,
                                timeHeader,
                                visitDate
                        );
                    }
                }
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }
}
