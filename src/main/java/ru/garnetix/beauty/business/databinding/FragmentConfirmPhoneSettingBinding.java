/*
 * Connects the fragment_confirm_phone_setting layout to typed fields, so callers reach its cards,
 * guidelines and text views without looking each one up. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or passes an already inflated
 * root straight to bind. bind resolves every required child by resource id in a fixed order and
 * builds the holder only when all of them are found. The first absent id stops the binding with an
 * exception that names it. The root view also serves as mainLayout, so both refer to the same
 * ConstraintLayout.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

/**
 * Holds one final reference per view, set once in the private constructor, so an instance keeps
 * pointing at the view tree it was bound from.
 */
public final class FragmentConfirmPhoneSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvLinkOrSocial;

    @NonNull
    public final CardView cvSiteSettings;

    @NonNull
    public final Guideline guidelineVerticalEnd;

    @NonNull
    public final Guideline guidelineVerticalEndLinkOrSocialCard;

    @NonNull
    public final Guideline guidelineVerticalEndSiteSettingCard;

    @NonNull
    public final Guideline guidelineVerticalLinkOrSocialCard;

    @NonNull
    public final Guideline guidelineVerticalStart;

    @NonNull
    public final Guideline guidelineVerticalStartSiteSettingCard;

    @NonNull
    public final CardView mainDescription;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final TextView settingsDescription;

    @NonNull
    public final TextView titleLinkOrSocial;

    @NonNull
    public final TextView titleLinkOrSocialIndicator;

    @NonNull
    public final TextView titleSiteSettings;

    @NonNull
    public final TextView titleSiteSettingsIndicator;

    /**
     * Private, so instances come only from bind, which has already checked each of these views for
     * null before passing it in.
     */
    private FragmentConfirmPhoneSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvLinkOrSocial, @NonNull CardView cvSiteSettings,
            @NonNull Guideline guidelineVerticalEnd,
            @NonNull Guideline guidelineVerticalEndLinkOrSocialCard,
            @NonNull Guideline guidelineVerticalEndSiteSettingCard,
            @NonNull Guideline guidelineVerticalLinkOrSocialCard,
            @NonNull Guideline guidelineVerticalStart,
            @NonNull Guideline guidelineVerticalStartSiteSettingCard,
            @NonNull CardView mainDescription, @NonNull ConstraintLayout mainLayout,
            @NonNull TextView settingsDescription, @NonNull TextView titleLinkOrSocial,
            @NonNull TextView titleLinkOrSocialIndicator, @NonNull TextView titleSiteSettings,
            @NonNull TextView titleSiteSettingsIndicator) {
        this.rootView = rootView;
        this.cvLinkOrSocial = cvLinkOrSocial;
        this.cvSiteSettings = cvSiteSettings;
        this.guidelineVerticalEnd = guidelineVerticalEnd;
        this.guidelineVerticalEndLinkOrSocialCard = guidelineVerticalEndLinkOrSocialCard;
        this.guidelineVerticalEndSiteSettingCard = guidelineVerticalEndSiteSettingCard;
        this.guidelineVerticalLinkOrSocialCard = guidelineVerticalLinkOrSocialCard;
        this.guidelineVerticalStart = guidelineVerticalStart;
        this.guidelineVerticalStartSiteSettingCard = guidelineVerticalStartSiteSettingCard;
        this.mainDescription = mainDescription;
        this.mainLayout = mainLayout;
        this.settingsDescription = settingsDescription;
        this.titleLinkOrSocial = titleLinkOrSocial;
        this.titleLinkOrSocialIndicator = titleLinkOrSocialIndicator;
        this.titleSiteSettings = titleSiteSettings;
        this.titleSiteSettingsIndicator = titleSiteSettingsIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfirmPhoneSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so the root's layout params are not generated from any
        // parent ViewGroup.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfirmPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater create layout params suited
        // to parent for the root while leaving it detached; attaching happens separately below.
        View root = inflater.inflate(R.layout.fragment_confirm_phone_setting, parent, false);
        // parent must be non-null whenever attachToParent is true, otherwise addView is called on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfirmPhoneSettingBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed, which the error message below reports.
        int id;
        // Each lookup breaks out of this block at the first missing view. For example, if
        // cv_link_or_social is found but cv_site_settings is not, id stays R.id.cv_site_settings,
        // the remaining lookups are skipped, and that name ends up in the exception.
        missingId: {
            id = R.id.cv_link_or_social;
            CardView cvLinkOrSocial = ViewBindings.findChildViewById(rootView, id);
            if (cvLinkOrSocial == null) {
                break missingId;
            }

            id = R.id.cv_site_settings;
            CardView cvSiteSettings = ViewBindings.findChildViewById(rootView, id);
            if (cvSiteSettings == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEnd;
            Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEnd == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEndLinkOrSocialCard;
            Guideline guidelineVerticalEndLinkOrSocialCard = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEndLinkOrSocialCard == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEndSiteSettingCard;
            Guideline guidelineVerticalEndSiteSettingCard = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEndSiteSettingCard == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalLinkOrSocialCard;
            Guideline guidelineVerticalLinkOrSocialCard = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalLinkOrSocialCard == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalStart;
            Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStart == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalStartSiteSettingCard;
            Guideline guidelineVerticalStartSiteSettingCard = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStartSiteSettingCard == null) {
                break missingId;
            }

            id = R.id.main_description;
            CardView mainDescription = ViewBindings.findChildViewById(rootView, id);
            if (mainDescription == null) {
                break missingId;
            }

            // The root itself is used here with no lookup, because findChildViewById searches
            // below the root rather than the root. The cast throws ClassCastException if the
            // inflated root is not a ConstraintLayout.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.settings_description;
            TextView settingsDescription = ViewBindings.findChildViewById(rootView, id);
            if (settingsDescription == null) {
                break missingId;
            }

            id = R.id.title_link_or_social;
            TextView titleLinkOrSocial = ViewBindings.findChildViewById(rootView, id);
            if (titleLinkOrSocial == null) {
                break missingId;
            }

            id = R.id.title_link_or_social_indicator;
            TextView titleLinkOrSocialIndicator = ViewBindings.findChildViewById(rootView, id);
            if (titleLinkOrSocialIndicator == null) {
                break missingId;
            }

            id = R.id.title_site_settings;
            TextView titleSiteSettings = ViewBindings.findChildViewById(rootView, id);
            if (titleSiteSettings == null) {
                break missingId;
            }

            id = R.id.title_site_settings_indicator;
            TextView titleSiteSettingsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (titleSiteSettingsIndicator == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups above returned a view. rootView and
            // mainLayout are the same object, so getRoot and mainLayout return the same view.
            return new FragmentConfirmPhoneSettingBinding((ConstraintLayout) rootView, cvLinkOrSocial,
                    cvSiteSettings, guidelineVerticalEnd, guidelineVerticalEndLinkOrSocialCard,
                    guidelineVerticalEndSiteSettingCard, guidelineVerticalLinkOrSocialCard,
                    guidelineVerticalStart, guidelineVerticalStartSiteSettingCard, mainDescription,
                    mainLayout, settingsDescription, titleLinkOrSocial, titleLinkOrSocialIndicator,
                    titleSiteSettings, titleSiteSettingsIndicator);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the layout entry that was not found rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound holder.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
