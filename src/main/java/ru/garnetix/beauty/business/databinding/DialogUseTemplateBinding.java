/*
 * Holds direct references to the twenty required child views of the dialog_use_template layout,
 * whose root is a NestedScrollView, so callers can reach them without their own lookups. A caller
 * can inflate the layout through either inflate overload, or pass an already inflated root to
 * bind. Both paths end in bind, which looks up every id and hands the views to the private
 * constructor. The object keeps no state beyond these final references, so one binding always
 * points at the hierarchy it was built from. A root of another type, or a missing id, makes bind
 * throw instead of returning a partial binding.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.powerspinner.PowerSpinnerView;

import ru.garnetix.beauty.business.R;

public final class DialogUseTemplateBinding implements ViewBinding {
  /**
   * The inflated layout root is kept private and is exposed only through getRoot, which narrows
   * the ViewBinding return type to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View bottomHorizontalSeparator;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clLimited;

  @NonNull
  public final CardView cvReady;

  @NonNull
  public final EditText etCountNumber;

  @NonNull
  public final RelativeLayout rlSegmentControlSettings;

  /**
   * The view under R.id.spinnerLimitType must really be a PowerSpinnerView. The generic result of
   * findChildViewById is cast to this type on assignment in bind, so a view of another class fails
   * there with ClassCastException.
   */
  @NonNull
  public final PowerSpinnerView spinnerLimitType;

  @NonNull
  public final View strut;

  /**
   * The field name differs from its id: bind looks this view up under R.id.text_container.
   */
  @NonNull
  public final FrameLayout textContainer;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvChosenLimitedType;

  @NonNull
  public final TextView tvDescriptionChoose;

  @NonNull
  public final TextView tvFillTheField;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCount;

  @NonNull
  public final View upperHorizontalSeparator;

  @NonNull
  public final Guideline verticalGuideline;

  @NonNull
  public final View verticalSeparator;

  @NonNull
  public final View viewMarked;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so each
   * public field is set once and is never null.
   */
  private DialogUseTemplateBinding(@NonNull NestedScrollView rootView,
      @NonNull View bottomHorizontalSeparator, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clLimited, @NonNull CardView cvReady,
      @NonNull EditText etCountNumber, @NonNull RelativeLayout rlSegmentControlSettings,
      @NonNull PowerSpinnerView spinnerLimitType, @NonNull View strut,
      @NonNull FrameLayout textContainer, @NonNull TextView tvCard, @NonNull TextView tvCash,
      @NonNull TextView tvChosenLimitedType, @NonNull TextView tvDescriptionChoose,
      @NonNull TextView tvFillTheField, @NonNull TextView tvTitle, @NonNull TextView tvTitleCount,
      @NonNull View upperHorizontalSeparator, @NonNull Guideline verticalGuideline,
      @NonNull View verticalSeparator, @NonNull View viewMarked) {
    this.rootView = rootView;
    this.bottomHorizontalSeparator = bottomHorizontalSeparator;
    this.clContent = clContent;
    this.clLimited = clLimited;
    this.cvReady = cvReady;
    this.etCountNumber = etCountNumber;
    this.rlSegmentControlSettings = rlSegmentControlSettings;
    this.spinnerLimitType = spinnerLimitType;
    this.strut = strut;
    this.textContainer = textContainer;
    this.tvCard = tvCard;
    this.tvCash = tvCash;
    this.tvChosenLimitedType = tvChosenLimitedType;
    this.tvDescriptionChoose = tvDescriptionChoose;
    this.tvFillTheField = tvFillTheField;
    this.tvTitle = tvTitle;
    this.tvTitleCount = tvTitleCount;
    this.upperHorizontalSeparator = upperHorizontalSeparator;
    this.verticalGuideline = verticalGuideline;
    this.verticalSeparator = verticalSeparator;
    this.viewMarked = viewMarked;
  }

  /**
   * Returns the same root that bind received; every public field refers to a view found beneath
   * it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is returned
   * unattached.
   */
  @NonNull
  public static DialogUseTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUseTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent still supplies layout params, and the inflater returns
    // the inflated layout rather than the parent. That returned view is what bind needs as its
    // root.
    View root = inflater.inflate(R.layout.dialog_use_template, parent, false);
    // A true attachToParent requires a non-null parent; with a null parent the addView call has no
    // object to run on.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in a fixed order and stops at the first miss. For example, if
   * bottomHorizontalSeparator and clContent are found but clLimited is not, id still holds
   * R.id.clLimited when the block is left, and the exception names clLimited.
   */
  @NonNull
  public static DialogUseTemplateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomHorizontalSeparator;
      View bottomHorizontalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomHorizontalSeparator == null) {
        break missingId;
      }

      id = R.id.clContent;
      // The declared local type inserts a cast on the generic result, so a view of the wrong class
      // under this id throws ClassCastException here, not the missing-id exception.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clLimited;
      ConstraintLayout clLimited = ViewBindings.findChildViewById(rootView, id);
      if (clLimited == null) {
        break missingId;
      }

      id = R.id.cvReady;
      CardView cvReady = ViewBindings.findChildViewById(rootView, id);
      if (cvReady == null) {
        break missingId;
      }

      id = R.id.etCountNumber;
      EditText etCountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCountNumber == null) {
        break missingId;
      }

      id = R.id.rlSegmentControlSettings;
      RelativeLayout rlSegmentControlSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlSegmentControlSettings == null) {
        break missingId;
      }

      id = R.id.spinnerLimitType;
      PowerSpinnerView spinnerLimitType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLimitType == null) {
        break missingId;
      }

      id = R.id.strut;
      View strut = ViewBindings.findChildViewById(rootView, id);
      if (strut == null) {
        break missingId;
      }

      id = R.id.text_container;
      FrameLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.tvCard;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tvCash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tvChosenLimitedType;
      TextView tvChosenLimitedType = ViewBindings.findChildViewById(rootView, id);
      if (tvChosenLimitedType == null) {
        break missingId;
      }

      id = R.id.tvDescriptionChoose;
      TextView tvDescriptionChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionChoose == null) {
        break missingId;
      }

      id = R.id.tvFillTheField;
      TextView tvFillTheField = ViewBindings.findChildViewById(rootView, id);
      if (tvFillTheField == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleCount;
      TextView tvTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCount == null) {
        break missingId;
      }

      id = R.id.upperHorizontalSeparator;
      View upperHorizontalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (upperHorizontalSeparator == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      id = R.id.verticalSeparator;
      View verticalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (verticalSeparator == null) {
        break missingId;
      }

      id = R.id.viewMarked;
      View viewMarked = ViewBindings.findChildViewById(rootView, id);
      if (viewMarked == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a NestedScrollView. Any other root type
      // throws ClassCastException here, and only after all twenty child lookups have passed.
      return new DialogUseTemplateBinding((NestedScrollView) rootView, bottomHorizontalSeparator,
          clContent, clLimited, cvReady, etCountNumber, rlSegmentControlSettings, spinnerLimitType,
          strut, textContainer, tvCard, tvCash, tvChosenLimitedType, tvDescriptionChoose,
          tvFillTheField, tvTitle, tvTitleCount, upperHorizontalSeparator, verticalGuideline,
          verticalSeparator, viewMarked);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the message shows
    // which view is absent, for example one ending in id/clLimited.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing view surface at bind time rather than as a null field used
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
