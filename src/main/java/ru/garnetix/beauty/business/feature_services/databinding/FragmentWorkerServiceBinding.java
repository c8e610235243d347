/*
 * Binds the twenty-four descendant views of the fragment_worker_service layout to typed final
 * fields, with the root ConstraintLayout reachable only through getRoot. inflate inflates the
 * layout, attaches it to the parent if asked, and hands the root to bind. bind searches for each
 * child by ID in declaration order and stops at the first one it cannot find. It then throws with
 * that view's resource name, and otherwise passes all twenty-four views and the cast root to the
 * private constructor. The fields are final, so a returned instance keeps the same view references
 * for its whole life.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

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

import ru.garnetix.beauty.business.feature_services.R;

/**
 * Unlike a layout whose root doubles as a named field, every public field here comes from a
 * descendant lookup in bind.
 */
public final class FragmentWorkerServiceBinding implements ViewBinding {
  /**
   * No public field aliases this root, so callers reach the top view only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCost;

  @NonNull
  public final ConstraintLayout clCostSettings;

  @NonNull
  public final ConstraintLayout clDuration;

  @NonNull
  public final ConstraintLayout clDurationSettings;

  @NonNull
  public final ConstraintLayout clOnlineEntry;

  @NonNull
  public final ConstraintLayout clOnlineEntrySettings;

  @NonNull
  public final ConstraintLayout clService;

  @NonNull
  public final ConstraintLayout clWorkerInfo;

  @NonNull
  public final CardView cvRemoveWorkerService;

  @NonNull
  public final EditText etServiceCost;

  @NonNull
  public final ConstraintLayout freeCostSetting;

  /**
   * Guideline is a ConstraintLayout helper that does not draw, yet bind still requires it.
   * Removing either guideline from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivWorker;

  @NonNull
  public final MaterialSwitch swOnlineEntry;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvOnlineEntry;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvServiceCostFrom;

  @NonNull
  public final TextView tvTitleCost;

  @NonNull
  public final TextView tvTitleDuration;

  @NonNull
  public final TextView tvWorkerName;

  /**
   * Assigns the twenty-four views as bind resolved them. It does not validate them, so each
   * non-null guarantee comes from the checks in bind.
   */
  private FragmentWorkerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCost, @NonNull ConstraintLayout clCostSettings,
      @NonNull ConstraintLayout clDuration, @NonNull ConstraintLayout clDurationSettings,
      @NonNull ConstraintLayout clOnlineEntry, @NonNull ConstraintLayout clOnlineEntrySettings,
      @NonNull ConstraintLayout clService, @NonNull ConstraintLayout clWorkerInfo,
      @NonNull CardView cvRemoveWorkerService, @NonNull EditText etServiceCost,
      @NonNull ConstraintLayout freeCostSetting, @NonNull Guideline guidelineVerticalEnd,
      @NonNull Guideline guidelineVerticalStart, @NonNull ImageView ivArrow,
      @NonNull ImageView ivWorker, @NonNull MaterialSwitch swOnlineEntry,
      @NonNull TextView tvCategory, @NonNull TextView tvDuration, @NonNull TextView tvOnlineEntry,
      @NonNull TextView tvService, @NonNull TextView tvServiceCostFrom, @NonNull TextView tvTitleCost,
      @NonNull TextView tvTitleDuration, @NonNull TextView tvWorkerName) {
    this.rootView = rootView;
    this.clCost = clCost;
    this.clCostSettings = clCostSettings;
    this.clDuration = clDuration;
    this.clDurationSettings = clDurationSettings;
    this.clOnlineEntry = clOnlineEntry;
    this.clOnlineEntrySettings = clOnlineEntrySettings;
    this.clService = clService;
    this.clWorkerInfo = clWorkerInfo;
    this.cvRemoveWorkerService = cvRemoveWorkerService;
    this.etServiceCost = etServiceCost;
    this.freeCostSetting = freeCostSetting;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.ivArrow = ivArrow;
    this.ivWorker = ivWorker;
    this.swOnlineEntry = swOnlineEntry;
    this.tvCategory = tvCategory;
    this.tvDuration = tvDuration;
    this.tvOnlineEntry = tvOnlineEntry;
    this.tvService = tvService;
    this.tvServiceCostFrom = tvServiceCostFrom;
    this.tvTitleCost = tvTitleCost;
    this.tvTitleDuration = tvTitleDuration;
    this.tvWorkerName = tvWorkerName;
  }

  /**
   * Returns the same ConstraintLayout that bind cast, typed narrowly so no further cast is needed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes are not resolved against any container and
   * the view is left unattached.
   */
  @NonNull
  public static FragmentWorkerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails at parent.addView, so a parent is
   * required whenever attaching is requested.
   */
  @NonNull
  public static FragmentWorkerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root rather than parent,
    // while parent can still provide layout params.
    View root = inflater.inflate(R.layout.fragment_worker_service, parent, false);
    // Attaching manually keeps the value handed to bind equal to the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkerServiceBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one ends in an exception naming its ID.
    int id;
    // Each step stores the ID first and then looks it up. A break leaves id naming the first view
    // not found, and the remaining lookups are skipped.
    missingId: {
      id = R.id.clCost;
      // findChildViewById looks only below rootView, so an ID placed on the root itself would not
      // be found.
      ConstraintLayout clCost = ViewBindings.findChildViewById(rootView, id);
      if (clCost == null) {
        break missingId;
      }

      id = R.id.clCostSettings;
      ConstraintLayout clCostSettings = ViewBindings.findChildViewById(rootView, id);
      if (clCostSettings == null) {
        break missingId;
      }

      id = R.id.clDuration;
      ConstraintLayout clDuration = ViewBindings.findChildViewById(rootView, id);
      if (clDuration == null) {
        break missingId;
      }

      id = R.id.clDurationSettings;
      ConstraintLayout clDurationSettings = ViewBindings.findChildViewById(rootView, id);
      if (clDurationSettings == null) {
        break missingId;
      }

      id = R.id.clOnlineEntry;
      ConstraintLayout clOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (clOnlineEntry == null) {
        break missingId;
      }

      id = R.id.clOnlineEntrySettings;
      ConstraintLayout clOnlineEntrySettings = ViewBindings.findChildViewById(rootView, id);
      if (clOnlineEntrySettings == null) {
        break missingId;
      }

      id = R.id.clService;
      ConstraintLayout clService = ViewBindings.findChildViewById(rootView, id);
      if (clService == null) {
        break missingId;
      }

      id = R.id.clWorkerInfo;
      ConstraintLayout clWorkerInfo = ViewBindings.findChildViewById(rootView, id);
      if (clWorkerInfo == null) {
        break missingId;
      }

      id = R.id.cvRemoveWorkerService;
      CardView cvRemoveWorkerService = ViewBindings.findChildViewById(rootView, id);
      if (cvRemoveWorkerService == null) {
        break missingId;
      }

      id = R.id.etServiceCost;
      EditText etServiceCost = ViewBindings.findChildViewById(rootView, id);
      if (etServiceCost == null) {
        break missingId;
      }

      id = R.id.free_cost_setting;
      ConstraintLayout freeCostSetting = ViewBindings.findChildViewById(rootView, id);
      if (freeCostSetting == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEnd;
      // Guidelines are looked up like any visible view, and a missing one ends bind the same way.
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

      id = R.id.ivWorker;
      ImageView ivWorker = ViewBindings.findChildViewById(rootView, id);
      if (ivWorker == null) {
        break missingId;
      }

      id = R.id.swOnlineEntry;
      // The generic findChildViewById takes its type from this assignment. A view with this ID but
      // of another type raises ClassCastException here instead of the missing-view exception.
      MaterialSwitch swOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (swOnlineEntry == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvOnlineEntry;
      TextView tvOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineEntry == null) {
        break missingId;
      }

      id = R.id.tvService;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tvServiceCostFrom;
      TextView tvServiceCostFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceCostFrom == null) {
        break missingId;
      }

      id = R.id.tvTitleCost;
      TextView tvTitleCost = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCost == null) {
        break missingId;
      }

      id = R.id.tvTitleDuration;
      TextView tvTitleDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDuration == null) {
        break missingId;
      }

      id = R.id.tvWorkerName;
      TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerName == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed. The root is cast only here, so a root
      // that is not a ConstraintLayout fails with ClassCastException after every child was already
      // found.
      return new FragmentWorkerServiceBinding((ConstraintLayout) rootView, clCost, clCostSettings,
          clDuration, clDurationSettings, clOnlineEntry, clOnlineEntrySettings, clService,
          clWorkerInfo, cvRemoveWorkerService, etServiceCost, freeCostSetting, guidelineVerticalEnd,
          guidelineVerticalStart, ivArrow, ivWorker, swOnlineEntry, tvCategory, tvDuration,
          tvOnlineEntry, tvService, tvServiceCostFrom, tvTitleCost, tvTitleDuration, tvWorkerName);
    }
    // Converts the failing numeric ID into its package:type/entry name. getResourceName throws
    // Resources.NotFoundException for an ID that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reaches whoever called bind or inflate, because nothing in this class catches
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
