/*
 * Binds one certificate list item's layout to typed references for its fifty child views plus its
 * CardView root. There are two ways to create it. Either inflate overload builds the view tree
 * from R.layout.list_item_certificate_mvvm and passes the root to bind, or bind can wrap a tree
 * that already exists. bind looks up every child by id in a fixed order, stops at the first one
 * that is absent, and throws with that id's resource name. Only when every lookup succeeds does it
 * call the private constructor, so each instance holds non-null references that stay fixed for its
 * lifetime.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.R;

/**
 * Implementing ViewBinding lets callers reach the root through getRoot without knowing this
 * concrete class. The child references are public final, so holders read them directly but cannot
 * replace them.
 */
public final class ListItemCertificateMvvmBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility applies that visibility
   * to every view it references, so one call shows or hides a whole set.
   */
  @NonNull
  public final Group activeOnlineSaleInfoViewGroup;

  @NonNull
  public final View activeOnlineSaleSeparator;

  @NonNull
  public final ImageView background;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references, so this is a
   * layout helper rather than visible content.
   */
  @NonNull
  public final Barrier backgroundBottomBarrier;

  /**
   * A ConstraintLayout Guideline sits at a fixed offset or percentage inside the layout and is
   * never drawn.
   */
  @NonNull
  public final Guideline backgroundEndGuideLine;

  @NonNull
  public final Barrier barrierOnlineSaleEnd;

  @NonNull
  public final Barrier barrierOnlineSaleSettings;

  /**
   * Declared as TextView, so only TextView members are reachable through this reference, whatever
   * subclass the layout uses.
   */
  @NonNull
  public final TextView btnSell;

  @NonNull
  public final ImageView icEdit;

  @NonNull
  public final ImageView icHistory;

  @NonNull
  public final ImageView icMoney;

  @NonNull
  public final ImageView icShare;

  @NonNull
  public final ImageView icShopping;

  @NonNull
  public final ImageView icViews;

  @NonNull
  public final ImageView ivBank;

  @NonNull
  public final Barrier onlineSaleBottomBarrier;

  @NonNull
  public final View onlineSaleBottomSeparator;

  /**
   * Another Group, so its visibility likewise controls every view it references in the layout.
   */
  @NonNull
  public final Group onlineSaleGroup;

  @NonNull
  public final Barrier periodBottomBarrier;

  @NonNull
  public final View periodBottomSeparator;

  @NonNull
  public final Guideline shoppingEndGuideLine;

  @NonNull
  public final MaterialSwitch swActivateOnlineSale;

  @NonNull
  public final TextView tvActivated;

  @NonNull
  public final TextView tvBackgroundDate;

  @NonNull
  public final TextView tvBackgroundPrice;

  @NonNull
  public final TextView tvBackgroundTitle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvExtend;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvOnlineSale;

  @NonNull
  public final TextView tvOnlineSaleDesc;

  @NonNull
  public final TextView tvOnlineSaleStatus;

  @NonNull
  public final TextView tvOperationsHistory;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSalePeriod;

  @NonNull
  public final TextView tvSalePeriodTitle;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShopping;

  @NonNull
  public final TextView tvShoppingCount;

  @NonNull
  public final TextView tvSoldOn;

  @NonNull
  public final TextView tvSoldOnPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopDate;

  @NonNull
  public final TextView tvUsedFor;

  @NonNull
  public final TextView tvValidity;

  @NonNull
  public final TextView tvValidityTitle;

  @NonNull
  public final TextView tvViews;

  @NonNull
  public final TextView tvViewsCount;

  @NonNull
  public final Guideline viewsEndGuideLine;

  /**
   * Private, so bind is the only path to an instance, and bind reaches this call only after all
   * fifty lookups returned non-null.
   */
  private ListItemCertificateMvvmBinding(@NonNull CardView rootView,
      @NonNull Group activeOnlineSaleInfoViewGroup, @NonNull View activeOnlineSaleSeparator,
      @NonNull ImageView background, @NonNull Barrier backgroundBottomBarrier,
      @NonNull Guideline backgroundEndGuideLine, @NonNull Barrier barrierOnlineSaleEnd,
      @NonNull Barrier barrierOnlineSaleSettings, @NonNull TextView btnSell,
      @NonNull ImageView icEdit, @NonNull ImageView icHistory, @NonNull ImageView icMoney,
      @NonNull ImageView icShare, @NonNull ImageView icShopping, @NonNull ImageView icViews,
      @NonNull ImageView ivBank, @NonNull Barrier onlineSaleBottomBarrier,
      @NonNull View onlineSaleBottomSeparator, @NonNull Group onlineSaleGroup,
      @NonNull Barrier periodBottomBarrier, @NonNull View periodBottomSeparator,
      @NonNull Guideline shoppingEndGuideLine, @NonNull MaterialSwitch swActivateOnlineSale,
      @NonNull TextView tvActivated, @NonNull TextView tvBackgroundDate,
      @NonNull TextView tvBackgroundPrice, @NonNull TextView tvBackgroundTitle,
      @NonNull TextView tvCount, @NonNull TextView tvExtend, @NonNull TextView tvHistory,
      @NonNull TextView tvOnlineSale, @NonNull TextView tvOnlineSaleDesc,
      @NonNull TextView tvOnlineSaleStatus, @NonNull TextView tvOperationsHistory,
      @NonNull TextView tvPrice, @NonNull TextView tvSalePeriod, @NonNull TextView tvSalePeriodTitle,
      @NonNull TextView tvShare, @NonNull TextView tvShopping, @NonNull TextView tvShoppingCount,
      @NonNull TextView tvSoldOn, @NonNull TextView tvSoldOnPrice, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle, @NonNull TextView tvTopDate, @NonNull TextView tvUsedFor,
      @NonNull TextView tvValidity, @NonNull TextView tvValidityTitle, @NonNull TextView tvViews,
      @NonNull TextView tvViewsCount, @NonNull Guideline viewsEndGuideLine) {
    // Each argument is stored unchanged; no checks happen here because bind has already ruled out
    // nulls.
    this.rootView = rootView;
    this.activeOnlineSaleInfoViewGroup = activeOnlineSaleInfoViewGroup;
    this.activeOnlineSaleSeparator = activeOnlineSaleSeparator;
    this.background = background;
    this.backgroundBottomBarrier = backgroundBottomBarrier;
    this.backgroundEndGuideLine = backgroundEndGuideLine;
    this.barrierOnlineSaleEnd = barrierOnlineSaleEnd;
    this.barrierOnlineSaleSettings = barrierOnlineSaleSettings;
    this.btnSell = btnSell;
    this.icEdit = icEdit;
    this.icHistory = icHistory;
    this.icMoney = icMoney;
    this.icShare = icShare;
    this.icShopping = icShopping;
    this.icViews = icViews;
    this.ivBank = ivBank;
    this.onlineSaleBottomBarrier = onlineSaleBottomBarrier;
    this.onlineSaleBottomSeparator = onlineSaleBottomSeparator;
    this.onlineSaleGroup = onlineSaleGroup;
    this.periodBottomBarrier = periodBottomBarrier;
    this.periodBottomSeparator = periodBottomSeparator;
    this.shoppingEndGuideLine = shoppingEndGuideLine;
    this.swActivateOnlineSale = swActivateOnlineSale;
    this.tvActivated = tvActivated;
    this.tvBackgroundDate = tvBackgroundDate;
    this.tvBackgroundPrice = tvBackgroundPrice;
    this.tvBackgroundTitle = tvBackgroundTitle;
    this.tvCount = tvCount;
    this.tvExtend = tvExtend;
    this.tvHistory = tvHistory;
    this.tvOnlineSale = tvOnlineSale;
    this.tvOnlineSaleDesc = tvOnlineSaleDesc;
    this.tvOnlineSaleStatus = tvOnlineSaleStatus;
    this.tvOperationsHistory = tvOperationsHistory;
    this.tvPrice = tvPrice;
    this.tvSalePeriod = tvSalePeriod;
    this.tvSalePeriodTitle = tvSalePeriodTitle;
    this.tvShare = tvShare;
    this.tvShopping = tvShopping;
    this.tvShoppingCount = tvShoppingCount;
    this.tvSoldOn = tvSoldOn;
    this.tvSoldOnPrice = tvSoldOnPrice;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvTopDate = tvTopDate;
    this.tvUsedFor = tvUsedFor;
    this.tvValidity = tvValidity;
    this.tvValidityTitle = tvValidityTitle;
    this.tvViews = tvViews;
    this.tvViewsCount = tvViewsCount;
    this.viewsEndGuideLine = viewsEndGuideLine;
  }

  /**
   * Returns the CardView that bind received, which is the view to add to a list or parent.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for callers without a parent; it delegates with a null parent and no
   * attaching.
   */
  @NonNull
  public static ListItemCertificateMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from. The root's own
    // layout width, height and margins are therefore not applied until something adds it to a
    // parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the item layout and binds it. The parent is used for layout params, and it receives
   * the view only when attachToParent is true.
   */
  @NonNull
  public static ListItemCertificateMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to LayoutInflater is always false, so inflate returns the new item
    // root rather than the parent. That matters because bind must receive the CardView root, not
    // the parent container.
    View root = inflater.inflate(R.layout.list_item_certificate_mvvm, parent, false);
    // Attaching is done by hand after inflating. When attachToParent is true, the parent must be
    // non-null, or the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so the lookups only ever
    // search this item's own tree.
    return bind(root);
  }

  /**
   * Wraps an existing view tree whose root must be a CardView containing every required id.
   * Lookups run top to bottom, and the first null ends the search, so later ids are not checked.
   * For example, if tvStatus were absent, every view before it would be found, then the block
   * exits and the exception names tvStatus.
   */
  @NonNull
  public static ListItemCertificateMvvmBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below can name the missing view.
    int id;
    // The labeled block makes each break skip all remaining lookups and the return. The only way
    // to reach the code after the block is a failed lookup. The label shares its name with the
    // String declared below, which Java allows because labels have their own namespace.
    missingId: {
      id = R.id.activeOnlineSaleInfoViewGroup;
      // findChildViewById is generic, so the declared type of the local decides the cast. A view
      // of an unrelated class under this id fails that cast instead of producing null.
      Group activeOnlineSaleInfoViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (activeOnlineSaleInfoViewGroup == null) {
        break missingId;
      }

      id = R.id.activeOnlineSaleSeparator;
      // Declared as a plain View, so any view class under this id satisfies the lookup.
      View activeOnlineSaleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (activeOnlineSaleSeparator == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundBottomBarrier;
      Barrier backgroundBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBottomBarrier == null) {
        break missingId;
      }

      id = R.id.backgroundEndGuideLine;
      Guideline backgroundEndGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (backgroundEndGuideLine == null) {
        break missingId;
      }

      id = R.id.barrierOnlineSaleEnd;
      Barrier barrierOnlineSaleEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierOnlineSaleEnd == null) {
        break missingId;
      }

      id = R.id.barrierOnlineSaleSettings;
      Barrier barrierOnlineSaleSettings = ViewBindings.findChildViewById(rootView, id);
      if (barrierOnlineSaleSettings == null) {
        break missingId;
      }

      id = R.id.btnSell;
      TextView btnSell = ViewBindings.findChildViewById(rootView, id);
      if (btnSell == null) {
        break missingId;
      }

      id = R.id.icEdit;
      ImageView icEdit = ViewBindings.findChildViewById(rootView, id);
      if (icEdit == null) {
        break missingId;
      }

      id = R.id.icHistory;
      ImageView icHistory = ViewBindings.findChildViewById(rootView, id);
      if (icHistory == null) {
        break missingId;
      }

      id = R.id.icMoney;
      ImageView icMoney = ViewBindings.findChildViewById(rootView, id);
      if (icMoney == null) {
        break missingId;
      }

      id = R.id.icShare;
      ImageView icShare = ViewBindings.findChildViewById(rootView, id);
      if (icShare == null) {
        break missingId;
      }

      id = R.id.icShopping;
      ImageView icShopping = ViewBindings.findChildViewById(rootView, id);
      if (icShopping == null) {
        break missingId;
      }

      id = R.id.icViews;
      ImageView icViews = ViewBindings.findChildViewById(rootView, id);
      if (icViews == null) {
        break missingId;
      }

      id = R.id.ivBank;
      ImageView ivBank = ViewBindings.findChildViewById(rootView, id);
      if (ivBank == null) {
        break missingId;
      }

      id = R.id.onlineSaleBottomBarrier;
      Barrier onlineSaleBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (onlineSaleBottomBarrier == null) {
        break missingId;
      }

      id = R.id.onlineSaleBottomSeparator;
      View onlineSaleBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (onlineSaleBottomSeparator == null) {
        break missingId;
      }

      id = R.id.onlineSaleGroup;
      Group onlineSaleGroup = ViewBindings.findChildViewById(rootView, id);
      if (onlineSaleGroup == null) {
        break missingId;
      }

      id = R.id.periodBottomBarrier;
      Barrier periodBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (periodBottomBarrier == null) {
        break missingId;
      }

      id = R.id.periodBottomSeparator;
      View periodBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (periodBottomSeparator == null) {
        break missingId;
      }

      id = R.id.shoppingEndGuideLine;
      Guideline shoppingEndGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (shoppingEndGuideLine == null) {
        break missingId;
      }

      // The local is declared as MaterialSwitch, so the layout must put a MaterialSwitch, or a
      // subclass of it, under this id.
      id = R.id.swActivateOnlineSale;
      MaterialSwitch swActivateOnlineSale = ViewBindings.findChildViewById(rootView, id);
      if (swActivateOnlineSale == null) {
        break missingId;
      }

      id = R.id.tvActivated;
      TextView tvActivated = ViewBindings.findChildViewById(rootView, id);
      if (tvActivated == null) {
        break missingId;
      }

      id = R.id.tvBackgroundDate;
      TextView tvBackgroundDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDate == null) {
        break missingId;
      }

      id = R.id.tvBackgroundPrice;
      TextView tvBackgroundPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundPrice == null) {
        break missingId;
      }

      id = R.id.tvBackgroundTitle;
      TextView tvBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundTitle == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvExtend;
      TextView tvExtend = ViewBindings.findChildViewById(rootView, id);
      if (tvExtend == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvOnlineSale;
      TextView tvOnlineSale = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineSale == null) {
        break missingId;
      }

      id = R.id.tvOnlineSaleDesc;
      TextView tvOnlineSaleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineSaleDesc == null) {
        break missingId;
      }

      id = R.id.tvOnlineSaleStatus;
      TextView tvOnlineSaleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineSaleStatus == null) {
        break missingId;
      }

      id = R.id.tvOperationsHistory;
      TextView tvOperationsHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationsHistory == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSalePeriod;
      TextView tvSalePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSalePeriod == null) {
        break missingId;
      }

      id = R.id.tvSalePeriodTitle;
      TextView tvSalePeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSalePeriodTitle == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvShopping;
      TextView tvShopping = ViewBindings.findChildViewById(rootView, id);
      if (tvShopping == null) {
        break missingId;
      }

      id = R.id.tvShoppingCount;
      TextView tvShoppingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingCount == null) {
        break missingId;
      }

      id = R.id.tvSoldOn;
      TextView tvSoldOn = ViewBindings.findChildViewById(rootView, id);
      if (tvSoldOn == null) {
        break missingId;
      }

      id = R.id.tvSoldOnPrice;
      TextView tvSoldOnPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSoldOnPrice == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTopDate;
      TextView tvTopDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTopDate == null) {
        break missingId;
      }

      id = R.id.tvUsedFor;
      TextView tvUsedFor = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedFor == null) {
        break missingId;
      }

      id = R.id.tvValidity;
      TextView tvValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvValidity == null) {
        break missingId;
      }

      id = R.id.tvValidityTitle;
      TextView tvValidityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvValidityTitle == null) {
        break missingId;
      }

      id = R.id.tvViews;
      TextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      id = R.id.tvViewsCount;
      TextView tvViewsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewsCount == null) {
        break missingId;
      }

      // Last required lookup; passing this check means all fifty child ids resolved under
      // rootView.
      id = R.id.viewsEndGuideLine;
      Guideline viewsEndGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (viewsEndGuideLine == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded. A root that is not a CardView therefore
      // fails here with a ClassCastException, not with the missing-view exception below.
      return new ListItemCertificateMvvmBinding((CardView) rootView,
          activeOnlineSaleInfoViewGroup, activeOnlineSaleSeparator, background,
          backgroundBottomBarrier, backgroundEndGuideLine, barrierOnlineSaleEnd,
          barrierOnlineSaleSettings, btnSell, icEdit, icHistory, icMoney, icShare, icShopping,
          icViews, ivBank, onlineSaleBottomBarrier, onlineSaleBottomSeparator, onlineSaleGroup,
          periodBottomBarrier, periodBottomSeparator, shoppingEndGuideLine, swActivateOnlineSale,
          tvActivated, tvBackgroundDate, tvBackgroundPrice, tvBackgroundTitle, tvCount, tvExtend,
          tvHistory, tvOnlineSale, tvOnlineSaleDesc, tvOnlineSaleStatus, tvOperationsHistory,
          tvPrice, tvSalePeriod, tvSalePeriodTitle, tvShare, tvShopping, tvShoppingCount, tvSoldOn,
          tvSoldOnPrice, tvStatus, tvTitle, tvTopDate, tvUsedFor, tvValidity, tvValidityTitle,
          tvViews, tvViewsCount, viewsEndGuideLine);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the full package:type/entry name, so the message identifies the exact layout view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message carries the resource name, so a mismatch
    // between the layout and these fields fails at binding time, before any field could be read as
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
