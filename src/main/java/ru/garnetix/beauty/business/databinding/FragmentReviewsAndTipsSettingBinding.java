/*
 * Holds typed references to the views of the fragment_reviews_and_tips_setting layout, built
 * either by inflating that layout or by binding an already inflated tree. inflate creates the root
 * from the layout resource, optionally adds it to a parent, and passes it to bind. bind resolves
 * twenty-nine views by id in a fixed order and hands them, with the root, to the private
 * constructor. A missing view stops binding with a NullPointerException naming the first absent
 * id, and the thirtieth public field, mainLayout, is the root itself.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.R;

/**
 * Final, with a private constructor, so instances come only from inflate or bind. Every public
 * field is final and fixed for the life of the instance.
 */
public final class FragmentReviewsAndTipsSettingBinding implements ViewBinding {
    /**
     * Private handle on the root that getRoot returns. It is the same object as mainLayout, so
     * changes made through either reference affect one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView addIndicator;

    /**
     * Declared as plain View, so bind accepts whatever view class carries the addSeparator id;
     * afterVisitSeparator is typed the same way.
     */
    @NonNull
    public final View addSeparator;

    @NonNull
    public final TextView additionalSettings;

    @NonNull
    public final View afterVisitSeparator;

    @NonNull
    public final CardView cvAddSettings;

    @NonNull
    public final CardView cvTypeEntry;

    @NonNull
    public final ConstraintLayout groupEntryLayout;

    /**
     * The six Guideline fields are bound like ordinary views and must exist in the layout for bind
     * to succeed, even though a Guideline is a ConstraintLayout helper used for positioning rather
     * than for showing content.
     */
    @NonNull
    public final Guideline guidelineVerticalEnd;

    @NonNull
    public final Guideline guidelineVerticalEndAddStCard;

    @NonNull
    public final Guideline guidelineVerticalEndAfterVisitCard;

    @NonNull
    public final Guideline guidelineVerticalStart;

    @NonNull
    public final Guideline guidelineVerticalStartAddStCard;

    @NonNull
    public final Guideline guidelineVerticalStartAfterVisitCard;

    @NonNull
    public final ImageView ivAddArrow;

    @NonNull
    public final ImageView ivInviteSecondVisitArrow;

    @NonNull
    public final ImageView ivReviewsAndTipsArrow;

    @NonNull
    public final CardView mainDescription;

    /**
     * Unlike the other public fields, this one is not found by id. It is the root view itself,
     * cast to ConstraintLayout, since the child search used by bind would not match the root.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final ConstraintLayout newClientsLayout;

    @NonNull
    public final ConstraintLayout periodicityLayout;

    @NonNull
    public final ConstraintLayout personalEntryLayout;

    @NonNull
    public final TextView reviewsAndTipsIndicator;

    @NonNull
    public final TextView settingsDescription;

    /**
     * Typed as MaterialSwitch, so if the view carrying sw_repeat_visit is of another class, bind
     * fails with ClassCastException at the assignment rather than through the missing-id path.
     */
    @NonNull
    public final MaterialSwitch swRepeatVisit;

    @NonNull
    public final TextView titleAdd;

    @NonNull
    public final TextView titleAdditionalSetting;

    @NonNull
    public final TextView titleInviteSecondVisit;

    @NonNull
    public final TextView titleInviteSecondVisitIndicator;

    @NonNull
    public final TextView titleReviewsAndTips;

    @NonNull
    public final TextView tvTitleTypeEntry;

    /**
     * Takes the root and thirty views in the same order bind passes them, with mainLayout and
     * rootView arriving as the same object. Adding or reordering a view means keeping this
     * parameter list, the field list and the call in bind in step.
     */
    private FragmentReviewsAndTipsSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView addIndicator, @NonNull View addSeparator, @NonNull TextView additionalSettings,
            @NonNull View afterVisitSeparator, @NonNull CardView cvAddSettings, @NonNull CardView cvTypeEntry,
            @NonNull ConstraintLayout groupEntryLayout, @NonNull Guideline guidelineVerticalEnd,
            @NonNull Guideline guidelineVerticalEndAddStCard,
            @NonNull Guideline guidelineVerticalEndAfterVisitCard,
            @NonNull Guideline guidelineVerticalStart,
            @NonNull Guideline guidelineVerticalStartAddStCard,
            @NonNull Guideline guidelineVerticalStartAfterVisitCard, @NonNull ImageView ivAddArrow,
            @NonNull ImageView ivInviteSecondVisitArrow, @NonNull ImageView ivReviewsAndTipsArrow,
            @NonNull CardView mainDescription, @NonNull ConstraintLayout mainLayout,
            @NonNull ConstraintLayout newClientsLayout, @NonNull ConstraintLayout periodicityLayout,
            @NonNull ConstraintLayout personalEntryLayout, @NonNull TextView reviewsAndTipsIndicator,
            @NonNull TextView settingsDescription, @NonNull MaterialSwitch swRepeatVisit,
            @NonNull TextView titleAdd, @NonNull TextView titleAdditionalSetting,
            @NonNull TextView titleInviteSecondVisit, @NonNull TextView titleInviteSecondVisitIndicator,
            @NonNull TextView titleReviewsAndTips, @NonNull TextView tvTitleTypeEntry) {
        this.rootView = rootView;
        this.addIndicator = addIndicator;
        this.addSeparator = addSeparator;
        this.additionalSettings = additionalSettings;
        this.afterVisitSeparator = afterVisitSeparator;
        this.cvAddSettings = cvAddSettings;
        this.cvTypeEntry = cvTypeEntry;
        this.groupEntryLayout = groupEntryLayout;
        this.guidelineVerticalEnd = guidelineVerticalEnd;
        this.guidelineVerticalEndAddStCard = guidelineVerticalEndAddStCard;
        this.guidelineVerticalEndAfterVisitCard = guidelineVerticalEndAfterVisitCard;
        this.guidelineVerticalStart = guidelineVerticalStart;
        this.guidelineVerticalStartAddStCard = guidelineVerticalStartAddStCard;
        this.guidelineVerticalStartAfterVisitCard = guidelineVerticalStartAfterVisitCard;
        this.ivAddArrow = ivAddArrow;
        this.ivInviteSecondVisitArrow = ivInviteSecondVisitArrow;
        this.ivReviewsAndTipsArrow = ivReviewsAndTipsArrow;
        this.mainDescription = mainDescription;
        this.mainLayout = mainLayout;
        this.newClientsLayout = newClientsLayout;
        this.periodicityLayout = periodicityLayout;
        this.personalEntryLayout = personalEntryLayout;
        this.reviewsAndTipsIndicator = reviewsAndTipsIndicator;
        this.settingsDescription = settingsDescription;
        this.swRepeatVisit = swRepeatVisit;
        this.titleAdd = titleAdd;
        this.titleAdditionalSetting = titleAdditionalSetting;
        this.titleInviteSecondVisit = titleInviteSecondVisit;
        this.titleInviteSecondVisitIndicator = titleInviteSecondVisitIndicator;
        this.titleReviewsAndTips = titleReviewsAndTips;
        this.tvTitleTypeEntry = tvTitleTypeEntry;
    }

    /**
     * Returns the root stored by the constructor. Because mainLayout refers to the same view,
     * either one may be used.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout parameters are not taken from any container,
     * and the caller must attach the result itself.
     */
    @NonNull
    public static FragmentReviewsAndTipsSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout parameters during inflation, because
     * attachToRoot is passed as false; attachToParent then decides whether addView is called. With
     * attachToParent true the parent must be non-null.
     */
    @NonNull
    public static FragmentReviewsAndTipsSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_reviews_and_tips_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs on the freshly inflated root, so every lookup searches the tree just built
        // from the layout resource.
        return bind(root);
    }

    /**
     * Resolves each view id below rootView in declaration order and returns a complete binding, or
     * throws on the first id that is missing. rootView must be a ConstraintLayout for the root
     * casts below to succeed.
     */
    @NonNull
    public static FragmentReviewsAndTipsSettingBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labeled block. A normal pass reaches the return
        // at its end, so the code after the block runs only on failure.
        missingId: {
            // Storing each id before its lookup keeps the failing id in the variable when the
            // block is left. For example, if the first five views are present but cv_type_entry is
            // not, the break leaves id equal to R.id.cv_type_entry, and the exception message
            // carries that resource's name.
            id = R.id.add_indicator;
            TextView addIndicator = ViewBindings.findChildViewById(rootView, id);
            if (addIndicator == null) {
                break missingId;
            }

            id = R.id.addSeparator;
            View addSeparator = ViewBindings.findChildViewById(rootView, id);
            if (addSeparator == null) {
                break missingId;
            }

            id = R.id.additional_settings;
            TextView additionalSettings = ViewBindings.findChildViewById(rootView, id);
            if (additionalSettings == null) {
                break missingId;
            }

            id = R.id.afterVisitSeparator;
            View afterVisitSeparator = ViewBindings.findChildViewById(rootView, id);
            if (afterVisitSeparator == null) {
                break missingId;
            }

            id = R.id.cv_add_settings;
            CardView cvAddSettings = ViewBindings.findChildViewById(rootView, id);
            if (cvAddSettings == null) {
                break missingId;
            }

            id = R.id.cv_type_entry;
            CardView cvTypeEntry = ViewBindings.findChildViewById(rootView, id);
            if (cvTypeEntry == null) {
                break missingId;
            }

            id = R.id.group_entry_layout;
            ConstraintLayout groupEntryLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupEntryLayout == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEnd;
            Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEnd == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEndAddStCard;
            Guideline guidelineVerticalEndAddStCard = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEndAddStCard == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEndAfterVisitCard;
            Guideline guidelineVerticalEndAfterVisitCard = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEndAfterVisitCard == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalStart;
            Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStart == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalStartAddStCard;
            Guideline guidelineVerticalStartAddStCard = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStartAddStCard == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalStartAfterVisitCard;
            Guideline guidelineVerticalStartAfterVisitCard = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStartAfterVisitCard == null) {
                break missingId;
            }

            id = R.id.iv_add_arrow;
            ImageView ivAddArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivAddArrow == null) {
                break missingId;
            }

            id = R.id.iv_invite_second_visit_arrow;
            ImageView ivInviteSecondVisitArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivInviteSecondVisitArrow == null) {
                break missingId;
            }

            id = R.id.iv_reviews_and_tips_arrow;
            ImageView ivReviewsAndTipsArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivReviewsAndTipsArrow == null) {
                break missingId;
            }

            id = R.id.main_description;
            CardView mainDescription = ViewBindings.findChildViewById(rootView, id);
            if (mainDescription == null) {
                break missingId;
            }

            // This cast sits between the main_description and new_clients_layout lookups and does
            // not change id, so if the root is not a ConstraintLayout, the ClassCastException
            // thrown here bypasses the missing-id message.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.new_clients_layout;
            ConstraintLayout newClientsLayout = ViewBindings.findChildViewById(rootView, id);
            if (newClientsLayout == null) {
                break missingId;
            }

            id = R.id.periodicity_layout;
            ConstraintLayout periodicityLayout = ViewBindings.findChildViewById(rootView, id);
            if (periodicityLayout == null) {
                break missingId;
            }

            id = R.id.personal_entry_layout;
            ConstraintLayout personalEntryLayout = ViewBindings.findChildViewById(rootView, id);
            if (personalEntryLayout == null) {
                break missingId;
            }

            id = R.id.reviews_and_tips_indicator;
            TextView reviewsAndTipsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (reviewsAndTipsIndicator == null) {
                break missingId;
            }

            id = R.id.settings_description;
            TextView settingsDescription = ViewBindings.findChildViewById(rootView, id);
            if (settingsDescription == null) {
                break missingId;
            }

            id = R.id.sw_repeat_visit;
            MaterialSwitch swRepeatVisit = ViewBindings.findChildViewById(rootView, id);
            if (swRepeatVisit == null) {
                break missingId;
            }

            id = R.id.title_add;
            TextView titleAdd = ViewBindings.findChildViewById(rootView, id);
            if (titleAdd == null) {
                break missingId;
            }

            id = R.id.title_additional_setting;
            TextView titleAdditionalSetting = ViewBindings.findChildViewById(rootView, id);
            if (titleAdditionalSetting == null) {
                break missingId;
            }

            id = R.id.title_invite_second_visit;
            TextView titleInviteSecondVisit = ViewBindings.findChildViewById(rootView, id);
            if (titleInviteSecondVisit == null) {
                break missingId;
            }

            id = R.id.title_invite_second_visit_indicator;
            TextView titleInviteSecondVisitIndicator = ViewBindings.findChildViewById(rootView, id);
            if (titleInviteSecondVisitIndicator == null) {
                break missingId;
            }

            id = R.id.title_reviews_and_tips;
            TextView titleReviewsAndTips = ViewBindings.findChildViewById(rootView, id);
            if (titleReviewsAndTips == null) {
                break missingId;
            }

            id = R.id.tv_title_type_entry;
            TextView tvTitleTypeEntry = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTypeEntry == null) {
                break missingId;
            }

            // Passes the root twice, once as rootView and once as mainLayout, so both fields of
            // the new binding point to one view.
            return new FragmentReviewsAndTipsSettingBinding((ConstraintLayout) rootView, addIndicator,
                    addSeparator, additionalSettings, afterVisitSeparator, cvAddSettings, cvTypeEntry,
                    groupEntryLayout, guidelineVerticalEnd, guidelineVerticalEndAddStCard,
                    guidelineVerticalEndAfterVisitCard, guidelineVerticalStart,
                    guidelineVerticalStartAddStCard, guidelineVerticalStartAfterVisitCard, ivAddArrow,
                    ivInviteSecondVisitArrow, ivReviewsAndTipsArrow, mainDescription, mainLayout,
                    newClientsLayout, periodicityLayout, personalEntryLayout, reviewsAndTipsIndicator,
                    settingsDescription, swRepeatVisit, titleAdd, titleAdditionalSetting,
                    titleInviteSecondVisit, titleInviteSecondVisitIndicator, titleReviewsAndTips,
                    tvTitleTypeEntry);
        }
        // Converts the numeric id left by the failed lookup into its full resource name, in
        // "package:id/entry" form, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views are reported as NullPointerException with that name appended, so a layout
        // that lacks any of the twenty-nine ids cannot produce a binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
