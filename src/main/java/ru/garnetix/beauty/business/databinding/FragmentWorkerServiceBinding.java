/*
 * Wraps the view tree of the fragment_worker_service layout and exposes 24 of its descendant
 * views, plus the root, as final typed fields, so callers never look them up by id themselves.
 * Callers get an instance from either inflate overload, which inflates the layout and hands the
 * new root to bind, or they call bind directly on a tree that is already inflated. bind resolves
 * every id in a fixed order and only then calls the private constructor, so a returned instance
 * never holds a null field. The first id that cannot be found aborts with a NullPointerException
 * that names it.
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

public final class FragmentWorkerServiceBinding implements ViewBinding {
  /**
   * The layout's own root, held privately and reached only through getRoot. bind gets it by
   * casting the view passed in, so it is never one of the looked-up children.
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

  /**
   * The field is named in camel case while bind looks it up under the underscored id
   * free_cost_setting, so renaming one does not rename the other.
   */
  @NonNull
  public final ConstraintLayout freeCostSetting;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing. Holding it here lets callers move
   * the anchor at runtime, for example through setGuidelinePercent.
   */
  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivWorker;

  /**
   * MaterialSwitch comes from the Material Components library, so the layout must declare that
   * class or a subclass at this id, or the assignment in bind fails with ClassCastException.
   */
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
   * Only bind calls this constructor, and only after every lookup has succeeded, which is why each
   * argument can be marked NonNull. The argument order must match the call at the end of bind
   * exactly, because many neighbouring parameters share a type and a swap would still compile.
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
      @NonNull TextView tvService, @NonNull TextView tvServiceCostFrom,
      @NonNull TextView tvTitleCost, @NonNull TextView tvTitleDuration,
      @NonNull TextView tvWorkerName) {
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
   * Returns the root stored at construction, typed as ConstraintLayout rather than View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for when no parent is known. With a null parent the root's layout
   * parameters are not resolved against any container, and the result stays detached.
   */
  @NonNull
  public static FragmentWorkerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the new root is added to it
   * directly.
   */
  @NonNull
  public static FragmentWorkerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // parent, which is what bind needs. parent is still passed so the root's layout parameters are
    // resolved against it, and the attach is then done by hand with addView.
    View root = inflater.inflate(R.layout.fragment_worker_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkerServiceBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the error can name the missing view.
    int id;
    // This is a labeled block. Any failed lookup breaks out of it to the error path below, while
    // full success returns from inside, so the code after the block runs only on failure.
    missingId: {
      // Lookups run in declaration order and stop at the first null. For example, with clCost
      // present and clCostSettings absent, id still holds R.id.clCostSettings when the block is
      // left, and the later ids are never checked.
      id = R.id.clCost;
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

      // The root itself is cast, not looked up. Given a root that is not a ConstraintLayout, bind
      // throws ClassCastException here rather than the missing-view error.
      return new FragmentWorkerServiceBinding((ConstraintLayout) rootView, clCost, clCostSettings,
          clDuration, clDurationSettings, clOnlineEntry, clOnlineEntrySettings, clService,
          clWorkerInfo, cvRemoveWorkerService, etServiceCost, freeCostSetting,
          guidelineVerticalEnd, guidelineVerticalStart, ivArrow, ivWorker, swOnlineEntry,
          tvCategory, tvDuration, tvOnlineEntry, tvService, tvServiceCostFrom, tvTitleCost,
          tvTitleDuration, tvWorkerName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // If the id is unknown to rootView's resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by throwing, never by returning null, which keeps bind's NonNull result
    // contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
