/*
 * Inflates and binds the design-settings screen layout, holding a final reference to each of its
 * 37 views in one object. Both inflate overloads produce the view tree and then pass its root to
 * bind. bind looks each required id up beneath that root in a fixed order and either builds the
 * object or throws for the first id it cannot find. The root must be a ConstraintLayout, because
 * it is cast to that type twice: once for clMain and once for rootView. After construction nothing
 * changes, so a binding can be read from any code that already holds it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.garnetix.beauty.business.R;

public final class FragmentDesignSettingsBinding implements ViewBinding {
  /**
   * The root that bind received, returned by getRoot; it is the same object as clMain, so the two
   * fields can be used interchangeably.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once by the private constructor, which bind calls only
   * after every lookup succeeded, so callers can use any of them without null checks.
   */
  @NonNull
  public final ConstraintLayout clBackgroundSettings;

  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final ConstraintLayout clColorButton;

  @NonNull
  public final ConstraintLayout clLinkAndIconColor;

  /**
   * Not found by id like its siblings but taken from the root itself, so changing the root tag of
   * the layout to another type breaks this field with a ClassCastException rather than a
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clTitlesHeaders;

  @NonNull
  public final CardView cvBackgroundChange;

  @NonNull
  public final CardView cvButtonExample;

  @NonNull
  public final MaterialCardView cvSave;

  @NonNull
  public final MaterialCardView cvServices;

  @NonNull
  public final MaterialCardView cvSpecialists;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView ivArrowAlertLeft;

  @NonNull
  public final ImageView ivArrowAlertRight;

  @NonNull
  public final ImageView ivArrowLeft;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivOnlineEntry;

  @NonNull
  public final ImageView removeImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvBackgroundAlertDescription;

  @NonNull
  public final TextView tvBackgroundDescription;

  @NonNull
  public final TextView tvBackgroundTitle;

  @NonNull
  public final TextView tvChangeColorButton;

  @NonNull
  public final TextView tvChangeIconAndLinkColor;

  @NonNull
  public final TextView tvDescriptionColorButton;

  @NonNull
  public final TextView tvDescriptionLinkAndIconColor;

  @NonNull
  public final TextView tvDescriptionTitlesHeaders;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvTitleColorButton;

  @NonNull
  public final TextView tvTitleLinkAndIconColor;

  @NonNull
  public final TextView tvTitleSave;

  @NonNull
  public final TextView tvTitleServices;

  @NonNull
  public final TextView tvTitleSpecialists;

  @NonNull
  public final TextView tvTitleTitlesHeaders;

  /**
   * Private so that the only way to obtain an instance is through bind, which guarantees every
   * argument is non-null before this plain field copy runs.
   */
  private FragmentDesignSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBackgroundSettings, @NonNull ConstraintLayout clButton,
      @NonNull ConstraintLayout clColorButton, @NonNull ConstraintLayout clLinkAndIconColor,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clTitlesHeaders,
      @NonNull CardView cvBackgroundChange, @NonNull CardView cvButtonExample,
      @NonNull MaterialCardView cvSave, @NonNull MaterialCardView cvServices,
      @NonNull MaterialCardView cvSpecialists, @NonNull Guideline guidelineVerticalEnd,
      @NonNull Guideline guidelineVerticalStart, @NonNull ImageView ivAlert,
      @NonNull ImageView ivArrowAlertLeft, @NonNull ImageView ivArrowAlertRight,
      @NonNull ImageView ivArrowLeft, @NonNull ImageView ivArrowRight,
      @NonNull ImageView ivBackground, @NonNull ImageView ivOnlineEntry,
      @NonNull ImageView removeImage, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvBackgroundAlertDescription, @NonNull TextView tvBackgroundDescription,
      @NonNull TextView tvBackgroundTitle, @NonNull TextView tvChangeColorButton,
      @NonNull TextView tvChangeIconAndLinkColor, @NonNull TextView tvDescriptionColorButton,
      @NonNull TextView tvDescriptionLinkAndIconColor,
      @NonNull TextView tvDescriptionTitlesHeaders, @NonNull TextView tvExample,
      @NonNull TextView tvTitleColorButton, @NonNull TextView tvTitleLinkAndIconColor,
      @NonNull TextView tvTitleSave, @NonNull TextView tvTitleServices,
      @NonNull TextView tvTitleSpecialists, @NonNull TextView tvTitleTitlesHeaders) {
    this.rootView = rootView;
    this.clBackgroundSettings = clBackgroundSettings;
    this.clButton = clButton;
    this.clColorButton = clColorButton;
    this.clLinkAndIconColor = clLinkAndIconColor;
    this.clMain = clMain;
    this.clTitlesHeaders = clTitlesHeaders;
    this.cvBackgroundChange = cvBackgroundChange;
    this.cvButtonExample = cvButtonExample;
    this.cvSave = cvSave;
    this.cvServices = cvServices;
    this.cvSpecialists = cvSpecialists;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.ivAlert = ivAlert;
    this.ivArrowAlertLeft = ivArrowAlertLeft;
    this.ivArrowAlertRight = ivArrowAlertRight;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.ivBackground = ivBackground;
    this.ivOnlineEntry = ivOnlineEntry;
    this.removeImage = removeImage;
    this.scrollView = scrollView;
    this.tvBackgroundAlertDescription = tvBackgroundAlertDescription;
    this.tvBackgroundDescription = tvBackgroundDescription;
    this.tvBackgroundTitle = tvBackgroundTitle;
    this.tvChangeColorButton = tvChangeColorButton;
    this.tvChangeIconAndLinkColor = tvChangeIconAndLinkColor;
    this.tvDescriptionColorButton = tvDescriptionColorButton;
    this.tvDescriptionLinkAndIconColor = tvDescriptionLinkAndIconColor;
    this.tvDescriptionTitlesHeaders = tvDescriptionTitlesHeaders;
    this.tvExample = tvExample;
    this.tvTitleColorButton = tvTitleColorButton;
    this.tvTitleLinkAndIconColor = tvTitleLinkAndIconColor;
    this.tvTitleSave = tvTitleSave;
    this.tvTitleServices = tvTitleServices;
    this.tvTitleSpecialists = tvTitleSpecialists;
    this.tvTitleTitlesHeaders = tvTitleTitlesHeaders;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDesignSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when the caller asked to attach, because
    // LayoutInflater would then return the parent instead of the layout root, and bind needs the
    // root itself.
    View root = inflater.inflate(R.layout.fragment_design_settings, parent, false);
    // Attaching afterwards keeps the returned root pointing at the layout's own top view, while
    // still placing it under parent with the params inflate derived from it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesignSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // The labeled block gives a single exit for all 36 lookups: each failure breaks out with id
    // still holding the id that failed, and the code after the block turns that into an error.
    missingId: {
      id = R.id.clBackgroundSettings;
      // ViewBindings.findChildViewById searches only the root's children and their descendants,
      // never the root itself, and returns null when nothing matches; if the match has a different
      // view class, the implicit cast on assignment throws ClassCastException instead.
      ConstraintLayout clBackgroundSettings = ViewBindings.findChildViewById(rootView, id);
      if (clBackgroundSettings == null) {
        break missingId;
      }

      id = R.id.clButton;
      ConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.clColorButton;
      ConstraintLayout clColorButton = ViewBindings.findChildViewById(rootView, id);
      if (clColorButton == null) {
        break missingId;
      }

      id = R.id.clLinkAndIconColor;
      ConstraintLayout clLinkAndIconColor = ViewBindings.findChildViewById(rootView, id);
      if (clLinkAndIconColor == null) {
        break missingId;
      }

      // The root cannot be found through findChildViewById, which skips the root view, so it is
      // cast directly; this cast runs before the later lookups, so a wrong root type is reported
      // before any missing view that follows.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clTitlesHeaders;
      ConstraintLayout clTitlesHeaders = ViewBindings.findChildViewById(rootView, id);
      if (clTitlesHeaders == null) {
        break missingId;
      }

      id = R.id.cvBackgroundChange;
      CardView cvBackgroundChange = ViewBindings.findChildViewById(rootView, id);
      if (cvBackgroundChange == null) {
        break missingId;
      }

      id = R.id.cvButtonExample;
      CardView cvButtonExample = ViewBindings.findChildViewById(rootView, id);
      if (cvButtonExample == null) {
        break missingId;
      }

      id = R.id.cvSave;
      MaterialCardView cvSave = ViewBindings.findChildViewById(rootView, id);
      if (cvSave == null) {
        break missingId;
      }

      id = R.id.cvServices;
      MaterialCardView cvServices = ViewBindings.findChildViewById(rootView, id);
      if (cvServices == null) {
        break missingId;
      }

      id = R.id.cvSpecialists;
      MaterialCardView cvSpecialists = ViewBindings.findChildViewById(rootView, id);
      if (cvSpecialists == null) {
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

      id = R.id.ivAlert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.ivArrowAlertLeft;
      ImageView ivArrowAlertLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowAlertLeft == null) {
        break missingId;
      }

      id = R.id.ivArrowAlertRight;
      ImageView ivArrowAlertRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowAlertRight == null) {
        break missingId;
      }

      id = R.id.ivArrowLeft;
      ImageView ivArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivOnlineEntry;
      ImageView ivOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineEntry == null) {
        break missingId;
      }

      id = R.id.removeImage;
      ImageView removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvBackgroundAlertDescription;
      TextView tvBackgroundAlertDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundAlertDescription == null) {
        break missingId;
      }

      id = R.id.tvBackgroundDescription;
      TextView tvBackgroundDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDescription == null) {
        break missingId;
      }

      id = R.id.tvBackgroundTitle;
      TextView tvBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundTitle == null) {
        break missingId;
      }

      id = R.id.tvChangeColorButton;
      TextView tvChangeColorButton = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeColorButton == null) {
        break missingId;
      }

      id = R.id.tvChangeIconAndLinkColor;
      TextView tvChangeIconAndLinkColor = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeIconAndLinkColor == null) {
        break missingId;
      }

      id = R.id.tvDescriptionColorButton;
      TextView tvDescriptionColorButton = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionColorButton == null) {
        break missingId;
      }

      id = R.id.tvDescriptionLinkAndIconColor;
      TextView tvDescriptionLinkAndIconColor = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionLinkAndIconColor == null) {
        break missingId;
      }

      id = R.id.tvDescriptionTitlesHeaders;
      TextView tvDescriptionTitlesHeaders = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTitlesHeaders == null) {
        break missingId;
      }

      id = R.id.tvExample;
      TextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tvTitleColorButton;
      TextView tvTitleColorButton = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleColorButton == null) {
        break missingId;
      }

      id = R.id.tvTitleLinkAndIconColor;
      TextView tvTitleLinkAndIconColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLinkAndIconColor == null) {
        break missingId;
      }

      id = R.id.tvTitleSave;
      TextView tvTitleSave = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSave == null) {
        break missingId;
      }

      id = R.id.tvTitleServices;
      TextView tvTitleServices = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleServices == null) {
        break missingId;
      }

      id = R.id.tvTitleSpecialists;
      TextView tvTitleSpecialists = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSpecialists == null) {
        break missingId;
      }

      id = R.id.tvTitleTitlesHeaders;
      TextView tvTitleTitlesHeaders = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTitlesHeaders == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the argument order here must match the
      // constructor's parameter list exactly, since several neighbours share a type and a swap
      // would still compile.
      return new FragmentDesignSettingsBinding((ConstraintLayout) rootView, clBackgroundSettings,
          clButton, clColorButton, clLinkAndIconColor, clMain, clTitlesHeaders, cvBackgroundChange,
          cvButtonExample, cvSave, cvServices, cvSpecialists, guidelineVerticalEnd,
          guidelineVerticalStart, ivAlert, ivArrowAlertLeft, ivArrowAlertRight, ivArrowLeft,
          ivArrowRight, ivBackground, ivOnlineEntry, removeImage, scrollView,
          tvBackgroundAlertDescription, tvBackgroundDescription, tvBackgroundTitle,
          tvChangeColorButton, tvChangeIconAndLinkColor, tvDescriptionColorButton,
          tvDescriptionLinkAndIconColor, tvDescriptionTitlesHeaders, tvExample, tvTitleColorButton,
          tvTitleLinkAndIconColor, tvTitleSave, tvTitleServices, tvTitleSpecialists,
          tvTitleTitlesHeaders);
    }
    // Only the first missing id is reported; for example, if clTitlesHeaders were absent, id would
    // still be R.id.clTitlesHeaders, and getResourceName returns its full name in the
    // package:type/entry form ending in id/clTitlesHeaders.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that the layout lacks a view this binding requires, and the
    // message names that view so the layout can be checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
