/*
 * Holds typed references to the views of the fragment_sale layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which hand the root to bind, or passes an already inflated root to bind directly.
 * bind resolves each child id in a fixed order. On the first id it cannot find, it throws a
 * NullPointerException that carries that id's resource name, so any instance that is returned has
 * every field set. The root must be a ConstraintLayout. The client card section is wrapped in its
 * own ClientInfoCardBinding rather than exposed as a bare view.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import ru.garnetix.beauty.business.feature_sale.R;

/**
 * The constructor is private, so instances come only from bind. Every field is final and is
 * assigned once, so the references never change after binding.
 */
public final class FragmentSaleBinding implements ViewBinding {
  /**
   * Refers to the same object as clMain. It is kept private and exposed through getRoot, as the
   * ViewBinding interface expects.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addPositions;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final ConstraintLayout clFilledPositions;

  /**
   * Not found by a child lookup: bind stores the root view itself here, so this field and
   * getRoot() return the same layout.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final CardView creationInfo;

  @NonNull
  public final TextView creatorName;

  /**
   * A nested binding rather than a view. The card's inner views are reached through this object,
   * not through fields of this class.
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
   * The two guidelines are required like any other view, so bind fails if either is absent from
   * the layout, even though they draw nothing.
   */
  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final ImageView iconPromocode;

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
  public final ImageView ivPromocode;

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
  public final RelativeLayout promocodeArea;

  @NonNull
  public final CardView promocodeInfo;

  /**
   * Only the view is bound here. Nothing in this class sets an adapter or a layout manager on the
   * list.
   */
  @NonNull
  public final RecyclerView rvPositions;

  @NonNull
  public final CardView saleDateCard;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as a plain View, so only the base View API is available through this field.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView settingsDescription;

  @NonNull
  public final TextView titleClient;

  @NonNull
  public final TextView titlePromocode;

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

  @NonNull
  public final TextView valuePromocode;

  /**
   * Arguments are positional, and many of them share a type. Adding or removing a view means
   * changing this parameter list and the call in bind in the same order. Swapping two views of the
   * same type would still compile but would wire the wrong view to a field.
   */
  private FragmentSaleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout addPositions,
      @NonNull ConstraintLayout clEdit, @NonNull ConstraintLayout clFilledPositions,
      @NonNull ConstraintLayout clMain, @NonNull CardView creationInfo,
      @NonNull TextView creatorName, @NonNull ClientInfoCardBinding cvClientCard,
      @NonNull CardView cvEntry, @NonNull CardView cvPositions, @NonNull CardView cvResetPositions,
      @NonNull CardView deleteSale, @NonNull TextView editorName, @NonNull ImageView entryArrow,
      @NonNull Guideline guidelineVerticalEnd, @NonNull Guideline guidelineVerticalStart,
      @NonNull ImageView iconPromocode, @NonNull ImageView ivCalendar, @NonNull ImageView ivCardPay,
      @NonNull ImageView ivCashPay, @NonNull ImageView ivIndicatorCreate,
      @NonNull ImageView ivIndicatorEdit, @NonNull ImageView ivPlus, @NonNull ImageView ivPromocode,
      @NonNull ImageView paymentArrow, @NonNull ConstraintLayout paymentArrowContainer,
      @NonNull ConstraintLayout paymentBtnBackground, @NonNull TextView paymentBtnText,
      @NonNull CardView paymentButton, @NonNull TextView paymentDetails,
      @NonNull TextView paymentSum, @NonNull ConstraintLayout paymentSumInfo,
      @NonNull TextView paymentTitle, @NonNull RelativeLayout promocodeArea,
      @NonNull CardView promocodeInfo, @NonNull RecyclerView rvPositions,
      @NonNull CardView saleDateCard, @NonNull ScrollView scrollView, @NonNull View separator,
      @NonNull TextView settingsDescription, @NonNull TextView titleClient,
      @NonNull TextView titlePromocode, @NonNull TextView tvAddService, @NonNull TextView tvCalendar,
      @NonNull TextView tvCardTitle, @NonNull TextView tvCashTitle, @NonNull TextView tvCreateDate,
      @NonNull TextView tvDescriptionSale, @NonNull TextView tvEditDate,
      @NonNull TextView tvOptionPayTitle, @NonNull TextView tvPositionsTitle,
      @NonNull TextView tvSaleDate, @NonNull TextView valuePromocode) {
    // No null checks are done here, because bind calls the constructor only after each lookup has
    // been tested.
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
    this.iconPromocode = iconPromocode;
    this.ivCalendar = ivCalendar;
    this.ivCardPay = ivCardPay;
    this.ivCashPay = ivCashPay;
    this.ivIndicatorCreate = ivIndicatorCreate;
    this.ivIndicatorEdit = ivIndicatorEdit;
    this.ivPlus = ivPlus;
    this.ivPromocode = ivPromocode;
    this.paymentArrow = paymentArrow;
    this.paymentArrowContainer = paymentArrowContainer;
    this.paymentBtnBackground = paymentBtnBackground;
    this.paymentBtnText = paymentBtnText;
    this.paymentButton = paymentButton;
    this.paymentDetails = paymentDetails;
    this.paymentSum = paymentSum;
    this.paymentSumInfo = paymentSumInfo;
    this.paymentTitle = paymentTitle;
    this.promocodeArea = promocodeArea;
    this.promocodeInfo = promocodeInfo;
    this.rvPositions = rvPositions;
    this.saleDateCard = saleDateCard;
    this.scrollView = scrollView;
    this.separator = separator;
    this.settingsDescription = settingsDescription;
    this.titleClient = titleClient;
    this.titlePromocode = titlePromocode;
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
    this.valuePromocode = valuePromocode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received as its root, cast to ConstraintLayout.
    return rootView;
  }

  /**
   * Inflates without a parent. The root's layout_ attributes therefore have no parent to resolve
   * against, and the result is attached nowhere, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToRoot is true, parent must not be null, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflates with attachToRoot false even when the caller asked to attach, so LayoutInflater
    // returns the layout root itself rather than the parent. A given parent still supplies the
    // layout params for the root. Attaching is then done by hand just below.
    View root = inflater.inflate(R.layout.fragment_sale, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any inflated hierarchy whose ids match fragment_sale, not only one made by inflate.
   * The root must be a ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentSaleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    // Each id is written just before its lookup, so id is definitely assigned at every break. If
    // several views are absent, only the first one in this sequence is reported.
    missingId: {
      id = R.id.add_positions;
      // findChildViewById returns null rather than throwing when no view under rootView has the
      // id, and the null checks depend on that.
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

      // The root is used here with no lookup. This cast runs only after the first three lookups
      // have succeeded, so with a wrong root type a missing view from those three is reported
      // before any ClassCastException.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.creation_info;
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
      // Fetched as a plain View because it is the root of the card section.
      // ClientInfoCardBinding.bind then resolves the card's own children from it.
      View cvClientCard = ViewBindings.findChildViewById(rootView, id);
      if (cvClientCard == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it raises comes out ahead
      // of a missing view further down this list.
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
      // Guidelines are found by id like ordinary children and need the same null check.
      Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEnd == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStart;
      Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStart == null) {
        break missingId;
      }

      id = R.id.icon_promocode;
      ImageView iconPromocode = ViewBindings.findChildViewById(rootView, id);
      if (iconPromocode == null) {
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

      id = R.id.ivPromocode;
      ImageView ivPromocode = ViewBindings.findChildViewById(rootView, id);
      if (ivPromocode == null) {
        break missingId;
      }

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

      id = R.id.promocode_area;
      RelativeLayout promocodeArea = ViewBindings.findChildViewById(rootView, id);
      if (promocodeArea == null) {
        break missingId;
      }

      id = R.id.promocode_info;
      CardView promocodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (promocodeInfo == null) {
        break missingId;
      }

      id = R.id.rvPositions;
      // The list is only located here. Its adapter and item layout are set up elsewhere.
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
      // Looked up without a specific widget type, matching the field's plain View type.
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

      id = R.id.title_promocode;
      TextView titlePromocode = ViewBindings.findChildViewById(rootView, id);
      if (titlePromocode == null) {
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

      id = R.id.tvSaleDate;
      TextView tvSaleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleDate == null) {
        break missingId;
      }

      // This is the last lookup. A new view in the layout needs a step here, a field, a
      // constructor parameter and an argument in the call below, all in matching positions.
      id = R.id.value_promocode;
      TextView valuePromocode = ViewBindings.findChildViewById(rootView, id);
      if (valuePromocode == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is cast again and passed as
      // rootView, while the earlier cast is passed as clMain, so both fields point to one object.
      return new FragmentSaleBinding((ConstraintLayout) rootView, addPositions, clEdit,
          clFilledPositions, clMain, creationInfo, creatorName, binding_cvClientCard, cvEntry,
          cvPositions, cvResetPositions, deleteSale, editorName, entryArrow, guidelineVerticalEnd,
          guidelineVerticalStart, iconPromocode, ivCalendar, ivCardPay, ivCashPay,
          ivIndicatorCreate, ivIndicatorEdit, ivPlus, ivPromocode, paymentArrow,
          paymentArrowContainer, paymentBtnBackground, paymentBtnText, paymentButton, paymentDetails,
          paymentSum, paymentSumInfo, paymentTitle, promocodeArea, promocodeInfo, rvPositions,
          saleDateCard, scrollView, separator, settingsDescription, titleClient, titlePromocode,
          tvAddService, tvCalendar, tvCardTitle, tvCashTitle, tvCreateDate, tvDescriptionSale,
          tvEditDate, tvOptionPayTitle, tvPositionsTitle, tvSaleDate, valuePromocode);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of inflate and bind are not forced to catch it. A
    // layout that does not match this class fails here at bind time rather than on first use of a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
