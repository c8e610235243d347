/*
 * Holds typed references to the views of the fragment_online_entry layout so callers can reach
 * them without repeated lookups. Either inflate method builds the view tree from the layout and
 * hands its root to bind. bind finds every required child by id and fails with a
 * NullPointerException naming the first one absent; otherwise it passes all of them to the private
 * constructor. Because construction goes only through bind, every public field of a returned
 * instance refers to a view that was found. The root must be a ConstraintLayout, and it is exposed
 * both through getRoot and through the clOnlineBooking field.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.garnetix.beauty.business.R;

/**
 * All fields are final and set once, so each inflated or bound view tree needs its own instance.
 */
public final class FragmentOnlineEntryBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; it is the same object as clOnlineBooking
     * because bind passes the cast root for both constructor arguments.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView btnBookingSettings;

    @NonNull
    public final MaterialCardView btnDesignSettings;

    @NonNull
    public final TextView btnEnableOnlineBookingPay;

    @NonNull
    public final MaterialCardView btnInfoOnlineReview;

    @NonNull
    public final MaterialCardView btnSettings;

    @NonNull
    public final MaterialCardView cardOnlinePayLink;

    @NonNull
    public final MaterialCardView cardOnlinePayStatus;

    /**
     * Unlike the other fields, this one is not looked up by id; bind assigns the root view itself
     * here, so work done through this field acts on the same view that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout clOnlineBooking;

    @NonNull
    public final TextView descriptionStatus;

    @NonNull
    public final TextView descriptionViewHolder;

    @NonNull
    public final Guideline guidelineMaterialCardStatusVerticalLeft;

    @NonNull
    public final Guideline guidelineMaterialCardStatusVerticalRight;

    @NonNull
    public final Guideline guidelineMaterialCardVerticalLeft;

    @NonNull
    public final Guideline guidelineMaterialCardVerticalRight;

    @NonNull
    public final Guideline guidelineVerticalLeft;

    @NonNull
    public final Guideline guidelineVerticalRight;

    @NonNull
    public final ImageView imageOnlineEntryQrTemplates;

    @NonNull
    public final ImageView imageOnlinePayCopy;

    @NonNull
    public final ImageView imageOnlinePayShare;

    @NonNull
    public final ImageView imageQuestionMark;

    @NonNull
    public final TextView linkOnlinePayReview;

    @NonNull
    public final TextView mainTitleStatus;

    @NonNull
    public final RecyclerView rvOnlineItems;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final View separatorView;

    @NonNull
    public final TextView textBookingSettings;

    @NonNull
    public final TextView textFixedTime;

    @NonNull
    public final TextView textInfo;

    @NonNull
    public final TextView textSettings;

    @NonNull
    public final TextView textViewInfoBlocking;

    @NonNull
    public final TextView titleOnlineReview;

    @NonNull
    public final TextView titleTextViewStatus;

    private FragmentOnlineEntryBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView btnBookingSettings, @NonNull MaterialCardView btnDesignSettings,
            @NonNull TextView btnEnableOnlineBookingPay, @NonNull MaterialCardView btnInfoOnlineReview,
            @NonNull MaterialCardView btnSettings, @NonNull MaterialCardView cardOnlinePayLink,
            @NonNull MaterialCardView cardOnlinePayStatus, @NonNull ConstraintLayout clOnlineBooking,
            @NonNull TextView descriptionStatus, @NonNull TextView descriptionViewHolder,
            @NonNull Guideline guidelineMaterialCardStatusVerticalLeft,
            @NonNull Guideline guidelineMaterialCardStatusVerticalRight,
            @NonNull Guideline guidelineMaterialCardVerticalLeft,
            @NonNull Guideline guidelineMaterialCardVerticalRight,
            @NonNull Guideline guidelineVerticalLeft, @NonNull Guideline guidelineVerticalRight,
            @NonNull ImageView imageOnlineEntryQrTemplates, @NonNull ImageView imageOnlinePayCopy,
            @NonNull ImageView imageOnlinePayShare, @NonNull ImageView imageQuestionMark,
            @NonNull TextView linkOnlinePayReview, @NonNull TextView mainTitleStatus,
            @NonNull RecyclerView rvOnlineItems, @NonNull NestedScrollView scrollView,
            @NonNull View separatorView, @NonNull TextView textBookingSettings,
            @NonNull TextView textFixedTime, @NonNull TextView textInfo, @NonNull TextView textSettings,
            @NonNull TextView textViewInfoBlocking, @NonNull TextView titleOnlineReview,
            @NonNull TextView titleTextViewStatus) {
        this.rootView = rootView;
        this.btnBookingSettings = btnBookingSettings;
        this.btnDesignSettings = btnDesignSettings;
        this.btnEnableOnlineBookingPay = btnEnableOnlineBookingPay;
        this.btnInfoOnlineReview = btnInfoOnlineReview;
        this.btnSettings = btnSettings;
        this.cardOnlinePayLink = cardOnlinePayLink;
        this.cardOnlinePayStatus = cardOnlinePayStatus;
        this.clOnlineBooking = clOnlineBooking;
        this.descriptionStatus = descriptionStatus;
        this.descriptionViewHolder = descriptionViewHolder;
        this.guidelineMaterialCardStatusVerticalLeft = guidelineMaterialCardStatusVerticalLeft;
        this.guidelineMaterialCardStatusVerticalRight = guidelineMaterialCardStatusVerticalRight;
        this.guidelineMaterialCardVerticalLeft = guidelineMaterialCardVerticalLeft;
        this.guidelineMaterialCardVerticalRight = guidelineMaterialCardVerticalRight;
        this.guidelineVerticalLeft = guidelineVerticalLeft;
        this.guidelineVerticalRight = guidelineVerticalRight;
        this.imageOnlineEntryQrTemplates = imageOnlineEntryQrTemplates;
        this.imageOnlinePayCopy = imageOnlinePayCopy;
        this.imageOnlinePayShare = imageOnlinePayShare;
        this.imageQuestionMark = imageQuestionMark;
        this.linkOnlinePayReview = linkOnlinePayReview;
        this.mainTitleStatus = mainTitleStatus;
        this.rvOnlineItems = rvOnlineItems;
        this.scrollView = scrollView;
        this.separatorView = separatorView;
        this.textBookingSettings = textBookingSettings;
        this.textFixedTime = textFixedTime;
        this.textInfo = textInfo;
        this.textSettings = textSettings;
        this.textViewInfoBlocking = textViewInfoBlocking;
        this.titleOnlineReview = titleOnlineReview;
        this.titleTextViewStatus = titleTextViewStatus;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
     * methods on the root without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; with a null parent the inflater does not turn the
     * root's layout_ attributes into LayoutParams, so the caller supplies those when adding the
     * view somewhere.
     */
    @NonNull
    public static FragmentOnlineEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnlineEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent so the inflater can build LayoutParams suited to it from the root's
        // layout attributes. attachToRoot is always false so that the returned view is the
        // inflated root rather than the parent; attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_online_entry, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly. The view is added before bind runs, so if bind then throws, the root stays
        // attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the required ids in a fixed order and keeps each found view in a local. Any null ends
     * the labeled block early and falls through to the error at its end, so the return is reached
     * only when every lookup succeeded. If several views are absent, only the first in this order
     * is reported.
     */
    @NonNull
    public static FragmentOnlineEntryBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is declared outside this block so that, after a break, it still holds the id whose
        // lookup failed and the code after the block can name it.
        missingId: {
            id = R.id.btnBookingSettings;
            // findChildViewById is generic in its return type, so this assignment casts to
            // MaterialCardView. A view with this id but another class fails with
            // ClassCastException rather than the missing-view error.
            MaterialCardView btnBookingSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnBookingSettings == null) {
                break missingId;
            }

            id = R.id.btnDesignSettings;
            MaterialCardView btnDesignSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnDesignSettings == null) {
                break missingId;
            }

            // The layout id uses underscores while the field uses camel case; lookups go by the
            // R.id constant, so the field name need not match the id's spelling.
            id = R.id.btn_enable_online_booking_pay;
            TextView btnEnableOnlineBookingPay = ViewBindings.findChildViewById(rootView, id);
            if (btnEnableOnlineBookingPay == null) {
                break missingId;
            }

            id = R.id.btnInfoOnlineReview;
            MaterialCardView btnInfoOnlineReview = ViewBindings.findChildViewById(rootView, id);
            if (btnInfoOnlineReview == null) {
                break missingId;
            }

            id = R.id.btnSettings;
            MaterialCardView btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
                break missingId;
            }

            id = R.id.card_online_pay_link;
            MaterialCardView cardOnlinePayLink = ViewBindings.findChildViewById(rootView, id);
            if (cardOnlinePayLink == null) {
                break missingId;
            }

            id = R.id.cardOnlinePayStatus;
            MaterialCardView cardOnlinePayStatus = ViewBindings.findChildViewById(rootView, id);
            if (cardOnlinePayStatus == null) {
                break missingId;
            }

            // The root is taken directly instead of being looked up, since findChildViewById
            // searches beneath the root's children and would not return the root itself. This cast
            // throws ClassCastException if the layout root is not a ConstraintLayout, before any
            // of the remaining lookups run.
            ConstraintLayout clOnlineBooking = (ConstraintLayout) rootView;

            id = R.id.descriptionStatus;
            TextView descriptionStatus = ViewBindings.findChildViewById(rootView, id);
            if (descriptionStatus == null) {
                break missingId;
            }

            id = R.id.descriptionViewHolder;
            TextView descriptionViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (descriptionViewHolder == null) {
                break missingId;
            }

            // Guideline is a ConstraintLayout helper view; it is required and checked here exactly
            // like the visible children.
            id = R.id.guidelineMaterialCardStatusVerticalLeft;
            Guideline guidelineMaterialCardStatusVerticalLeft = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMaterialCardStatusVerticalLeft == null) {
                break missingId;
            }

            id = R.id.guidelineMaterialCardStatusVerticalRight;
            Guideline guidelineMaterialCardStatusVerticalRight = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMaterialCardStatusVerticalRight == null) {
                break missingId;
            }

            id = R.id.guidelineMaterialCardVerticalLeft;
            Guideline guidelineMaterialCardVerticalLeft = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMaterialCardVerticalLeft == null) {
                break missingId;
            }

            id = R.id.guidelineMaterialCardVerticalRight;
            Guideline guidelineMaterialCardVerticalRight = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMaterialCardVerticalRight == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalLeft;
            Guideline guidelineVerticalLeft = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalLeft == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalRight;
            Guideline guidelineVerticalRight = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalRight == null) {
                break missingId;
            }

            id = R.id.imageOnlineEntryQrTemplates;
            ImageView imageOnlineEntryQrTemplates = ViewBindings.findChildViewById(rootView, id);
            if (imageOnlineEntryQrTemplates == null) {
                break missingId;
            }

            id = R.id.imageOnlinePayCopy;
            ImageView imageOnlinePayCopy = ViewBindings.findChildViewById(rootView, id);
            if (imageOnlinePayCopy == null) {
                break missingId;
            }

            id = R.id.imageOnlinePayShare;
            ImageView imageOnlinePayShare = ViewBindings.findChildViewById(rootView, id);
            if (imageOnlinePayShare == null) {
                break missingId;
            }

            id = R.id.imageQuestionMark;
            ImageView imageQuestionMark = ViewBindings.findChildViewById(rootView, id);
            if (imageQuestionMark == null) {
                break missingId;
            }

            id = R.id.linkOnlinePayReview;
            TextView linkOnlinePayReview = ViewBindings.findChildViewById(rootView, id);
            if (linkOnlinePayReview == null) {
                break missingId;
            }

            id = R.id.mainTitleStatus;
            TextView mainTitleStatus = ViewBindings.findChildViewById(rootView, id);
            if (mainTitleStatus == null) {
                break missingId;
            }

            id = R.id.rvOnlineItems;
            // Only presence and type are checked here; no adapter or layout manager is set, so the
            // caller must configure this RecyclerView.
            RecyclerView rvOnlineItems = ViewBindings.findChildViewById(rootView, id);
            if (rvOnlineItems == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.separatorView;
            // Typed as plain View, so any view class carrying this id satisfies the lookup.
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.textBookingSettings;
            TextView textBookingSettings = ViewBindings.findChildViewById(rootView, id);
            if (textBookingSettings == null) {
                break missingId;
            }

            id = R.id.textFixedTime;
            TextView textFixedTime = ViewBindings.findChildViewById(rootView, id);
            if (textFixedTime == null) {
                break missingId;
            }

            id = R.id.textInfo;
            TextView textInfo = ViewBindings.findChildViewById(rootView, id);
            if (textInfo == null) {
                break missingId;
            }

            id = R.id.textSettings;
            TextView textSettings = ViewBindings.findChildViewById(rootView, id);
            if (textSettings == null) {
                break missingId;
            }

            id = R.id.textViewInfoBlocking;
            TextView textViewInfoBlocking = ViewBindings.findChildViewById(rootView, id);
            if (textViewInfoBlocking == null) {
                break missingId;
            }

            id = R.id.titleOnlineReview;
            TextView titleOnlineReview = ViewBindings.findChildViewById(rootView, id);
            if (titleOnlineReview == null) {
                break missingId;
            }

            id = R.id.titleTextViewStatus;
            TextView titleTextViewStatus = ViewBindings.findChildViewById(rootView, id);
            if (titleTextViewStatus == null) {
                break missingId;
            }

            // Reached only after every lookup above returned non-null. The root is cast again for
            // the rootView argument, and the same object goes in a second time as clOnlineBooking.
            return new FragmentOnlineEntryBinding((ConstraintLayout) rootView, btnBookingSettings,
                    btnDesignSettings, btnEnableOnlineBookingPay, btnInfoOnlineReview, btnSettings,
                    cardOnlinePayLink, cardOnlinePayStatus, clOnlineBooking, descriptionStatus,
                    descriptionViewHolder, guidelineMaterialCardStatusVerticalLeft,
                    guidelineMaterialCardStatusVerticalRight, guidelineMaterialCardVerticalLeft,
                    guidelineMaterialCardVerticalRight, guidelineVerticalLeft, guidelineVerticalRight,
                    imageOnlineEntryQrTemplates, imageOnlinePayCopy, imageOnlinePayShare,
                    imageQuestionMark, linkOnlinePayReview, mainTitleStatus, rvOnlineItems,
                    scrollView, separatorView, textBookingSettings, textFixedTime, textInfo,
                    textSettings, textViewInfoBlocking, titleOnlineReview, titleTextViewStatus);
        }
        // Turns the failed numeric id into its full resource name in the form package:id/entry.
        // For example, if the btnDesignSettings check is the one that broke out, the name ends in
        // id/btnDesignSettings, so the message identifies the view by its layout id rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers never receive a partly filled binding; the
        // message is the fixed prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
