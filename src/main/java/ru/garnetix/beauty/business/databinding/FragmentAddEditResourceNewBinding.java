/*
 * Binds the fragment_add_edit_resource_new layout to eighteen typed child fields plus its
 * ConstraintLayout root. Both inflate overloads inflate the layout without letting the inflater
 * attach it, optionally add it to a parent themselves, and then delegate to bind. bind resolves
 * each id in turn, stops at the first one with no view, and otherwise passes all eighteen views to
 * the private constructor. A missing id ends in a NullPointerException naming that id's resource,
 * never in a half-filled binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.R;

public final class FragmentAddEditResourceNewBinding implements ViewBinding {
  /**
   * Private, so callers get the root only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDuration;

  @NonNull
  public final ConstraintLayout clGeneralInfo;

  @NonNull
  public final ConstraintLayout clRelatedServices;

  @NonNull
  public final ConstraintLayout clShowInRecords;

  @NonNull
  public final ConstraintLayout clTimeBreak;

  @NonNull
  public final CardView cvRemoveResource;

  @NonNull
  public final CardView cvShowInRecords;

  @NonNull
  public final EditText etName;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final View separatorDuration;

  /**
   * Both MaterialSwitch fields come from the Material components library; the lookup's result is
   * cast to this class, so a plain switch under swActive or swShowInRecords would fail with
   * ClassCastException.
   */
  @NonNull
  public final MaterialSwitch swActive;

  @NonNull
  public final MaterialSwitch swShowInRecords;

  @NonNull
  public final TextView tvRelatedServices;

  @NonNull
  public final TextView tvShowInRecords;

  @NonNull
  public final TextView tvShowInRecordsDescription;

  @NonNull
  public final TextView tvTitleTimeBreak;

  /**
   * Only bind calls this, after every argument has passed its null check, so no field is ever
   * null.
   */
  private FragmentAddEditResourceNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDuration, @NonNull ConstraintLayout clGeneralInfo,
      @NonNull ConstraintLayout clRelatedServices, @NonNull ConstraintLayout clShowInRecords,
      @NonNull ConstraintLayout clTimeBreak, @NonNull CardView cvRemoveResource,
      @NonNull CardView cvShowInRecords, @NonNull EditText etName,
      @NonNull Guideline guidelineVerticalEnd, @NonNull Guideline guidelineVerticalStart,
      @NonNull ImageView ivArrow, @NonNull View separatorDuration, @NonNull MaterialSwitch swActive,
      @NonNull MaterialSwitch swShowInRecords, @NonNull TextView tvRelatedServices,
      @NonNull TextView tvShowInRecords, @NonNull TextView tvShowInRecordsDescription,
      @NonNull TextView tvTitleTimeBreak) {
    this.rootView = rootView;
    this.clDuration = clDuration;
    this.clGeneralInfo = clGeneralInfo;
    this.clRelatedServices = clRelatedServices;
    this.clShowInRecords = clShowInRecords;
    this.clTimeBreak = clTimeBreak;
    this.cvRemoveResource = cvRemoveResource;
    this.cvShowInRecords = cvShowInRecords;
    this.etName = etName;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.ivArrow = ivArrow;
    this.separatorDuration = separatorDuration;
    this.swActive = swActive;
    this.swShowInRecords = swShowInRecords;
    this.tvRelatedServices = tvRelatedServices;
    this.tvShowInRecords = tvShowInRecords;
    this.tvShowInRecordsDescription = tvShowInRecordsDescription;
    this.tvTitleTimeBreak = tvTitleTimeBreak;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment; the root's layout parameters then come only
   * from the layout file.
   */
  @NonNull
  public static FragmentAddEditResourceNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddEditResourceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the inflater returns the layout's own root, which bind
    // can cast to ConstraintLayout. Passing true would make it return the parent instead.
    View root = inflater.inflate(R.layout.fragment_add_edit_resource_new, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEditResourceNewBinding bind(@NonNull View rootView) {
    // Survives the labeled block, so the error path below still knows which id was last looked up.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null. For example, if the first
      // seven views are found but et_name is missing, id holds R.id.et_name and the ten lookups
      // after it never run.
      id = R.id.clDuration;
      ConstraintLayout clDuration = ViewBindings.findChildViewById(rootView, id);
      if (clDuration == null) {
        break missingId;
      }

      id = R.id.clGeneralInfo;
      ConstraintLayout clGeneralInfo = ViewBindings.findChildViewById(rootView, id);
      if (clGeneralInfo == null) {
        break missingId;
      }

      id = R.id.clRelatedServices;
      ConstraintLayout clRelatedServices = ViewBindings.findChildViewById(rootView, id);
      if (clRelatedServices == null) {
        break missingId;
      }

      id = R.id.clShowInRecords;
      ConstraintLayout clShowInRecords = ViewBindings.findChildViewById(rootView, id);
      if (clShowInRecords == null) {
        break missingId;
      }

      id = R.id.clTimeBreak;
      ConstraintLayout clTimeBreak = ViewBindings.findChildViewById(rootView, id);
      if (clTimeBreak == null) {
        break missingId;
      }

      id = R.id.cvRemoveResource;
      CardView cvRemoveResource = ViewBindings.findChildViewById(rootView, id);
      if (cvRemoveResource == null) {
        break missingId;
      }

      id = R.id.cvShowInRecords;
      CardView cvShowInRecords = ViewBindings.findChildViewById(rootView, id);
      if (cvShowInRecords == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // Guideline objects are views with ids, so both guidelines must be present in the layout
      // like any visible widget.
      id = R.id.guidelineVerticalEnd;
      Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEnd == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStart;
      Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStart == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Declared as View, so the layout may use any view class for this id without a cast failure.
      id = R.id.separatorDuration;
      View separatorDuration = ViewBindings.findChildViewById(rootView, id);
      if (separatorDuration == null) {
        break missingId;
      }

      id = R.id.swActive;
      MaterialSwitch swActive = ViewBindings.findChildViewById(rootView, id);
      if (swActive == null) {
        break missingId;
      }

      id = R.id.swShowInRecords;
      MaterialSwitch swShowInRecords = ViewBindings.findChildViewById(rootView, id);
      if (swShowInRecords == null) {
        break missingId;
      }

      id = R.id.tvRelatedServices;
      TextView tvRelatedServices = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedServices == null) {
        break missingId;
      }

      id = R.id.tvShowInRecords;
      TextView tvShowInRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvShowInRecords == null) {
        break missingId;
      }

      id = R.id.tvShowInRecordsDescription;
      TextView tvShowInRecordsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvShowInRecordsDescription == null) {
        break missingId;
      }

      id = R.id.tvTitleTimeBreak;
      TextView tvTitleTimeBreak = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTimeBreak == null) {
        break missingId;
      }

      // Reached only after all eighteen checks have passed; the cast fixes the return type of
      // getRoot.
      return new FragmentAddEditResourceNewBinding((ConstraintLayout) rootView, clDuration,
          clGeneralInfo, clRelatedServices, clShowInRecords, clTimeBreak, cvRemoveResource,
          cvShowInRecords, etName, guidelineVerticalEnd, guidelineVerticalStart, ivArrow,
          separatorDuration, swActive, swShowInRecords, tvRelatedServices, tvShowInRecords,
          tvShowInRecordsDescription, tvTitleTimeBreak);
    }
    // getResourceName produces a package:id/name string. For et_name, the message ends in
    // id/et_name rather than showing the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so code that inflates this layout fails fast on a layout
    // file missing any required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
