/*
 * Collects the 31 views of the fragment_title_online_entry layout into one object: a
 * ConstraintLayout root plus 30 public fields for text views, images, guidelines, a RecyclerView
 * and a ScrollView. Both inflate overloads end in bind, which finds each child by resource id in a
 * fixed order and stops at the first one that is missing. Only when all 30 are found does bind
 * call the private constructor, whose long list of positional arguments must match the field order
 * exactly. The fields are final, so a binding always refers to the single view tree it was built
 * from.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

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

import ru.garnetix.beauty.business.feature_online_booking.R;

/**
 * Instances come only from bind, through inflate or directly, since the constructor is private.
 */
public final class FragmentTitleOnlineEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are camel-case forms of the layout ids, which mix styles:
   * btn_enable_online_booking becomes btnEnableOnlineBooking, while descriptionAvailabilityService
   * keeps its name unchanged.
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
   * Guideline is a ConstraintLayout helper that draws nothing and serves only as an anchor for
   * constraints; these seven fields let code reach those anchors.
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

  /**
   * The five ImageView fields in this run and the one below are typed as ImageView, so a layout
   * view of a different class would fail the assignment in bind with a ClassCastException.
   */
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
   * The RecyclerView for the list of online pay entries; its adapter and layout manager are not
   * set here.
   */
  @NonNull
  public final RecyclerView listOnlinePays;

  @NonNull
  public final TextView onlinePayTitle;

  /**
   * Unlike the root of the reason-decline binding, the scroll container here is a child of the
   * ConstraintLayout root, so it is found by id and not taken from the root.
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
   * Stores each argument unchanged. Many parameters share a type, so swapping two TextView
   * arguments at the call in bind would still compile but would wire fields to the wrong views.
   */
  private FragmentTitleOnlineEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnEnableOnlineBooking,
      @NonNull TextView descriptionAvailabilityService,
      @NonNull TextView descriptionCustomerLoyalty, @NonNull TextView descriptionFreeTimeTask,
      @NonNull TextView descriptionHowItWorks,
      @NonNull TextView descriptionIncreaseNumberAppointment, @NonNull TextView descriptionWithTitle,
      @NonNull Guideline guidelineHorizontal, @NonNull Guideline guidelineVerticalEndButton,
      @NonNull Guideline guidelineVerticalEndMain, @NonNull Guideline guidelineVerticalLeft,
      @NonNull Guideline guidelineVerticalRight, @NonNull Guideline guidelineVerticalStartButton,
      @NonNull Guideline guidelineVerticalStartMain, @NonNull ImageView iconFreeTimeTask,
      @NonNull ImageView iconIncreaseNumberAppointment, @NonNull ImageView iconNoteBook,
      @NonNull ImageView iconThumbsUp, @NonNull ImageView imageOnlinePay,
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
   * Returns the ConstraintLayout root that holds every other bound view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitleOnlineEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params from the layout cannot be resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTitleOnlineEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_title_online_entry, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but attachToParent true with a null parent makes
      // addView throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitleOnlineEntryBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after any break it still holds the id of the view
    // that was not found.
    missingId: {
      // Checks run top to bottom; if several views are missing, only the first in this order is
      // reported.
      id = R.id.btn_enable_online_booking;
      TextView btnEnableOnlineBooking = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableOnlineBooking == null) {
        break missingId;
      }

      // findChildViewById infers its return type from the variable, so the TextView type here is
      // checked only by the cast done at assignment.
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

      // Seven guideline lookups follow; each must exist, even though a guideline has no visible
      // content.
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

      // The icon and image lookups follow the same rule: any null ends the block and leads to the
      // exception.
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

      // The id uses snake case while the field is listOnlinePays; error messages show the id form.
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

      // Found by id like the other children, because the root here is the ConstraintLayout and not
      // this ScrollView.
      id = R.id.scrollViewOnlineEntry;
      ScrollView scrollViewOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewOnlineEntry == null) {
        break missingId;
      }

      // Another snake-case id mapped to a camel-case field, titleAbilityOnlinePay.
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

      // Last check; reaching the return below means all 30 child views were found and none is
      // null.
      id = R.id.titleHowItWorks;
      TextView titleHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (titleHowItWorks == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout fails with a ClassCastException if the layout's top view
      // has another type; the argument order must match the constructor parameters exactly.
      return new FragmentTitleOnlineEntryBinding((ConstraintLayout) rootView, btnEnableOnlineBooking,
          descriptionAvailabilityService, descriptionCustomerLoyalty, descriptionFreeTimeTask,
          descriptionHowItWorks, descriptionIncreaseNumberAppointment, descriptionWithTitle,
          guidelineHorizontal, guidelineVerticalEndButton, guidelineVerticalEndMain,
          guidelineVerticalLeft, guidelineVerticalRight, guidelineVerticalStartButton,
          guidelineVerticalStartMain, iconFreeTimeTask, iconIncreaseNumberAppointment, iconNoteBook,
          iconThumbsUp, imageOnlinePay, increaseNumberAppointment, listOnlinePays, onlinePayTitle,
          scrollViewOnlineEntry, titleAbilityOnlinePay, titleAdvantages, titleAvailabilityService,
          titleBookingMethods, titleCustomerLoyalty, titleFreeTimeTask, titleHowItWorks);
    }
    // Reached only through a break; getResourceName gives the package:type/name form of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see a missing view as a null failure that
    // carries the view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
