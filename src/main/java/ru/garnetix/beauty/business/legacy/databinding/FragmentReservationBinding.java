/*
 * Gives typed access to the 21 child views of the reservation layout, whose root is a
 * LinearLayout. Either inflate overload builds R.layout.fragment_reservation and passes the root
 * to bind. bind resolves each child by id in field order and stops at the first absent one. A
 * complete set goes into the private constructor, which stores every view in a final field. An
 * incomplete set ends in a NullPointerException naming the missing id, so callers get either a
 * fully populated binding or an exception, never a partial one.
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

import ru.garnetix.beauty.business.legacy.R;

@SuppressWarnings("unused")
public final class FragmentReservationBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the very view passed to it to LinearLayout and stores it
     * here.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from R.id.change_label. Each public field below maps to one snake_case id in the same
     * way, for example deleteEntryButton to R.id.delete_entry_button and tvDuration to
     * R.id.tv_duration.
     */
    @NonNull
    public final TextView changeLabel;

    @NonNull
    public final ImageView clientButtonImage;

    @NonNull
    public final TextView comment;

    @NonNull
    public final RelativeLayout commentArea;

    @NonNull
    public final ImageView commentIcon;

    @NonNull
    public final TextView createLabel;

    @NonNull
    public final RelativeLayout dateTimeArea;

    @NonNull
    public final TextView deleteEntryButton;

    @NonNull
    public final TextView entryDate;

    @NonNull
    public final TextView entryTime;

    @NonNull
    public final ImageView iconLength;

    @NonNull
    public final ImageView iconTime;

    @NonNull
    public final TextView labelAllDay;

    @NonNull
    public final TextView length;

    @NonNull
    public final RelativeLayout lengthArea;

    /**
     * A Material Components switch. Because findChildViewById is generic, the cast happens at the
     * assignment in bind. A view of another class under switch_all_day fails there with
     * ClassCastException, not with the missing-id exception.
     */
    @NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch switchAllDay;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final RelativeLayout workerArea;

    @NonNull
    public final TextView workerCategory;

    @NonNull
    public final ImageView workerIcon;

    @NonNull
    public final TextView workerName;

    /**
     * Receives views that bind has already proven non-null, in the same order as the lookups. Many
     * parameters share the type TextView or ImageView, so a swapped pair would still compile; the
     * argument order in bind must match this list exactly.
     */
    private FragmentReservationBinding(@NonNull LinearLayout rootView,
            @NonNull TextView changeLabel, @NonNull ImageView clientButtonImage,
            @NonNull TextView comment, @NonNull RelativeLayout commentArea,
            @NonNull ImageView commentIcon, @NonNull TextView createLabel,
            @NonNull RelativeLayout dateTimeArea, @NonNull TextView deleteEntryButton,
            @NonNull TextView entryDate, @NonNull TextView entryTime, @NonNull ImageView iconLength,
            @NonNull ImageView iconTime, @NonNull TextView labelAllDay, @NonNull TextView length,
            @NonNull RelativeLayout lengthArea,
            @NonNull com.google.android.material.materialswitch.MaterialSwitch switchAllDay,
            @NonNull TextView tvDuration, @NonNull RelativeLayout workerArea,
            @NonNull TextView workerCategory, @NonNull ImageView workerIcon,
            @NonNull TextView workerName) {
        this.rootView = rootView;
        this.changeLabel = changeLabel;
        this.clientButtonImage = clientButtonImage;
        this.comment = comment;
        this.commentArea = commentArea;
        this.commentIcon = commentIcon;
        this.createLabel = createLabel;
        this.dateTimeArea = dateTimeArea;
        this.deleteEntryButton = deleteEntryButton;
        this.entryDate = entryDate;
        this.entryTime = entryTime;
        this.iconLength = iconLength;
        this.iconTime = iconTime;
        this.labelAllDay = labelAllDay;
        this.length = length;
        this.lengthArea = lengthArea;
        this.switchAllDay = switchAllDay;
        this.tvDuration = tvDuration;
        this.workerArea = workerArea;
        this.workerCategory = workerCategory;
        this.workerIcon = workerIcon;
        this.workerName = workerName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReservationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container. Use the
        // three-argument form when the root's layout attributes must take effect.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReservationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only so the inflater can build layout params, and attaches separately.
        // This way root is always the layout's own root view rather than the parent.
        View root = inflater.inflate(R.layout.fragment_reservation, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with NullPointerException before
            // bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReservationBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress; after a break it still holds the id that came
        // back null.
        int id;
        // Every failed lookup breaks out of this labeled block, so the statements after it are
        // reached only when some view is missing.
        missingId:
        {
            id = R.id.change_label;
            // Lookups run in field order. For example, if only worker_name were absent, twenty
            // lookups would succeed and the last would break with id set to R.id.worker_name.
            TextView changeLabel = ViewBindings.findChildViewById(rootView, id);
            if (changeLabel == null) {
                break missingId;
            }

            id = R.id.client_button_image;
            ImageView clientButtonImage = ViewBindings.findChildViewById(rootView, id);
            if (clientButtonImage == null) {
                break missingId;
            }

            id = R.id.comment;
            TextView comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.comment_area;
            RelativeLayout commentArea = ViewBindings.findChildViewById(rootView, id);
            if (commentArea == null) {
                break missingId;
            }

            id = R.id.comment_icon;
            ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
            if (commentIcon == null) {
                break missingId;
            }

            id = R.id.create_label;
            TextView createLabel = ViewBindings.findChildViewById(rootView, id);
            if (createLabel == null) {
                break missingId;
            }

            id = R.id.date_time_area;
            RelativeLayout dateTimeArea = ViewBindings.findChildViewById(rootView, id);
            if (dateTimeArea == null) {
                break missingId;
            }

            id = R.id.delete_entry_button;
            TextView deleteEntryButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteEntryButton == null) {
                break missingId;
            }

            id = R.id.entry_date;
            TextView entryDate = ViewBindings.findChildViewById(rootView, id);
            if (entryDate == null) {
                break missingId;
            }

            id = R.id.entry_time;
            TextView entryTime = ViewBindings.findChildViewById(rootView, id);
            if (entryTime == null) {
                break missingId;
            }

            id = R.id.icon_length;
            ImageView iconLength = ViewBindings.findChildViewById(rootView, id);
            if (iconLength == null) {
                break missingId;
            }

            id = R.id.icon_time;
            ImageView iconTime = ViewBindings.findChildViewById(rootView, id);
            if (iconTime == null) {
                break missingId;
            }

            id = R.id.label_all_day;
            TextView labelAllDay = ViewBindings.findChildViewById(rootView, id);
            if (labelAllDay == null) {
                break missingId;
            }

            id = R.id.length;
            TextView length = ViewBindings.findChildViewById(rootView, id);
            if (length == null) {
                break missingId;
            }

            id = R.id.length_area;
            RelativeLayout lengthArea = ViewBindings.findChildViewById(rootView, id);
            if (lengthArea == null) {
                break missingId;
            }

            id = R.id.switch_all_day;
            com.google.android.material.materialswitch.MaterialSwitch switchAllDay = ViewBindings.findChildViewById(rootView, id);
            if (switchAllDay == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.worker_area;
            RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
            if (workerArea == null) {
                break missingId;
            }

            id = R.id.worker_category;
            TextView workerCategory = ViewBindings.findChildViewById(rootView, id);
            if (workerCategory == null) {
                break missingId;
            }

            id = R.id.worker_icon;
            ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
            if (workerIcon == null) {
                break missingId;
            }

            id = R.id.worker_name;
            TextView workerName = ViewBindings.findChildViewById(rootView, id);
            if (workerName == null) {
                break missingId;
            }

            // Reached only after all 21 lookups return non-null. The cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new FragmentReservationBinding((LinearLayout) rootView, changeLabel,
                    clientButtonImage, comment, commentArea, commentIcon, createLabel, dateTimeArea,
                    deleteEntryButton, entryDate, entryTime, iconLength, iconTime, labelAllDay,
                    length, lengthArea, switchAllDay, tvDuration, workerArea, workerCategory,
                    workerIcon, workerName);
        }
        // Converts the numeric id into its full resource name (package, type and entry), so the
        // message identifies the view by name instead of by a number.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so the three factory methods declare nothing and callers see the
        // failure at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
