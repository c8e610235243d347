/*
 * Binds list_item_multy_entry_simple, a RelativeLayout entry card. It holds a Spinner, start time
 * and length texts, a services_names text, a note, a more_button, and a worker block with an icon,
 * full name and short name. It also holds summary and expand areas, plus ConstraintLayout areas
 * named promocode_area, remind_area and review_area, each with its text. bind is the single path
 * to a binding: it resolves nineteen children in a fixed order, each lookup nested inside the
 * previous success, and builds the binding only at the innermost level.
 * ListItemMultiDiffTimeBinding reuses bind on an embedded subtree, so this layout's ids also
 * govern that row.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemMultyEntrySimpleBinding implements ViewBinding {
    /**
     * This is not a child lookup: it is the view passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Spinner colorChooser;

    /**
     * entryLength and entryStartTime are plain TextViews; no time formatting happens in this
     * binding.
     */
    @NonNull
    public final TextView entryLength;

    @NonNull
    public final TextView entryStartTime;

    @NonNull
    public final LinearLayout expandArea;

    @NonNull
    public final ImageView ivPromocode;

    /**
     * moreButton is a TextView, not a Button, and no click listener is set here.
     */
    @NonNull
    public final TextView moreButton;

    @NonNull
    public final TextView note;

    /**
     * The three ConstraintLayout areas pair with ivPromocode and tvPromocode, tvReminderTime and
     * tvReviewTime only by name; bind checks no parent-child link between them.
     */
    @NonNull
    public final ConstraintLayout promocodeArea;

    @NonNull
    public final ConstraintLayout remindArea;

    @NonNull
    public final ConstraintLayout reviewArea;

    @NonNull
    public final TextView servicesNames;

    @NonNull
    public final LinearLayout summaryArea;

    @NonNull
    public final TextView tvPromocode;

    @NonNull
    public final TextView tvReminderTime;

    @NonNull
    public final TextView tvReviewTime;

    @NonNull
    public final RelativeLayout workerArea;

    @NonNull
    public final ImageView workerIcon;

    @NonNull
    public final TextView workerName;

    @NonNull
    public final TextView workerShortName;

    /**
     * Takes the root plus nineteen children in field order. Only bind calls it, so every argument
     * has already been checked non-null.
     */
    private ListItemMultyEntrySimpleBinding(@NonNull RelativeLayout rootView,
                                            @NonNull Spinner colorChooser, @NonNull TextView entryLength,
                                            @NonNull TextView entryStartTime, @NonNull LinearLayout expandArea,
                                            @NonNull ImageView ivPromocode, @NonNull TextView moreButton,
                                            @NonNull TextView note, @NonNull ConstraintLayout promocodeArea,
                                            @NonNull ConstraintLayout remindArea,
                                            @NonNull ConstraintLayout reviewArea, @NonNull TextView servicesNames,
                                            @NonNull LinearLayout summaryArea, @NonNull TextView tvPromocode,
                                            @NonNull TextView tvReminderTime, @NonNull TextView tvReviewTime,
                                            @NonNull RelativeLayout workerArea, @NonNull ImageView workerIcon,
                                            @NonNull TextView workerName, @NonNull TextView workerShortName) {
        this.rootView = rootView;
        this.colorChooser = colorChooser;
        this.entryLength = entryLength;
        this.entryStartTime = entryStartTime;
        this.expandArea = expandArea;
        this.ivPromocode = ivPromocode;
        this.moreButton = moreButton;
        this.note = note;
        this.promocodeArea = promocodeArea;
        this.remindArea = remindArea;
        this.reviewArea = reviewArea;
        this.servicesNames = servicesNames;
        this.summaryArea = summaryArea;
        this.tvPromocode = tvPromocode;
        this.tvReminderTime = tvReminderTime;
        this.tvReviewTime = tvReviewTime;
        this.workerArea = workerArea;
        this.workerIcon = workerIcon;
        this.workerName = workerName;
        this.workerShortName = workerShortName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same view given to bind. When this binding is created through
        // ListItemMultiDiffTimeBinding, that view is its appointmentRoot child.
        return rootView;
    }

    @NonNull
    public static ListItemMultyEntrySimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMultyEntrySimpleBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot false keeps the returned view as the card root. When attachToParent is
        // true, the card is then added to parent, which must be non-null.
        final View root = inflater.inflate(R.layout.list_item_multy_entry_simple, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ListItemMultyEntrySimpleBinding bind(@NonNull View rootView) {
        // id is set to each id just before its lookup, so when the chain stops the exception names
        // exactly that view; views after it are never looked up.
        int id = R.id.color_chooser;
        final Spinner colorChooser = ViewBindings.findChildViewById(rootView, id);

        // Each success opens the next nesting level, and a null at any level skips straight to the
        // throw at the end.
        if (colorChooser != null) {
            id = R.id.entry_length;
            final TextView entryLength = ViewBindings.findChildViewById(rootView, id);

            if (entryLength != null) {
                id = R.id.entry_start_time;
                final TextView entryStartTime = ViewBindings.findChildViewById(rootView, id);

                if (entryStartTime != null) {
                    id = R.id.expand_area;
                    final LinearLayout expandArea = ViewBindings.findChildViewById(rootView, id);

                    if (expandArea != null) {
                        // Ids mix camelCase (ivPromocode) and snake_case (expand_area). Each R.id
                        // field mirrors the layout's id exactly, so a rename in the layout changes
                        // the field this line refers to.
                        id = R.id.ivPromocode;
                        final ImageView ivPromocode = ViewBindings.findChildViewById(rootView, id);

                        if (ivPromocode != null) {
                            id = R.id.more_button;
                            final TextView moreButton = ViewBindings.findChildViewById(rootView, id);

                            if (moreButton != null) {
                                // A view hidden with visibility GONE still counts as present; only
                                // an id absent from the tree fails.
                                id = R.id.note;
                                final TextView note = ViewBindings.findChildViewById(rootView, id);

                                if (note != null) {
                                    // Example: with every view up to note present and
                                    // promocode_area missing, id is promocode_area here and the
                                    // message names promocode_area.
                                    id = R.id.promocode_area;

                                    final ConstraintLayout promocodeArea =
                                            ViewBindings.findChildViewById(rootView, id);

                                    if (promocodeArea != null) {
                                        id = R.id.remind_area;

                                        final ConstraintLayout remindArea =
                                                ViewBindings.findChildViewById(rootView, id);

                                        // remind_area and review_area are checked before their
                                        // texts, tvReminderTime and tvReviewTime, which come much
                                        // later in the chain.
                                        if (remindArea != null) {
                                            id = R.id.review_area;

                                            final ConstraintLayout reviewArea =
                                                    ViewBindings.findChildViewById(rootView, id);

                                            if (reviewArea != null) {
                                                // A missing services_names masks any later missing
                                                // view, because only the first failure is reported;
                                                // fixing one failure may reveal the next.
                                                id = R.id.services_names;
                                                final TextView servicesNames = ViewBindings.findChildViewById(rootView, id);

                                                if (servicesNames != null) {
                                                    id = R.id.summary_area;

                                                    final LinearLayout summaryArea =
                                                            ViewBindings.findChildViewById(rootView, id);

                                                    if (summaryArea != null) {
                                                        // tvPromocode is looked up after summary_area, well
                                                        // after promocode_area and ivPromocode, so the
                                                        // lookup order is not grouped by area.
                                                        id = R.id.tvPromocode;
                                                        final TextView tvPromocode = ViewBindings.findChildViewById(rootView, id);

                                                        if (tvPromocode != null) {
                                                            id = R.id.tvReminderTime;

                                                            final TextView tvReminderTime = ViewBindings.findChildViewById(rootView, id);

                                                            if (tvReminderTime != null) {
                                                                id = R.id.tvReviewTime;

                                                                final TextView tvReviewTime = ViewBindings.findChildViewById(rootView, id);

                                                                if (tvReviewTime != null) {
                                                                    // These worker ids, worker_area, worker_icon,
                                                                    // worker_name and worker_short_name, are also looked
                                                                    // up by ListItemMultiChooseWorkersBinding for a
                                                                    // different layout; each binding resolves them
                                                                    // against its own root.
                                                                    id = R.id.worker_area;

                                                                    final RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);

                                                                    if (workerArea != null) {
                                                                        id = R.id.worker_icon;

                                                                        final ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);

                                                                        // Example: if only worker_short_name is missing,
                                                                        // eighteen lookups succeed first and the message
                                                                        // names worker_short_name.
                                                                        if (workerIcon != null) {
                                                                            id = R.id.worker_name;

                                                                            final TextView workerName = ViewBindings.findChildViewById(rootView, id);

                                                                            if (workerName != null) {
                                                                                id = R.id.worker_short_name;

                                                                                // This is the last lookup, and its success is the
                                                                                // only way out of the chain without the exception.
                                                                                final TextView workerShortName = ViewBindings.findChildViewById(rootView, id);

                                                                                if (workerShortName != null) {
                                                                                    // The root cast happens only after all nineteen
                                                                                    // lookups succeed, so a wrong root type surfaces as
                                                                                    // ClassCastException and not as a missing-view
                                                                                    // error.
                                                                                    return new ListItemMultyEntrySimpleBinding(
                                                                                            (RelativeLayout) rootView,
                                                                                            colorChooser,
                                                                                            entryLength,
                                                                                            entryStartTime,
                                                                                            expandArea,
                                                                                            ivPromocode,
                                                                                            moreButton,
                                                                                            note,
                                                                                            promocodeArea,
                                                                                            remindArea,
                                                                                            reviewArea,
                                                                                            servicesNames,
                                                                                            summaryArea,
                                                                                            tvPromocode,
                                                                                            tvReminderTime,
                                                                                            tvReviewTime,
                                                                                            workerArea,
                                                                                            workerIcon,
                                                                                            workerName,
                                                                                            workerShortName
                                                                                    );
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the failing id into its full package:id/name form for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }
}
