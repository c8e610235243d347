/*
 * Binds the views of the R.layout.fragment_title_online_entry layout to typed public fields, so
 * callers can reach each view without their own findViewById calls. Callers either use one of the
 * two inflate methods, which inflate the layout and pass its root to bind, or call bind directly
 * on a root that is already inflated. bind looks up every required id under the root in a fixed
 * order. Only when all of them are found does it pass them to the private constructor. The first
 * absent id stops the lookups and is reported in a NullPointerException, and a finished instance
 * holds nothing but final view references.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

/**
 * Because the constructor is private, bind is the only place instances are made, so every field
 * has passed bind's null check before any caller sees it.
 */
public final class FragmentTitleOnlineEntryBinding implements ViewBinding {
    /**
     * The inflated root, typed as ConstraintLayout because bind casts it to that; it is kept
     * private and reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field names are the ids in camel case, so id btn_enable_online_booking becomes
     * btnEnableOnlineBooking, while ids already in camel case, such as descriptionHowItWorks, keep
     * their spelling.
     */
    @NonNull
    public final TextView btnEnableOnlineBooking;

    @NonNull
    public final TextView descriptionAvailabilityService;

    @NonNull
    public final TextView descriptionCustomerLoyalty;

    @NonNull
    public final TextView descriptionFreeTimeTask;

    @NonNull
    public final TextView descriptionHowItWorks;

    @NonNull
    public final TextView descriptionIncreaseNumberAppointment;

    @NonNull
    public final TextView descriptionWithTitle;

    /**
     * The seven Guideline fields are bound and null-checked exactly like the visible views, so
     * removing any one of them from the layout makes bind fail as well.
     */
    @NonNull
    public final Guideline guidelineHorizontal;

    @NonNull
    public final Guideline guidelineVerticalEndButton;

    @NonNull
    public final Guideline guidelineVerticalEndMain;

    @NonNull
    public final Guideline guidelineVerticalLeft;

    @NonNull
    public final Guideline guidelineVerticalRight;

    @NonNull
    public final Guideline guidelineVerticalStartButton;

    @NonNull
    public final Guideline guidelineVerticalStartMain;

    @NonNull
    public final ImageView iconFreeTimeTask;

    @NonNull
    public final ImageView iconIncreaseNumberAppointment;

    @NonNull
    public final ImageView iconNoteBook;

    @NonNull
    public final ImageView iconThumbsUp;

    @NonNull
    public final ImageView imageOnlinePay;

    @NonNull
    public final TextView increaseNumberAppointment;

    /**
     * Bound from id list_online_pays; no adapter is attached here, so the list stays empty until
     * the caller sets one.
     */
    @NonNull
    public final RecyclerView listOnlinePays;

    @NonNull
    public final TextView onlinePayTitle;

    /**
     * This ScrollView sits inside the ConstraintLayout root and is not the root itself, so bind
     * finds it by id like any other child.
     */
    @NonNull
    public final ScrollView scrollViewOnlineEntry;

    @NonNull
    public final TextView titleAbilityOnlinePay;

    @NonNull
    public final TextView titleAdvantages;

    @NonNull
    public final TextView titleAvailabilityService;

    @NonNull
    public final TextView titleBookingMethods;

    @NonNull
    public final TextView titleCustomerLoyalty;

    @NonNull
    public final TextView titleFreeTimeTask;

    @NonNull
    public final TextView titleHowItWorks;

    /**
     * Only stores references and does no checks of its own; it relies on bind having rejected
     * every null before calling it.
     */
    private FragmentTitleOnlineEntryBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnEnableOnlineBooking, @NonNull TextView descriptionAvailabilityService,
            @NonNull TextView descriptionCustomerLoyalty, @NonNull TextView descriptionFreeTimeTask,
            @NonNull TextView descriptionHowItWorks, @NonNull TextView descriptionIncreaseNumberAppointment,
            @NonNull TextView descriptionWithTitle, @NonNull Guideline guidelineHorizontal,
            @NonNull Guideline guidelineVerticalEndButton, @NonNull Guideline guidelineVerticalEndMain,
            @NonNull Guideline guidelineVerticalLeft, @NonNull Guideline guidelineVerticalRight,
            @NonNull Guideline guidelineVerticalStartButton, @NonNull Guideline guidelineVerticalStartMain,
            @NonNull ImageView iconFreeTimeTask, @NonNull ImageView iconIncreaseNumberAppointment,
            @NonNull ImageView iconNoteBook, @NonNull ImageView iconThumbsUp, @NonNull ImageView imageOnlinePay,
            @NonNull TextView increaseNumberAppointment, @NonNull RecyclerView listOnlinePays,
            @NonNull TextView onlinePayTitle, @NonNull ScrollView scrollViewOnlineEntry,
            @NonNull TextView titleAbilityOnlinePay, @NonNull TextView titleAdvantages,
            @NonNull TextView titleAvailabilityService, @NonNull TextView titleBookingMethods,
            @NonNull TextView titleCustomerLoyalty, @NonNull TextView titleFreeTimeTask,
            @NonNull TextView titleHowItWorks) {
        this.rootView = rootView;
        this.btnEnableOnlineBooking = btnEnableOnlineBooking;
        this.descriptionAvailabilityService = descriptionAvailabilityService;
        this.descriptionCustomerLoyalty = descriptionCustomerLoyalty;
        this.descriptionFreeTimeTask = descriptionFreeTimeTask;
        this.descriptionHowItWorks = descriptionHowItWorks;
        this.descriptionIncreaseNumberAppointment = descriptionIncreaseNumberAppointment;
        this.descriptionWithTitle = descriptionWithTitle;
        this.guidelineHorizontal = guidelineHorizontal;
        this.guidelineVerticalEndButton = guidelineVerticalEndButton;
        this.guidelineVerticalEndMain = guidelineVerticalEndMain;
        this.guidelineVerticalLeft = guidelineVerticalLeft;
        this.guidelineVerticalRight = guidelineVerticalRight;
        this.guidelineVerticalStartButton = guidelineVerticalStartButton;
        this.guidelineVerticalStartMain = guidelineVerticalStartMain;
        this.iconFreeTimeTask = iconFreeTimeTask;
        this.iconIncreaseNumberAppointment = iconIncreaseNumberAppointment;
        this.iconNoteBook = iconNoteBook;
        this.iconThumbsUp = iconThumbsUp;
        this.imageOnlinePay = imageOnlinePay;
        this.increaseNumberAppointment = increaseNumberAppointment;
        this.listOnlinePays = listOnlinePays;
        this.onlinePayTitle = onlinePayTitle;
        this.scrollViewOnlineEntry = scrollViewOnlineEntry;
        this.titleAbilityOnlinePay = titleAbilityOnlinePay;
        this.titleAdvantages = titleAdvantages;
        this.titleAvailabilityService = titleAvailabilityService;
        this.titleBookingMethods = titleBookingMethods;
        this.titleCustomerLoyalty = titleCustomerLoyalty;
        this.titleFreeTimeTask = titleFreeTimeTask;
        this.titleHowItWorks = titleHowItWorks;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast to use
     * layout-specific methods.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTitleOnlineEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back detached and with no layout
        // params taken from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTitleOnlineEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand below; the parent is still
        // passed so that LayoutInflater can build the root's layout params from it.
        View root = inflater.inflate(R.layout.fragment_title_online_entry, parent, false);
        // When attachToParent is true the parent must be non-null, because a null parent fails
        // here at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the 30 required ids under rootView one by one and builds the binding only if all
     * are present; the root is cast to ConstraintLayout only at the end, so a root of another type
     * fails with a ClassCastException after every lookup has succeeded.
     */
    @NonNull
    public static FragmentTitleOnlineEntryBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id for the error below.
        int id;
        // The block's last statement is a return, so control can only fall past the block through
        // a break; reaching the code after it therefore always means a lookup failed.
        missingId: {
            // findChildViewById is generic and its result is cast to the declared local type on
            // assignment, so a view of the wrong class under this id throws ClassCastException
            // here instead of breaking out.
            id = R.id.btn_enable_online_booking;
            TextView btnEnableOnlineBooking = ViewBindings.findChildViewById(rootView, id);
            if (btnEnableOnlineBooking == null) {
                break missingId;
            }

            id = R.id.descriptionAvailabilityService;
            TextView descriptionAvailabilityService = ViewBindings.findChildViewById(rootView, id);
            if (descriptionAvailabilityService == null) {
                break missingId;
            }

            id = R.id.descriptionCustomerLoyalty;
            TextView descriptionCustomerLoyalty = ViewBindings.findChildViewById(rootView, id);
            if (descriptionCustomerLoyalty == null) {
                break missingId;
            }

            id = R.id.descriptionFreeTimeTask;
            TextView descriptionFreeTimeTask = ViewBindings.findChildViewById(rootView, id);
            if (descriptionFreeTimeTask == null) {
                break missingId;
            }

            id = R.id.descriptionHowItWorks;
            TextView descriptionHowItWorks = ViewBindings.findChildViewById(rootView, id);
            if (descriptionHowItWorks == null) {
                break missingId;
            }

            id = R.id.descriptionIncreaseNumberAppointment;
            TextView descriptionIncreaseNumberAppointment = ViewBindings.findChildViewById(rootView, id);
            if (descriptionIncreaseNumberAppointment == null) {
                break missingId;
            }

            id = R.id.descriptionWithTitle;
            TextView descriptionWithTitle = ViewBindings.findChildViewById(rootView, id);
            if (descriptionWithTitle == null) {
                break missingId;
            }

            // Guidelines are required here just like the text and image views; a missing guideline
            // id is reported the same way.
            id = R.id.guidelineHorizontal;
            Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (guidelineHorizontal == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEndButton;
            Guideline guidelineVerticalEndButton = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEndButton == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEndMain;
            Guideline guidelineVerticalEndMain = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEndMain == null) {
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

            id = R.id.guidelineVerticalStartButton;
            Guideline guidelineVerticalStartButton = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStartButton == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalStartMain;
            Guideline guidelineVerticalStartMain = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStartMain == null) {
                break missingId;
            }

            id = R.id.iconFreeTimeTask;
            ImageView iconFreeTimeTask = ViewBindings.findChildViewById(rootView, id);
            if (iconFreeTimeTask == null) {
                break missingId;
            }

            id = R.id.iconIncreaseNumberAppointment;
            ImageView iconIncreaseNumberAppointment = ViewBindings.findChildViewById(rootView, id);
            if (iconIncreaseNumberAppointment == null) {
                break missingId;
            }

            id = R.id.iconNoteBook;
            ImageView iconNoteBook = ViewBindings.findChildViewById(rootView, id);
            if (iconNoteBook == null) {
                break missingId;
            }

            id = R.id.iconThumbsUp;
            ImageView iconThumbsUp = ViewBindings.findChildViewById(rootView, id);
            if (iconThumbsUp == null) {
                break missingId;
            }

            id = R.id.imageOnlinePay;
            ImageView imageOnlinePay = ViewBindings.findChildViewById(rootView, id);
            if (imageOnlinePay == null) {
                break missingId;
            }

            id = R.id.increaseNumberAppointment;
            TextView increaseNumberAppointment = ViewBindings.findChildViewById(rootView, id);
            if (increaseNumberAppointment == null) {
                break missingId;
            }

            id = R.id.list_online_pays;
            RecyclerView listOnlinePays = ViewBindings.findChildViewById(rootView, id);
            if (listOnlinePays == null) {
                break missingId;
            }

            id = R.id.onlinePayTitle;
            TextView onlinePayTitle = ViewBindings.findChildViewById(rootView, id);
            if (onlinePayTitle == null) {
                break missingId;
            }

            // Found by id because it is a descendant of the root; the ConstraintLayout root itself
            // is never looked up, only cast when the binding is built.
            id = R.id.scrollViewOnlineEntry;
            ScrollView scrollViewOnlineEntry = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewOnlineEntry == null) {
                break missingId;
            }

            id = R.id.title_ability_online_pay;
            TextView titleAbilityOnlinePay = ViewBindings.findChildViewById(rootView, id);
            if (titleAbilityOnlinePay == null) {
                break missingId;
            }

            id = R.id.titleAdvantages;
            TextView titleAdvantages = ViewBindings.findChildViewById(rootView, id);
            if (titleAdvantages == null) {
                break missingId;
            }

            id = R.id.titleAvailabilityService;
            TextView titleAvailabilityService = ViewBindings.findChildViewById(rootView, id);
            if (titleAvailabilityService == null) {
                break missingId;
            }

            id = R.id.titleBookingMethods;
            TextView titleBookingMethods = ViewBindings.findChildViewById(rootView, id);
            if (titleBookingMethods == null) {
                break missingId;
            }

            id = R.id.titleCustomerLoyalty;
            TextView titleCustomerLoyalty = ViewBindings.findChildViewById(rootView, id);
            if (titleCustomerLoyalty == null) {
                break missingId;
            }

            id = R.id.titleFreeTimeTask;
            TextView titleFreeTimeTask = ViewBindings.findChildViewById(rootView, id);
            if (titleFreeTimeTask == null) {
                break missingId;
            }

            // This is the last check, and once it passes all 30 locals are non-null.
            id = R.id.titleHowItWorks;
            TextView titleHowItWorks = ViewBindings.findChildViewById(rootView, id);
            if (titleHowItWorks == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order. Many parameters are
            // TextViews, so swapping two of them would still compile but would bind the views to
            // the wrong fields.
            return new FragmentTitleOnlineEntryBinding((ConstraintLayout) rootView, btnEnableOnlineBooking,
                    descriptionAvailabilityService, descriptionCustomerLoyalty, descriptionFreeTimeTask,
                    descriptionHowItWorks, descriptionIncreaseNumberAppointment, descriptionWithTitle,
                    guidelineHorizontal, guidelineVerticalEndButton, guidelineVerticalEndMain, guidelineVerticalLeft,
                    guidelineVerticalRight, guidelineVerticalStartButton, guidelineVerticalStartMain, iconFreeTimeTask,
                    iconIncreaseNumberAppointment, iconNoteBook, iconThumbsUp, imageOnlinePay,
                    increaseNumberAppointment, listOnlinePays, onlinePayTitle, scrollViewOnlineEntry,
                    titleAbilityOnlinePay, titleAdvantages, titleAvailabilityService, titleBookingMethods,
                    titleCustomerLoyalty, titleFreeTimeTask, titleHowItWorks);
        }
        // Turns the numeric id left by the failed lookup into a readable name. For example, if
        // descriptionCustomerLoyalty is missing, id still holds R.id.descriptionCustomerLoyalty
        // and the name has the form package:id/descriptionCustomerLoyalty.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, and it is thrown as a
        // NullPointerException rather than a binding-specific exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
