/*
 * Inflates or wraps the sale screen layout and keeps one final reference per required view, so
 * callers can reach every part of the sale form directly. The inflate overloads build the view
 * tree and pass its root to bind. bind looks up each child by id in a fixed order, wraps the
 * client card subtree in its own nested binding, and calls the private constructor only after
 * every lookup succeeds. A missing view stops bind at the first absent id in that order and
 * becomes an exception naming that resource, so no partly filled binding is returned.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

/**
 * A view binding class for the view {@code R.layout.fragment_sale}.
 */
public final class FragmentSaleBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout and holding the same object as clMain; bind casts the root it is
   * given to fill both, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addPositions;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final ConstraintLayout clFilledPositions;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final CardView creationInfo;

  @NonNull
  public final TextView creatorName;

  /**
   * A nested binding over the client card's subtree rather than a View, so the card's contents are
   * reached through that binding.
   */
  @NonNull
  public final ClientInfoCardBinding cvClientCard;

  @NonNull
  public final CardView cvEntry;

  @NonNull
  public final CardView cvPositions;

  @NonNull
  public final CardView cvResetPositions;

  @NonNull
  public final CardView deleteSale;

  @NonNull
  public final TextView editorName;

  @NonNull
  public final ImageView entryArrow;

  /**
   * Guidelines are held like the visible widgets, so the layout must keep both guideline ids or
   * bind fails.
   */
  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivCardPay;

  @NonNull
  public final ImageView ivCashPay;

  @NonNull
  public final ImageView ivIndicatorCreate;

  @NonNull
  public final ImageView ivIndicatorEdit;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final ImageView paymentArrow;

  @NonNull
  public final ConstraintLayout paymentArrowContainer;

  @NonNull
  public final ConstraintLayout paymentBtnBackground;

  @NonNull
  public final TextView paymentBtnText;

  @NonNull
  public final CardView paymentButton;

  @NonNull
  public final TextView paymentDetails;

  @NonNull
  public final TextView paymentSum;

  @NonNull
  public final ConstraintLayout paymentSumInfo;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final RecyclerView rvPositions;

  @NonNull
  public final CardView saleDateCard;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Declared as plain View, so bind accepts a view of any class that carries the separator id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView settingsDescription;

  @NonNull
  public final TextView titleClient;

  @NonNull
  public final TextView tvAddService;

  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvCashTitle;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvDescriptionSale;

  @NonNull
  public final TextView tvEditDate;

  @NonNull
  public final TextView tvOptionPayTitle;

  @NonNull
  public final TextView tvPositionsTitle;

  @NonNull
  public final TextView tvSaleDate;

  /**
   * Private; only bind calls it, passing the root twice plus forty-five references it has already
   * null-checked, so no field of a built binding is null.
   */
  private FragmentSaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addPositions, @NonNull ConstraintLayout clEdit,
      @NonNull ConstraintLayout clFilledPositions, @NonNull ConstraintLayout clMain,
      @NonNull CardView creationInfo, @NonNull TextView creatorName,
      @NonNull ClientInfoCardBinding cvClientCard, @NonNull CardView cvEntry,
      @NonNull CardView cvPositions, @NonNull CardView cvResetPositions,
      @NonNull CardView deleteSale, @NonNull TextView editorName, @NonNull ImageView entryArrow,
      @NonNull Guideline guidelineVerticalEnd, @NonNull Guideline guidelineVerticalStart,
      @NonNull ImageView ivCalendar, @NonNull ImageView ivCardPay, @NonNull ImageView ivCashPay,
      @NonNull ImageView ivIndicatorCreate, @NonNull ImageView ivIndicatorEdit,
      @NonNull ImageView ivPlus, @NonNull ImageView paymentArrow,
      @NonNull ConstraintLayout paymentArrowContainer,
      @NonNull ConstraintLayout paymentBtnBackground, @NonNull TextView paymentBtnText,
      @NonNull CardView paymentButton, @NonNull TextView paymentDetails,
      @NonNull TextView paymentSum, @NonNull ConstraintLayout paymentSumInfo,
      @NonNull TextView paymentTitle, @NonNull RecyclerView rvPositions,
      @NonNull CardView saleDateCard, @NonNull ScrollView scrollView, @NonNull View separator,
      @NonNull TextView settingsDescription, @NonNull TextView titleClient,
      @NonNull TextView tvAddService, @NonNull TextView tvCalendar, @NonNull TextView tvCardTitle,
      @NonNull TextView tvCashTitle, @NonNull TextView tvCreateDate,
      @NonNull TextView tvDescriptionSale, @NonNull TextView tvEditDate,
      @NonNull TextView tvOptionPayTitle, @NonNull TextView tvPositionsTitle,
      @NonNull TextView tvSaleDate) {
    this.rootView = rootView;
    this.addPositions = addPositions;
    this.clEdit = clEdit;
    this.clFilledPositions = clFilledPositions;
    this.clMain = clMain;
    this.creationInfo = creationInfo;
    this.creatorName = creatorName;
    this.cvClientCard = cvClientCard;
    this.cvEntry = cvEntry;
    this.cvPositions = cvPositions;
    this.cvResetPositions = cvResetPositions;
    this.deleteSale = deleteSale;
    this.editorName = editorName;
    this.entryArrow = entryArrow;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.ivCalendar = ivCalendar;
    this.ivCardPay = ivCardPay;
    this.ivCashPay = ivCashPay;
    this.ivIndicatorCreate = ivIndicatorCreate;
    this.ivIndicatorEdit = ivIndicatorEdit;
    this.ivPlus = ivPlus;
    this.paymentArrow = paymentArrow;
    this.paymentArrowContainer = paymentArrowContainer;
    this.paymentBtnBackground = paymentBtnBackground;
    this.paymentBtnText = paymentBtnText;
    this.paymentButton = paymentButton;
    this.paymentDetails = paymentDetails;
    this.paymentSum = paymentSum;
    this.paymentSumInfo = paymentSumInfo;
    this.paymentTitle = paymentTitle;
    this.rvPositions = rvPositions;
    this.saleDateCard = saleDateCard;
    this.scrollView = scrollView;
    this.separator = separator;
    this.settingsDescription = settingsDescription;
    this.titleClient = titleClient;
    this.tvAddService = tvAddService;
    this.tvCalendar = tvCalendar;
    this.tvCardTitle = tvCardTitle;
    this.tvCashTitle = tvCashTitle;
    this.tvCreateDate = tvCreateDate;
    this.tvDescriptionSale = tvDescriptionSale;
    this.tvEditDate = tvEditDate;
    this.tvOptionPayTitle = tvOptionPayTitle;
    this.tvPositionsTitle = tvPositionsTitle;
    this.tvSaleDate = tvSaleDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type rather than View, so callers can use layout-specific
    // methods without casting.
    return rootView;
  }

  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without a container's LayoutParams and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because true would make inflate return the parent instead
    // of the layout root that bind needs; attaching is handled separately below.
    View root = inflater.inflate(R.layout.fragment_sale, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if bind fails the inflated view is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSaleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing breaks out with its id.
    int id;
    // A break from this labeled block lands on the shared throw after it; only a full pass reaches
    // the return inside the block.
    missingId: {
      // Lookups follow the alphabetical order of the field names, so the first absent id in that
      // order is the one reported. For example, with both add_positions and tvSaleDate missing,
      // the message names add_positions.
      id = R.id.add_positions;
      ConstraintLayout addPositions = ViewBindings.findChildViewById(rootView, id);
      if (addPositions == null) {
        break missingId;
      }

      id = R.id.clEdit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.clFilledPositions;
      ConstraintLayout clFilledPositions = ViewBindings.findChildViewById(rootView, id);
      if (clFilledPositions == null) {
        break missingId;
      }

      // The root cast sits in clMain's alphabetical slot, after three lookups. If add_positions,
      // clEdit or clFilledPositions is absent, the missing-id exception comes first; otherwise a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.creation_info;
      // The lookup's result type is inferred from the variable. A view with this id but of another
      // class fails with ClassCastException at the assignment, not with the missing-id message.
      CardView creationInfo = ViewBindings.findChildViewById(rootView, id);
      if (creationInfo == null) {
        break missingId;
      }

      id = R.id.creator_name;
      TextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.cvClientCard;
      // Taken as a plain View, because ClientInfoCardBinding.bind receives the card's root
      // whatever its class.
      View cvClientCard = ViewBindings.findChildViewById(rootView, id);
      if (cvClientCard == null) {
        break missingId;
      }
      // Built only after the null check, so the nested binding never receives null.
      ClientInfoCardBinding binding_cvClientCard = ClientInfoCardBinding.bind(cvClientCard);

      id = R.id.cvEntry;
      CardView cvEntry = ViewBindings.findChildViewById(rootView, id);
      if (cvEntry == null) {
        break missingId;
      }

      id = R.id.cvPositions;
      CardView cvPositions = ViewBindings.findChildViewById(rootView, id);
      if (cvPositions == null) {
        break missingId;
      }

      id = R.id.cvResetPositions;
      CardView cvResetPositions = ViewBindings.findChildViewById(rootView, id);
      if (cvResetPositions == null) {
        break missingId;
      }

      id = R.id.delete_sale;
      CardView deleteSale = ViewBindings.findChildViewById(rootView, id);
      if (deleteSale == null) {
        break missingId;
      }

      id = R.id.editor_name;
      TextView editorName = ViewBindings.findChildViewById(rootView, id);
      if (editorName == null) {
        break missingId;
      }

      id = R.id.entry_arrow;
      ImageView entryArrow = ViewBindings.findChildViewById(rootView, id);
      if (entryArrow == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEnd;
      // Guidelines are found through the same child lookup as widgets; a Guideline removed from
      // the layout stops bind just like a missing TextView.
      Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEnd == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStart;
      Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStart == null) {
        break missingId;
      }

      id = R.id.ivCalendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivCardPay;
      ImageView ivCardPay = ViewBindings.findChildViewById(rootView, id);
      if (ivCardPay == null) {
        break missingId;
      }

      id = R.id.ivCashPay;
      ImageView ivCashPay = ViewBindings.findChildViewById(rootView, id);
      if (ivCashPay == null) {
        break missingId;
      }

      id = R.id.ivIndicatorCreate;
      ImageView ivIndicatorCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorCreate == null) {
        break missingId;
      }

      id = R.id.ivIndicatorEdit;
      ImageView ivIndicatorEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorEdit == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      // When several payment views are missing, only the first in this sequence is reported. For
      // example, payment_sum is reported before payment_sum_info and payment_title, and the next
      // one surfaces only on a later bind.
      id = R.id.payment_arrow;
      ImageView paymentArrow = ViewBindings.findChildViewById(rootView, id);
      if (paymentArrow == null) {
        break missingId;
      }

      id = R.id.payment_arrow_container;
      ConstraintLayout paymentArrowContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentArrowContainer == null) {
        break missingId;
      }

      id = R.id.payment_btn_background;
      ConstraintLayout paymentBtnBackground = ViewBindings.findChildViewById(rootView, id);
      if (paymentBtnBackground == null) {
        break missingId;
      }

      // payment_btn_text is tried before payment_button because the field name paymentBtnText
      // sorts ahead of paymentButton.
      id = R.id.payment_btn_text;
      TextView paymentBtnText = ViewBindings.findChildViewById(rootView, id);
      if (paymentBtnText == null) {
        break missingId;
      }

      id = R.id.payment_button;
      CardView paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.payment_details;
      TextView paymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetails == null) {
        break missingId;
      }

      id = R.id.payment_sum;
      TextView paymentSum = ViewBindings.findChildViewById(rootView, id);
      if (paymentSum == null) {
        break missingId;
      }

      id = R.id.payment_sum_info;
      ConstraintLayout paymentSumInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentSumInfo == null) {
        break missingId;
      }

      id = R.id.payment_title;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.rvPositions;
      RecyclerView rvPositions = ViewBindings.findChildViewById(rootView, id);
      if (rvPositions == null) {
        break missingId;
      }

      id = R.id.sale_date_card;
      CardView saleDateCard = ViewBindings.findChildViewById(rootView, id);
      if (saleDateCard == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator;
      // Because the target type is View, no cast can fail for separator; only its absence stops
      // bind here.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.settings_description;
      TextView settingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingsDescription == null) {
        break missingId;
      }

      id = R.id.titleClient;
      TextView titleClient = ViewBindings.findChildViewById(rootView, id);
      if (titleClient == null) {
        break missingId;
      }

      id = R.id.tvAddService;
      TextView tvAddService = ViewBindings.findChildViewById(rootView, id);
      if (tvAddService == null) {
        break missingId;
      }

      id = R.id.tvCalendar;
      TextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tvCashTitle;
      TextView tvCashTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCashTitle == null) {
        break missingId;
      }

      // tvCreateDate and tvEditDate are separate required lookups, so the layout must contain
      // both.
      id = R.id.tvCreateDate;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvDescriptionSale;
      TextView tvDescriptionSale = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionSale == null) {
        break missingId;
      }

      id = R.id.tvEditDate;
      TextView tvEditDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEditDate == null) {
        break missingId;
      }

      id = R.id.tvOptionPayTitle;
      TextView tvOptionPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionPayTitle == null) {
        break missingId;
      }

      id = R.id.tvPositionsTitle;
      TextView tvPositionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionsTitle == null) {
        break missingId;
      }

      // Last lookup: a layout lacking only tvSaleDate passes all forty-four earlier checks and
      // then fails with id holding R.id.tvSaleDate.
      id = R.id.tvSaleDate;
      TextView tvSaleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleDate == null) {
        break missingId;
      }

      // Reached only when all forty-five lookups have succeeded. Casting the root again for the
      // rootView argument cannot fail, since the clMain cast on the same object already passed.
      return new FragmentSaleBinding((ConstraintLayout) rootView, addPositions, clEdit,
          clFilledPositions, clMain, creationInfo, creatorName, binding_cvClientCard, cvEntry,
          cvPositions, cvResetPositions, deleteSale, editorName, entryArrow, guidelineVerticalEnd,
          guidelineVerticalStart, ivCalendar, ivCardPay, ivCashPay, ivIndicatorCreate,
          ivIndicatorEdit, ivPlus, paymentArrow, paymentArrowContainer, paymentBtnBackground,
          paymentBtnText, paymentButton, paymentDetails, paymentSum, paymentSumInfo, paymentTitle,
          rvPositions, saleDateCard, scrollView, separator, settingsDescription, titleClient,
          tvAddService, tvCalendar, tvCardTitle, tvCashTitle, tvCreateDate, tvDescriptionSale,
          tvEditDate, tvOptionPayTitle, tvPositionsTitle, tvSaleDate);
    }
    // After a break, id holds the id set just before the failed lookup. getResourceName turns it
    // into a name of the form package:id/entry, ending in id/payment_sum when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message carries the resource name, so the message identifies which view the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
