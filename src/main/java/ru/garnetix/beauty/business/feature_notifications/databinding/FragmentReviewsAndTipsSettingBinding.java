/*
 * Binds the views of the fragment_reviews_and_tips_setting layout to typed final fields, so
 * callers reach each view without their own findViewById calls. A caller either inflates the
 * layout through one of the two inflate methods or passes an already inflated root to bind. Both
 * paths end in bind, which looks up every required id beneath the root and stops at the first one
 * it cannot find, throwing with that id's name. Otherwise bind hands all the views to the private
 * constructor. The resulting object holds no other state, and its root is the NestedScrollView
 * that also appears as mainLayout.
 */
package ru.garnetix.beauty.business.feature_notifications.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_notifications.R;

/**
 * Every public field is final and set once in the private constructor. bind calls that constructor
 * only after each lookup has returned a view, so a built instance holds a view in every field. The
 * class only exposes views; it reads and writes nothing on them.
 */
public final class FragmentReviewsAndTipsSettingBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot. bind fills it by casting the passed view, so a root
     * of another type fails with ClassCastException rather than with the missing-view error.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView addIndicator;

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
     * The six Guideline fields are required like all other views: a layout that lacks any of their
     * ids makes bind throw.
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
    public final ImageView iconTemplate;

    @NonNull
    public final ImageView iconTemplateClick;

    @NonNull
    public final ImageView ivAddArrow;

    @NonNull
    public final ImageView ivInviteSecondVisitArrow;

    @NonNull
    public final ImageView ivReviewsAndTipsArrow;

    @NonNull
    public final CardView mainDescription;

    /**
     * The same object as rootView: bind assigns the root itself here instead of searching for a
     * child, so work done through mainLayout and through getRoot acts on one view.
     */
    @NonNull
    public final NestedScrollView mainLayout;

    @NonNull
    public final ConstraintLayout newClientsLayout;

    @NonNull
    public final ConstraintLayout periodicityLayout;

    @NonNull
    public final ConstraintLayout personalEntryLayout;

    @NonNull
    public final TextView reviewsAndTipsIndicator;

    @NonNull
    public final TextView screenName;

    @NonNull
    public final TextView smsSettingsDescription;

    /**
     * The one MaterialSwitch bound here. bind requires a view under sw_repeat_visit, and a view of
     * another class under that id fails with ClassCastException when it is assigned.
     */
    @NonNull
    public final MaterialSwitch swRepeatVisit;

    @NonNull
    public final CardView template;

    @NonNull
    public final CardView templateReview;

    @NonNull
    public final TextView textTemplateReview;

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
    public final TextView titleTemplate;

    @NonNull
    public final TextView titleTemplate1;

    @NonNull
    public final TextView tvTitleTypeEntry;

    /**
     * Private, so instances come only from bind, which supplies each argument after its lookup
     * succeeded. The call at the end of bind must keep this parameter order: many neighbouring
     * parameters share a type, so a swap would still compile but would put views in the wrong
     * fields.
     */
    private FragmentReviewsAndTipsSettingBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView addIndicator, @NonNull View addSeparator,
            @NonNull TextView additionalSettings, @NonNull View afterVisitSeparator,
            @NonNull CardView cvAddSettings, @NonNull CardView cvTypeEntry,
            @NonNull ConstraintLayout groupEntryLayout, @NonNull Guideline guidelineVerticalEnd,
            @NonNull Guideline guidelineVerticalEndAddStCard,
            @NonNull Guideline guidelineVerticalEndAfterVisitCard,
            @NonNull Guideline guidelineVerticalStart,
            @NonNull Guideline guidelineVerticalStartAddStCard,
            @NonNull Guideline guidelineVerticalStartAfterVisitCard, @NonNull ImageView iconTemplate,
            @NonNull ImageView iconTemplateClick, @NonNull ImageView ivAddArrow,
            @NonNull ImageView ivInviteSecondVisitArrow, @NonNull ImageView ivReviewsAndTipsArrow,
            @NonNull CardView mainDescription, @NonNull NestedScrollView mainLayout,
            @NonNull ConstraintLayout newClientsLayout, @NonNull ConstraintLayout periodicityLayout,
            @NonNull ConstraintLayout personalEntryLayout,
            @NonNull TextView reviewsAndTipsIndicator, @NonNull TextView screenName,
            @NonNull TextView smsSettingsDescription, @NonNull MaterialSwitch swRepeatVisit,
            @NonNull CardView template, @NonNull CardView templateReview,
            @NonNull TextView textTemplateReview, @NonNull TextView titleAdd,
            @NonNull TextView titleAdditionalSetting, @NonNull TextView titleInviteSecondVisit,
            @NonNull TextView titleInviteSecondVisitIndicator,
            @NonNull TextView titleReviewsAndTips, @NonNull TextView titleTemplate,
            @NonNull TextView titleTemplate1, @NonNull TextView tvTitleTypeEntry) {
        // The constructor checks nothing, so the guarantee that no field is null comes only from
        // bind.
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
        this.iconTemplate = iconTemplate;
        this.iconTemplateClick = iconTemplateClick;
        this.ivAddArrow = ivAddArrow;
        this.ivInviteSecondVisitArrow = ivInviteSecondVisitArrow;
        this.ivReviewsAndTipsArrow = ivReviewsAndTipsArrow;
        this.mainDescription = mainDescription;
        this.mainLayout = mainLayout;
        this.newClientsLayout = newClientsLayout;
        this.periodicityLayout = periodicityLayout;
        this.personalEntryLayout = personalEntryLayout;
        this.reviewsAndTipsIndicator = reviewsAndTipsIndicator;
        this.screenName = screenName;
        this.smsSettingsDescription = smsSettingsDescription;
        this.swRepeatVisit = swRepeatVisit;
        this.template = template;
        this.templateReview = templateReview;
        this.textTemplateReview = textTemplateReview;
        this.titleAdd = titleAdd;
        this.titleAdditionalSetting = titleAdditionalSetting;
        this.titleInviteSecondVisit = titleInviteSecondVisit;
        this.titleInviteSecondVisitIndicator = titleInviteSecondVisitIndicator;
        this.titleReviewsAndTips = titleReviewsAndTips;
        this.titleTemplate = titleTemplate;
        this.titleTemplate1 = titleTemplate1;
        this.tvTitleTypeEntry = tvTitleTypeEntry;
    }

    /**
     * Returns the root stored at construction, which is the same object as mainLayout.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Shorthand with no parent and no attaching. With a null parent the inflater cannot build
     * LayoutParams for the root, so the root's layout_ attributes from XML are dropped until it is
     * added to a container.
     */
    @NonNull
    public static FragmentReviewsAndTipsSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls
     * parent.addView; with true and a null parent that call throws NullPointerException.
     */
    @NonNull
    public static FragmentReviewsAndTipsSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false because with true the inflater would return parent instead
        // of the new root, and bind needs the root. parent is still passed so that the root gets
        // LayoutParams from it.
        View root = inflater.inflate(R.layout.fragment_reviews_and_tips_setting, parent, false);
        if (attachToParent) {
            // Runs before bind checks the views, so if bind then throws, the root stays attached
            // to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each lookup, bind stores the id it is about to search for in id. The first lookup
     * that returns null breaks out of the labeled block with that id still set, and the lines
     * after the block turn it into an exception. If every lookup succeeds, the return inside the
     * block skips the error path entirely.
     */
    @NonNull
    public static FragmentReviewsAndTipsSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // A labeled block used as a single exit for all failures: each break missingId jumps to
        // the lines after the closing brace. For example, if add_indicator is found but
        // addSeparator is not, id holds R.id.addSeparator when the break runs. The exception then
        // names that id, and no later ids are checked.
        missingId: {
            id = R.id.add_indicator;
            // findChildViewById searches only the views below rootView, not the root itself. Its
            // generic result is cast to the declared local type, so a view of a different class
            // under this id fails with ClassCastException instead of producing null.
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

            id = R.id.icon_template;
            ImageView iconTemplate = ViewBindings.findChildViewById(rootView, id);
            if (iconTemplate == null) {
                break missingId;
            }

            id = R.id.icon_template_click;
            ImageView iconTemplateClick = ViewBindings.findChildViewById(rootView, id);
            if (iconTemplateClick == null) {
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

            // mainLayout is the root itself, so it is cast rather than searched for, since the
            // lookups only see descendants. No id is assigned before this step, so id still holds
            // main_description. A root that is not a NestedScrollView fails here with
            // ClassCastException, and only after every earlier lookup has succeeded.
            NestedScrollView mainLayout = (NestedScrollView) rootView;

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

            id = R.id.screen_name;
            TextView screenName = ViewBindings.findChildViewById(rootView, id);
            if (screenName == null) {
                break missingId;
            }

            id = R.id.sms_settings_description;
            TextView smsSettingsDescription = ViewBindings.findChildViewById(rootView, id);
            if (smsSettingsDescription == null) {
                break missingId;
            }

            id = R.id.sw_repeat_visit;
            MaterialSwitch swRepeatVisit = ViewBindings.findChildViewById(rootView, id);
            if (swRepeatVisit == null) {
                break missingId;
            }

            id = R.id.template;
            CardView template = ViewBindings.findChildViewById(rootView, id);
            if (template == null) {
                break missingId;
            }

            id = R.id.template_review;
            CardView templateReview = ViewBindings.findChildViewById(rootView, id);
            if (templateReview == null) {
                break missingId;
            }

            id = R.id.text_template_review;
            TextView textTemplateReview = ViewBindings.findChildViewById(rootView, id);
            if (textTemplateReview == null) {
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

            id = R.id.title_template;
            TextView titleTemplate = ViewBindings.findChildViewById(rootView, id);
            if (titleTemplate == null) {
                break missingId;
            }

            id = R.id.title_template;
            TextView titleTemplate_1 = ViewBindings.findChildViewById(rootView, id);
            if (titleTemplate_1 == null) {
                break missingId;
            }

            // The last lookup: a layout missing only this view still fails, after every other view
            // has already been found.
            id = R.id.tv_title_type_entry;
            TextView tvTitleTypeEntry = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTypeEntry == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view. The arguments follow the
            // constructor's parameter order, and the root is passed twice: once as rootView and
            // again through mainLayout.
            return new FragmentReviewsAndTipsSettingBinding((NestedScrollView) rootView, addIndicator,
                    addSeparator, additionalSettings, afterVisitSeparator, cvAddSettings, cvTypeEntry,
                    groupEntryLayout, guidelineVerticalEnd, guidelineVerticalEndAddStCard,
                    guidelineVerticalEndAfterVisitCard, guidelineVerticalStart,
                    guidelineVerticalStartAddStCard, guidelineVerticalStartAfterVisitCard, iconTemplate,
                    iconTemplateClick, ivAddArrow, ivInviteSecondVisitArrow, ivReviewsAndTipsArrow,
                    mainDescription, mainLayout, newClientsLayout, periodicityLayout, personalEntryLayout,
                    reviewsAndTipsIndicator, screenName, smsSettingsDescription, swRepeatVisit, template,
                    templateReview, textTemplateReview, titleAdd, titleAdditionalSetting, titleInviteSecondVisit,
                    titleInviteSecondVisitIndicator, titleReviewsAndTips, titleTemplate, titleTemplate_1,
                    tvTitleTypeEntry);
        }
        // Runs only after a break, so id is the first missing id in the lookup order.
        // getResourceName expands it to the full resource name in package:type/entry form, so the
        // message ends in something like id/add_indicator rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view surfaces as this NullPointerException, from bind directly or through
        // either inflate method. Its message carries the resource name of the id that was not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
