/*
 * Holds typed references to the views of the fragment_online_entry layout, whose root is a
 * ConstraintLayout, so callers reach its cards, texts, images, guidelines, RecyclerView and
 * NestedScrollView without their own id lookups. Control runs from either inflate overload into
 * bind. inflate builds the tree without attaching it and may add it to a parent. bind then looks
 * up each required id under the root in a fixed order and passes the results to the private
 * constructor. An instance exists only when every lookup succeeds; the first missing view ends
 * bind with a NullPointerException that names its resource.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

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

import ru.garnetix.beauty.business.feature_online_booking.R;

/**
 * Implements ViewBinding, so getRoot gives the view a fragment or activity shows; the object keeps
 * no state beyond the final references set once in its constructor.
 */
public final class FragmentOnlineEntryBinding implements ViewBinding {
  /**
   * The top view of the inflated tree; it is the same object as clOnlineBooking, since bind stores
   * the root in both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is set once and is non-null, because bind calls the constructor only
   * after each lookup has returned a view.
   */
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
   * Not found by id: bind fills it with the root view itself, so this field and getRoot() refer to
   * one view.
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

  /**
   * Only located here; this class sets no adapter or layout manager on it, so callers must do that
   * before any items can show.
   */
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

  /**
   * Private, so bind is the only way to build an instance. The arguments are positional and many
   * share a type, so swapping two TextViews in bind's call would still compile but store the wrong
   * views in the fields.
   */
  private FragmentOnlineEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnBookingSettings, @NonNull MaterialCardView btnDesignSettings,
      @NonNull TextView btnEnableOnlineBookingPay, @NonNull MaterialCardView btnInfoOnlineReview,
      @NonNull MaterialCardView btnSettings, @NonNull MaterialCardView cardOnlinePayLink,
      @NonNull MaterialCardView cardOnlinePayStatus, @NonNull ConstraintLayout clOnlineBooking,
      @NonNull TextView descriptionStatus, @NonNull TextView descriptionViewHolder,
      @NonNull Guideline guidelineMaterialCardStatusVerticalLeft,
      @NonNull Guideline guidelineMaterialCardStatusVerticalRight,
      @NonNull Guideline guidelineMaterialCardVerticalLeft,
      @NonNull Guideline guidelineMaterialCardVerticalRight, @NonNull Guideline guidelineVerticalLeft,
      @NonNull Guideline guidelineVerticalRight, @NonNull ImageView imageOnlineEntryQrTemplates,
      @NonNull ImageView imageOnlinePayCopy, @NonNull ImageView imageOnlinePayShare,
      @NonNull ImageView imageQuestionMark, @NonNull TextView linkOnlinePayReview,
      @NonNull TextView mainTitleStatus, @NonNull RecyclerView rvOnlineItems,
      @NonNull NestedScrollView scrollView, @NonNull View separatorView,
      @NonNull TextView textBookingSettings, @NonNull TextView textFixedTime,
      @NonNull TextView textInfo, @NonNull TextView textSettings,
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
   * Returns the stored root with the narrower ConstraintLayout type, which Java allows for an
   * overriding method; no lookup happens here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With a null parent, LayoutInflater
   * creates no layout params for the root, so the layout_ attributes on the layout's root element
   * are ignored.
   */
  @NonNull
  public static FragmentOnlineEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, then attaches it only when asked; attachToParent true needs a non-null
   * parent, because addView is called on it.
   */
  @NonNull
  public static FragmentOnlineEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params for
    // the root, and the call returns the layout root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_online_entry, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the view is already attached
      // to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated. rootView must be a ConstraintLayout or the casts throw
   * ClassCastException, and every required id must sit on a view below it.
   */
  @NonNull
  public static FragmentOnlineEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so a null result that breaks out leaves id naming
    // that view, and the return at the end is reached only if no break happened. For example, if
    // btnBookingSettings and btnDesignSettings are found but btn_enable_online_booking_pay is
    // missing, id holds R.id.btn_enable_online_booking_pay. The break then skips the remaining
    // lookups and the constructor, and control falls to the throw below.
    missingId: {
      id = R.id.btnBookingSettings;
      // findChildViewById searches the views beneath rootView, not the root itself. Its generic
      // result is cast to the declared type, so a view of another class with this id throws
      // ClassCastException instead of giving null.
      MaterialCardView btnBookingSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnBookingSettings == null) {
        break missingId;
      }

      id = R.id.btnDesignSettings;
      MaterialCardView btnDesignSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnDesignSettings == null) {
        break missingId;
      }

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

      // The root view fills clOnlineBooking: a search of the children would never return the root,
      // so the root is cast instead. If the root is of another type, ClassCastException is thrown
      // here, after the first seven lookups.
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

      // The six Guideline lookups go through the same null check as the visible views, so a
      // Guideline missing from the layout fails bind just as a missing card does.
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
      RecyclerView rvOnlineItems = ViewBindings.findChildViewById(rootView, id);
      if (rvOnlineItems == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Declared as plain View, so a view of any type with this id satisfies the lookup.
      id = R.id.separatorView;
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

      // Reached only when all thirty-one lookups returned views; the root is cast again and passed
      // both as rootView and, through clOnlineBooking, as a named field.
      return new FragmentOnlineEntryBinding((ConstraintLayout) rootView, btnBookingSettings,
          btnDesignSettings, btnEnableOnlineBookingPay, btnInfoOnlineReview, btnSettings,
          cardOnlinePayLink, cardOnlinePayStatus, clOnlineBooking, descriptionStatus,
          descriptionViewHolder, guidelineMaterialCardStatusVerticalLeft,
          guidelineMaterialCardStatusVerticalRight, guidelineMaterialCardVerticalLeft,
          guidelineMaterialCardVerticalRight, guidelineVerticalLeft, guidelineVerticalRight,
          imageOnlineEntryQrTemplates, imageOnlinePayCopy, imageOnlinePayShare, imageQuestionMark,
          linkOnlinePayReview, mainTitleStatus, rvOnlineItems, scrollView, separatorView,
          textBookingSettings, textFixedTime, textInfo, textSettings, textViewInfoBlocking,
          titleOnlineReview, titleTextViewStatus);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so the message shows which view is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled as a NullPointerException carrying that name, and no partial binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
