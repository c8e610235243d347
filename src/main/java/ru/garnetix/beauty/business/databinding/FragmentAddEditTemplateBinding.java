/*
 * Builds or wraps the add/edit template screen layout and exposes each of its id-bearing views as
 * a typed, non-null field. Control enters through one of the two inflate overloads, which build
 * the view tree from R.layout.fragment_add_edit_template, or directly through bind when a tree
 * already exists; both inflate paths end in bind. bind looks up every required id beneath the root
 * in a fixed order. It then either hands all the results to the private constructor or throws,
 * naming the first id it could not find. Once built, an instance never changes: every field is
 * final and getRoot returns the same root each time.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.powerspinner.PowerSpinnerView;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.view.segmented_control.SegmentedControl2;

/**
 * Immutable holder of direct references to the views of one inflated copy of the layout. Holding
 * an instance keeps every referenced view, and so the whole tree, reachable. Instances come only
 * from bind, because the constructor is private and the class is final.
 */
public final class FragmentAddEditTemplateBinding implements ViewBinding {
  /**
   * Root of the tree, typed as NestedScrollView because bind casts the passed view to that type.
   * It is the same object as the public scrollView field; it is private, and getRoot is its
   * accessor.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Fields typed as plain View, such as this one, accept any view class under the matching id, so
   * the binding guarantees only that a view with that id exists.
   */
  @NonNull
  public final View appPeriodBottomSeparator;

  @NonNull
  public final View appPeriodLastSeparator;

  @NonNull
  public final View appPeriodMiddleSeparator;

  @NonNull
  public final View appPeriodTopSeparator;

  @NonNull
  public final View appPeriodVerticalSeparator;

  @NonNull
  public final View bottomHorizontalSeparator;

  /**
   * A ConstraintLayout Group is itself a view in the tree and is found by id like the others.
   * Setting its visibility applies to every view it references, so a visibility set on one of
   * those views alone may be overwritten by the group.
   */
  @NonNull
  public final Group branchesViewGroup;

  @NonNull
  public final ImageView certificateBg;

  /**
   * Guidelines are invisible positioning helpers inside a ConstraintLayout. Moving one, for
   * example through its begin offset or guide percent, shifts every view constrained to it.
   */
  @NonNull
  public final Guideline certificateBgBeginGuideLine;

  @NonNull
  public final Guideline certificateBgEndGuideLine;

  @NonNull
  public final Group certificateTextViewGroup;

  /**
   * clDiapason and clFixPrice are nested ConstraintLayouts. Their children are also reachable
   * through their own fields, because the lookup in bind searches the whole tree under the root
   * rather than only its direct children.
   */
  @NonNull
  public final ConstraintLayout clDiapason;

  @NonNull
  public final ConstraintLayout clFixPrice;

  /**
   * CardView fields reference containers only; the views inside them are bound separately through
   * their own fields rather than through the card.
   */
  @NonNull
  public final CardView cvApplicationPeriod;

  @NonNull
  public final CardView cvName;

  @NonNull
  public final CardView cvPrice;

  @NonNull
  public final CardView cvSale;

  @NonNull
  public final CardView cvType;

  @NonNull
  public final Guideline denominationEndLine;

  @NonNull
  public final Guideline diapasonVerticalLine;

  @NonNull
  public final Guideline discountEndLine;

  /**
   * EditText fields give direct access to what the user types; this class does no parsing or
   * validation of that text.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etRangePriceDiscount;

  @NonNull
  public final EditText etRangePriceFrom;

  @NonNull
  public final EditText etRangePriceTo;

  @NonNull
  public final ImageView icRemoveSellingFrom;

  @NonNull
  public final ImageView icRemoveSellingTo;

  @NonNull
  public final ImageView ivDiscount;

  @NonNull
  public final View middleHorizontalSeparator;

  /**
   * The RecyclerView is bound as it comes from the layout. It shows nothing until the caller gives
   * it an adapter, and also a layout manager unless the layout declares one.
   */
  @NonNull
  public final RecyclerView rvDenominationsTemplate;

  @NonNull
  public final View saleBottomSeparator;

  @NonNull
  public final View saleFirstSeparator;

  @NonNull
  public final View saleMiddleSeparator;

  @NonNull
  public final View saleTopSeparator;

  @NonNull
  public final View saleVerticalSeparator;

  /**
   * SegmentedControl2 is a project view class. The binding only casts the found view to it and
   * makes no calls on it.
   */
  @NonNull
  public final SegmentedControl2 scPrice;

  @NonNull
  public final SegmentedControl2 scType;

  /**
   * Same object as rootView. bind assigns it by casting the root instead of looking up an id, so
   * it can never be missing, only of the wrong type.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * PowerSpinnerView fields come from the powerspinner library; the binding sets neither items nor
   * listeners on them.
   */
  @NonNull
  public final PowerSpinnerView spinnerBeginAction;

  @NonNull
  public final PowerSpinnerView spinnerDateFrom;

  @NonNull
  public final PowerSpinnerView spinnerUsedFor;

  /**
   * TextView fields show whatever text the layout declares until the caller changes it.
   */
  @NonNull
  public final TextView tvAddDenomination;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountDesc;

  @NonNull
  public final TextView tvAmountTitle;

  @NonNull
  public final TextView tvApplicationPeriod;

  @NonNull
  public final TextView tvBegin;

  @NonNull
  public final TextView tvBeginningAction;

  @NonNull
  public final TextView tvBranches;

  @NonNull
  public final TextView tvBranchesDesc;

  @NonNull
  public final TextView tvCustomizeAppearance;

  @NonNull
  public final TextView tvDateDesc;

  @NonNull
  public final TextView tvDateEnd;

  @NonNull
  public final TextView tvDateFrom;

  @NonNull
  public final TextView tvDateTo;

  @NonNull
  public final TextView tvDenomination;

  @NonNull
  public final TextView tvDiapasonDenomination;

  @NonNull
  public final TextView tvDiapasonSale;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvForPayment;

  @NonNull
  public final TextView tvLifeTime;

  @NonNull
  public final TextView tvLifeTimeDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceDesc;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final TextView tvRetailPrice;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final TextView tvSalePeriod;

  @NonNull
  public final TextView tvSalePeriodDesc;

  @NonNull
  public final TextView tvSaleTypeDesc;

  @NonNull
  public final TextView tvSample;

  @NonNull
  public final TextView tvSellingFrom;

  @NonNull
  public final TextView tvSellingTo;

  @NonNull
  public final TextView tvSpinnerUsedFor;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeDesc;

  @NonNull
  public final TextView tvUsedFor;

  @NonNull
  public final TextView tvWhen;

  @NonNull
  public final View upperHorizontalSeparator;

  /**
   * Last field in alphabetical order, and so the last id bind checks. A missing view here is
   * reported only when every earlier lookup has succeeded.
   */
  @NonNull
  public final View verticalSeparator;

  /**
   * Stores each reference without checking it. The non-null annotations hold because bind is the
   * sole caller and passes only results it has already tested against null. The one exception is
   * the root cast to NestedScrollView, which bind passes twice: once as rootView and once as
   * scrollView.
   */
  private FragmentAddEditTemplateBinding(@NonNull NestedScrollView rootView,
      @NonNull View appPeriodBottomSeparator, @NonNull View appPeriodLastSeparator,
      @NonNull View appPeriodMiddleSeparator, @NonNull View appPeriodTopSeparator,
      @NonNull View appPeriodVerticalSeparator, @NonNull View bottomHorizontalSeparator,
      @NonNull Group branchesViewGroup, @NonNull ImageView certificateBg,
      @NonNull Guideline certificateBgBeginGuideLine, @NonNull Guideline certificateBgEndGuideLine,
      @NonNull Group certificateTextViewGroup, @NonNull ConstraintLayout clDiapason,
      @NonNull ConstraintLayout clFixPrice, @NonNull CardView cvApplicationPeriod,
      @NonNull CardView cvName, @NonNull CardView cvPrice, @NonNull CardView cvSale,
      @NonNull CardView cvType, @NonNull Guideline denominationEndLine,
      @NonNull Guideline diapasonVerticalLine, @NonNull Guideline discountEndLine,
      @NonNull EditText etName, @NonNull EditText etRangePriceDiscount,
      @NonNull EditText etRangePriceFrom, @NonNull EditText etRangePriceTo,
      @NonNull ImageView icRemoveSellingFrom, @NonNull ImageView icRemoveSellingTo,
      @NonNull ImageView ivDiscount, @NonNull View middleHorizontalSeparator,
      @NonNull RecyclerView rvDenominationsTemplate, @NonNull View saleBottomSeparator,
      @NonNull View saleFirstSeparator, @NonNull View saleMiddleSeparator,
      @NonNull View saleTopSeparator, @NonNull View saleVerticalSeparator,
      @NonNull SegmentedControl2 scPrice, @NonNull SegmentedControl2 scType,
      @NonNull NestedScrollView scrollView, @NonNull PowerSpinnerView spinnerBeginAction,
      @NonNull PowerSpinnerView spinnerDateFrom, @NonNull PowerSpinnerView spinnerUsedFor,
      @NonNull TextView tvAddDenomination, @NonNull TextView tvAll, @NonNull TextView tvAmount,
      @NonNull TextView tvAmountDesc, @NonNull TextView tvAmountTitle,
      @NonNull TextView tvApplicationPeriod, @NonNull TextView tvBegin,
      @NonNull TextView tvBeginningAction, @NonNull TextView tvBranches,
      @NonNull TextView tvBranchesDesc, @NonNull TextView tvCustomizeAppearance,
      @NonNull TextView tvDateDesc, @NonNull TextView tvDateEnd, @NonNull TextView tvDateFrom,
      @NonNull TextView tvDateTo, @NonNull TextView tvDenomination,
      @NonNull TextView tvDiapasonDenomination, @NonNull TextView tvDiapasonSale,
      @NonNull TextView tvDiscount, @NonNull TextView tvEnd, @NonNull TextView tvForPayment,
      @NonNull TextView tvLifeTime, @NonNull TextView tvLifeTimeDesc, @NonNull TextView tvName,
      @NonNull TextView tvPercent, @NonNull TextView tvPrice, @NonNull TextView tvPriceDesc,
      @NonNull TextView tvPriceTitle, @NonNull TextView tvRetailPrice, @NonNull TextView tvSale,
      @NonNull TextView tvSalePeriod, @NonNull TextView tvSalePeriodDesc,
      @NonNull TextView tvSaleTypeDesc, @NonNull TextView tvSample, @NonNull TextView tvSellingFrom,
      @NonNull TextView tvSellingTo, @NonNull TextView tvSpinnerUsedFor,
      @NonNull TextView tvStartDate, @NonNull TextView tvTitle, @NonNull TextView tvType,
      @NonNull TextView tvTypeDesc, @NonNull TextView tvUsedFor, @NonNull TextView tvWhen,
      @NonNull View upperHorizontalSeparator, @NonNull View verticalSeparator) {
    // Assignment order follows the parameter order, which is alphabetical by field name with
    // rootView first.
    this.rootView = rootView;
    this.appPeriodBottomSeparator = appPeriodBottomSeparator;
    this.appPeriodLastSeparator = appPeriodLastSeparator;
    this.appPeriodMiddleSeparator = appPeriodMiddleSeparator;
    this.appPeriodTopSeparator = appPeriodTopSeparator;
    this.appPeriodVerticalSeparator = appPeriodVerticalSeparator;
    this.bottomHorizontalSeparator = bottomHorizontalSeparator;
    this.branchesViewGroup = branchesViewGroup;
    this.certificateBg = certificateBg;
    this.certificateBgBeginGuideLine = certificateBgBeginGuideLine;
    this.certificateBgEndGuideLine = certificateBgEndGuideLine;
    this.certificateTextViewGroup = certificateTextViewGroup;
    this.clDiapason = clDiapason;
    this.clFixPrice = clFixPrice;
    this.cvApplicationPeriod = cvApplicationPeriod;
    this.cvName = cvName;
    this.cvPrice = cvPrice;
    this.cvSale = cvSale;
    this.cvType = cvType;
    this.denominationEndLine = denominationEndLine;
    this.diapasonVerticalLine = diapasonVerticalLine;
    this.discountEndLine = discountEndLine;
    this.etName = etName;
    this.etRangePriceDiscount = etRangePriceDiscount;
    this.etRangePriceFrom = etRangePriceFrom;
    this.etRangePriceTo = etRangePriceTo;
    this.icRemoveSellingFrom = icRemoveSellingFrom;
    this.icRemoveSellingTo = icRemoveSellingTo;
    this.ivDiscount = ivDiscount;
    this.middleHorizontalSeparator = middleHorizontalSeparator;
    this.rvDenominationsTemplate = rvDenominationsTemplate;
    this.saleBottomSeparator = saleBottomSeparator;
    this.saleFirstSeparator = saleFirstSeparator;
    this.saleMiddleSeparator = saleMiddleSeparator;
    this.saleTopSeparator = saleTopSeparator;
    this.saleVerticalSeparator = saleVerticalSeparator;
    this.scPrice = scPrice;
    this.scType = scType;
    this.scrollView = scrollView;
    this.spinnerBeginAction = spinnerBeginAction;
    this.spinnerDateFrom = spinnerDateFrom;
    this.spinnerUsedFor = spinnerUsedFor;
    this.tvAddDenomination = tvAddDenomination;
    this.tvAll = tvAll;
    this.tvAmount = tvAmount;
    this.tvAmountDesc = tvAmountDesc;
    this.tvAmountTitle = tvAmountTitle;
    this.tvApplicationPeriod = tvApplicationPeriod;
    this.tvBegin = tvBegin;
    this.tvBeginningAction = tvBeginningAction;
    this.tvBranches = tvBranches;
    this.tvBranchesDesc = tvBranchesDesc;
    this.tvCustomizeAppearance = tvCustomizeAppearance;
    this.tvDateDesc = tvDateDesc;
    this.tvDateEnd = tvDateEnd;
    this.tvDateFrom = tvDateFrom;
    this.tvDateTo = tvDateTo;
    this.tvDenomination = tvDenomination;
    this.tvDiapasonDenomination = tvDiapasonDenomination;
    this.tvDiapasonSale = tvDiapasonSale;
    this.tvDiscount = tvDiscount;
    this.tvEnd = tvEnd;
    this.tvForPayment = tvForPayment;
    this.tvLifeTime = tvLifeTime;
    this.tvLifeTimeDesc = tvLifeTimeDesc;
    this.tvName = tvName;
    this.tvPercent = tvPercent;
    this.tvPrice = tvPrice;
    this.tvPriceDesc = tvPriceDesc;
    this.tvPriceTitle = tvPriceTitle;
    this.tvRetailPrice = tvRetailPrice;
    this.tvSale = tvSale;
    this.tvSalePeriod = tvSalePeriod;
    this.tvSalePeriodDesc = tvSalePeriodDesc;
    this.tvSaleTypeDesc = tvSaleTypeDesc;
    this.tvSample = tvSample;
    this.tvSellingFrom = tvSellingFrom;
    this.tvSellingTo = tvSellingTo;
    this.tvSpinnerUsedFor = tvSpinnerUsedFor;
    this.tvStartDate = tvStartDate;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvTypeDesc = tvTypeDesc;
    this.tvUsedFor = tvUsedFor;
    this.tvWhen = tvWhen;
    this.upperHorizontalSeparator = upperHorizontalSeparator;
    this.verticalSeparator = verticalSeparator;
  }

  /**
   * Covariant override of ViewBinding.getRoot. Returning NestedScrollView instead of View lets
   * callers use scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Does no work beyond returning the stored reference, so repeated calls are cheap and always
    // yield the same object.
    return rootView;
  }

  /**
   * Convenience overload for callers that have no parent. The inflated root gets no layout params
   * from a parent and is attached to nothing.
   */
  @NonNull
  public static FragmentAddEditTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false is valid here, because the two-argument path below calls addView
    // only when attachToParent is true.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a fresh tree on each call, so two calls give two independent bindings over distinct
   * views.
   */
  @NonNull
  public static FragmentAddEditTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot false, even when the caller asks to attach. With true,
    // LayoutInflater would return the parent rather than the inflated root, and bind needs the
    // root. Passing the parent still lets the inflater create layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_add_edit_template, parent, false);
    // When attachToParent is true, the parent must not be null, because addView is then called on
    // it directly. Adding the view here does what attachToRoot true would have done, while keeping
    // the root in hand.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional add, so a failing lookup in bind throws after the root has
    // already joined the parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree of this layout, for example a root the caller inflated
   * itself. It does no inflation and no attaching.
   */
  @NonNull
  public static FragmentAddEditTemplateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Every successful path returns from inside this labeled block. Control reaches the code after
    // it only through a break, and at that point id holds the id whose lookup returned null.
    missingId: {
      // Each step first records the id in the shared id variable and then looks it up. That
      // assignment must stay before the lookup, or the error message would name the wrong view.
      id = R.id.appPeriodBottomSeparator;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has the id. Its generic result is cast to the declared local type, so a
      // view of another class under a typed id fails with ClassCastException rather than giving
      // null.
      View appPeriodBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appPeriodBottomSeparator == null) {
        // break jumps past the rest of the block, so no further lookups run and the locals
        // declared inside it go out of scope; only id carries over to the code below.
        break missingId;
      }

      id = R.id.appPeriodLastSeparator;
      View appPeriodLastSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appPeriodLastSeparator == null) {
        break missingId;
      }

      id = R.id.appPeriodMiddleSeparator;
      View appPeriodMiddleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appPeriodMiddleSeparator == null) {
        break missingId;
      }

      id = R.id.appPeriodTopSeparator;
      View appPeriodTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appPeriodTopSeparator == null) {
        break missingId;
      }

      id = R.id.appPeriodVerticalSeparator;
      View appPeriodVerticalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appPeriodVerticalSeparator == null) {
        break missingId;
      }

      id = R.id.bottomHorizontalSeparator;
      View bottomHorizontalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomHorizontalSeparator == null) {
        break missingId;
      }

      // A Group is a View in the tree, so the same lookup finds it. The ids it references are not
      // checked here.
      id = R.id.branchesViewGroup;
      Group branchesViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (branchesViewGroup == null) {
        break missingId;
      }

      id = R.id.certificateBg;
      ImageView certificateBg = ViewBindings.findChildViewById(rootView, id);
      if (certificateBg == null) {
        break missingId;
      }

      // Guidelines are found like any other view, and a missing one stops the bind just as a
      // missing visible view would.
      id = R.id.certificateBgBeginGuideLine;
      Guideline certificateBgBeginGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (certificateBgBeginGuideLine == null) {
        break missingId;
      }

      id = R.id.certificateBgEndGuideLine;
      Guideline certificateBgEndGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (certificateBgEndGuideLine == null) {
        break missingId;
      }

      id = R.id.certificateTextViewGroup;
      Group certificateTextViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (certificateTextViewGroup == null) {
        break missingId;
      }

      id = R.id.clDiapason;
      ConstraintLayout clDiapason = ViewBindings.findChildViewById(rootView, id);
      if (clDiapason == null) {
        break missingId;
      }

      id = R.id.clFixPrice;
      ConstraintLayout clFixPrice = ViewBindings.findChildViewById(rootView, id);
      if (clFixPrice == null) {
        break missingId;
      }

      id = R.id.cvApplicationPeriod;
      CardView cvApplicationPeriod = ViewBindings.findChildViewById(rootView, id);
      if (cvApplicationPeriod == null) {
        break missingId;
      }

      id = R.id.cvName;
      CardView cvName = ViewBindings.findChildViewById(rootView, id);
      if (cvName == null) {
        break missingId;
      }

      id = R.id.cvPrice;
      CardView cvPrice = ViewBindings.findChildViewById(rootView, id);
      if (cvPrice == null) {
        break missingId;
      }

      id = R.id.cvSale;
      CardView cvSale = ViewBindings.findChildViewById(rootView, id);
      if (cvSale == null) {
        break missingId;
      }

      id = R.id.cvType;
      CardView cvType = ViewBindings.findChildViewById(rootView, id);
      if (cvType == null) {
        break missingId;
      }

      id = R.id.denominationEndLine;
      Guideline denominationEndLine = ViewBindings.findChildViewById(rootView, id);
      if (denominationEndLine == null) {
        break missingId;
      }

      id = R.id.diapasonVerticalLine;
      Guideline diapasonVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (diapasonVerticalLine == null) {
        break missingId;
      }

      id = R.id.discountEndLine;
      Guideline discountEndLine = ViewBindings.findChildViewById(rootView, id);
      if (discountEndLine == null) {
        break missingId;
      }

      // The EditText lookups return the views with whatever text the layout gives them; bind adds
      // no watchers or filters.
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etRangePriceDiscount;
      EditText etRangePriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (etRangePriceDiscount == null) {
        break missingId;
      }

      id = R.id.etRangePriceFrom;
      EditText etRangePriceFrom = ViewBindings.findChildViewById(rootView, id);
      if (etRangePriceFrom == null) {
        break missingId;
      }

      id = R.id.etRangePriceTo;
      EditText etRangePriceTo = ViewBindings.findChildViewById(rootView, id);
      if (etRangePriceTo == null) {
        break missingId;
      }

      id = R.id.icRemoveSellingFrom;
      ImageView icRemoveSellingFrom = ViewBindings.findChildViewById(rootView, id);
      if (icRemoveSellingFrom == null) {
        break missingId;
      }

      id = R.id.icRemoveSellingTo;
      ImageView icRemoveSellingTo = ViewBindings.findChildViewById(rootView, id);
      if (icRemoveSellingTo == null) {
        break missingId;
      }

      id = R.id.ivDiscount;
      ImageView ivDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscount == null) {
        break missingId;
      }

      id = R.id.middleHorizontalSeparator;
      View middleHorizontalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (middleHorizontalSeparator == null) {
        break missingId;
      }

      // The RecyclerView is only located here. Nothing is attached to it, so it is empty when bind
      // returns.
      id = R.id.rvDenominationsTemplate;
      RecyclerView rvDenominationsTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvDenominationsTemplate == null) {
        break missingId;
      }

      id = R.id.saleBottomSeparator;
      View saleBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (saleBottomSeparator == null) {
        break missingId;
      }

      id = R.id.saleFirstSeparator;
      View saleFirstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (saleFirstSeparator == null) {
        break missingId;
      }

      id = R.id.saleMiddleSeparator;
      View saleMiddleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (saleMiddleSeparator == null) {
        break missingId;
      }

      id = R.id.saleTopSeparator;
      View saleTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (saleTopSeparator == null) {
        break missingId;
      }

      id = R.id.saleVerticalSeparator;
      View saleVerticalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (saleVerticalSeparator == null) {
        break missingId;
      }

      // scPrice and scType share the SegmentedControl2 type. If their ids were swapped in the
      // layout, bind would still succeed, with each view bound to the other's field.
      id = R.id.scPrice;
      SegmentedControl2 scPrice = ViewBindings.findChildViewById(rootView, id);
      if (scPrice == null) {
        break missingId;
      }

      id = R.id.scType;
      SegmentedControl2 scType = ViewBindings.findChildViewById(rootView, id);
      if (scType == null) {
        break missingId;
      }

      // scrollView gets no lookup and no null check, because it is the root itself, cast directly.
      // If the root is not a NestedScrollView, the ClassCastException is raised here, after the
      // lookups for all earlier ids have passed.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // The three spinners follow the same lookup pattern. A view of another class under one of
      // these ids fails the cast rather than the null check.
      id = R.id.spinnerBeginAction;
      PowerSpinnerView spinnerBeginAction = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBeginAction == null) {
        break missingId;
      }

      id = R.id.spinnerDateFrom;
      PowerSpinnerView spinnerDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDateFrom == null) {
        break missingId;
      }

      id = R.id.spinnerUsedFor;
      PowerSpinnerView spinnerUsedFor = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUsedFor == null) {
        break missingId;
      }

      // The TextView lookups are the longest run, and the order stays alphabetical by field name.
      // For example, if both tvAll and tvWhen are absent, the exception names tvAll, the earlier
      // one.
      id = R.id.tvAddDenomination;
      TextView tvAddDenomination = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDenomination == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountDesc;
      TextView tvAmountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountDesc == null) {
        break missingId;
      }

      id = R.id.tvAmountTitle;
      TextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }

      id = R.id.tvApplicationPeriod;
      TextView tvApplicationPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvApplicationPeriod == null) {
        break missingId;
      }

      id = R.id.tvBegin;
      TextView tvBegin = ViewBindings.findChildViewById(rootView, id);
      if (tvBegin == null) {
        break missingId;
      }

      id = R.id.tvBeginningAction;
      TextView tvBeginningAction = ViewBindings.findChildViewById(rootView, id);
      if (tvBeginningAction == null) {
        break missingId;
      }

      id = R.id.tvBranches;
      TextView tvBranches = ViewBindings.findChildViewById(rootView, id);
      if (tvBranches == null) {
        break missingId;
      }

      id = R.id.tvBranchesDesc;
      TextView tvBranchesDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchesDesc == null) {
        break missingId;
      }

      id = R.id.tvCustomizeAppearance;
      TextView tvCustomizeAppearance = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomizeAppearance == null) {
        break missingId;
      }

      id = R.id.tvDateDesc;
      TextView tvDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDesc == null) {
        break missingId;
      }

      id = R.id.tvDateEnd;
      TextView tvDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDateEnd == null) {
        break missingId;
      }

      id = R.id.tvDateFrom;
      TextView tvDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvDateFrom == null) {
        break missingId;
      }

      id = R.id.tvDateTo;
      TextView tvDateTo = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTo == null) {
        break missingId;
      }

      id = R.id.tvDenomination;
      TextView tvDenomination = ViewBindings.findChildViewById(rootView, id);
      if (tvDenomination == null) {
        break missingId;
      }

      id = R.id.tvDiapasonDenomination;
      TextView tvDiapasonDenomination = ViewBindings.findChildViewById(rootView, id);
      if (tvDiapasonDenomination == null) {
        break missingId;
      }

      id = R.id.tvDiapasonSale;
      TextView tvDiapasonSale = ViewBindings.findChildViewById(rootView, id);
      if (tvDiapasonSale == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvForPayment;
      TextView tvForPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvForPayment == null) {
        break missingId;
      }

      id = R.id.tvLifeTime;
      TextView tvLifeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeTime == null) {
        break missingId;
      }

      id = R.id.tvLifeTimeDesc;
      TextView tvLifeTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeTimeDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceDesc;
      TextView tvPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDesc == null) {
        break missingId;
      }

      id = R.id.tvPriceTitle;
      TextView tvPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTitle == null) {
        break missingId;
      }

      id = R.id.tvRetailPrice;
      TextView tvRetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRetailPrice == null) {
        break missingId;
      }

      id = R.id.tvSale;
      TextView tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      id = R.id.tvSalePeriod;
      TextView tvSalePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSalePeriod == null) {
        break missingId;
      }

      id = R.id.tvSalePeriodDesc;
      TextView tvSalePeriodDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSalePeriodDesc == null) {
        break missingId;
      }

      id = R.id.tvSaleTypeDesc;
      TextView tvSaleTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleTypeDesc == null) {
        break missingId;
      }

      id = R.id.tvSample;
      TextView tvSample = ViewBindings.findChildViewById(rootView, id);
      if (tvSample == null) {
        break missingId;
      }

      id = R.id.tvSellingFrom;
      TextView tvSellingFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvSellingFrom == null) {
        break missingId;
      }

      id = R.id.tvSellingTo;
      TextView tvSellingTo = ViewBindings.findChildViewById(rootView, id);
      if (tvSellingTo == null) {
        break missingId;
      }

      id = R.id.tvSpinnerUsedFor;
      TextView tvSpinnerUsedFor = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnerUsedFor == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvTypeDesc;
      TextView tvTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeDesc == null) {
        break missingId;
      }

      id = R.id.tvUsedFor;
      TextView tvUsedFor = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedFor == null) {
        break missingId;
      }

      id = R.id.tvWhen;
      TextView tvWhen = ViewBindings.findChildViewById(rootView, id);
      if (tvWhen == null) {
        break missingId;
      }

      id = R.id.upperHorizontalSeparator;
      View upperHorizontalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (upperHorizontalSeparator == null) {
        break missingId;
      }

      // Final lookup. Once it passes, every local holds a non-null view, so the constructor call
      // below cannot receive a null.
      id = R.id.verticalSeparator;
      View verticalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (verticalSeparator == null) {
        break missingId;
      }

      // Reaching this line means no break occurred. rootView is cast again for the rootView
      // parameter, while scrollView carries the earlier cast of the same object.
      return new FragmentAddEditTemplateBinding((NestedScrollView) rootView,
          appPeriodBottomSeparator, appPeriodLastSeparator, appPeriodMiddleSeparator,
          appPeriodTopSeparator, appPeriodVerticalSeparator, bottomHorizontalSeparator,
          branchesViewGroup, certificateBg, certificateBgBeginGuideLine, certificateBgEndGuideLine,
          certificateTextViewGroup, clDiapason, clFixPrice, cvApplicationPeriod, cvName, cvPrice,
          cvSale, cvType, denominationEndLine, diapasonVerticalLine, discountEndLine, etName,
          etRangePriceDiscount, etRangePriceFrom, etRangePriceTo, icRemoveSellingFrom,
          icRemoveSellingTo, ivDiscount, middleHorizontalSeparator, rvDenominationsTemplate,
          saleBottomSeparator, saleFirstSeparator, saleMiddleSeparator, saleTopSeparator,
          saleVerticalSeparator, scPrice, scType, scrollView, spinnerBeginAction, spinnerDateFrom,
          spinnerUsedFor, tvAddDenomination, tvAll, tvAmount, tvAmountDesc, tvAmountTitle,
          tvApplicationPeriod, tvBegin, tvBeginningAction, tvBranches, tvBranchesDesc,
          tvCustomizeAppearance, tvDateDesc, tvDateEnd, tvDateFrom, tvDateTo, tvDenomination,
          tvDiapasonDenomination, tvDiapasonSale, tvDiscount, tvEnd, tvForPayment, tvLifeTime,
          tvLifeTimeDesc, tvName, tvPercent, tvPrice, tvPriceDesc, tvPriceTitle, tvRetailPrice,
          tvSale, tvSalePeriod, tvSalePeriodDesc, tvSaleTypeDesc, tvSample, tvSellingFrom,
          tvSellingTo, tvSpinnerUsedFor, tvStartDate, tvTitle, tvType, tvTypeDesc, tvUsedFor,
          tvWhen, upperHorizontalSeparator, verticalSeparator);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, for
    // example one ending in id/tvTitle. The message therefore names the view rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that drops any required id, or gives it to no view under the root, fails here at
    // bind time rather than later, when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
