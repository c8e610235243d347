/*
 * Wraps an inflated fragment_design_settings layout and holds its root ConstraintLayout plus
 * thirty-seven typed views as final fields. The inflate overloads create the view tree and hand it
 * to bind. bind resolves thirty-six of the views by id and takes the remaining one, clMain, from
 * the root itself. A view that is not found stops construction with a NullPointerException naming
 * the first missing id in bind's lookup order, so a binding that exists always has every field
 * non-null.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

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

import ru.garnetix.beauty.business.feature_online_booking.R;

/**
 * This class keeps no state beyond the view references fixed at construction, and it never changes
 * the views it holds.
 */
public final class FragmentDesignSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each ConstraintLayout field except clMain comes from a lookup by the id of the same name. The
   * element under that id must be a ConstraintLayout, or the typed assignment in bind throws
   * ClassCastException.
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
   * bind does not look this up by id; it is the root view itself. It is therefore the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clTitlesHeaders;

  /**
   * These two fields are typed CardView, while the three fields that follow are MaterialCardView.
   * Swapping an element's type in the layout without changing the field type here breaks the
   * assignment in bind.
   */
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

  /**
   * These are the two Guideline views found by id. bind treats them as required like every other
   * child, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  /**
   * The eight ImageView fields, including removeImage, are each resolved by the id of the same
   * name and must be ImageView instances or subclasses.
   */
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

  /**
   * This is typed NestedScrollView, not the framework ScrollView used by the other binding, so the
   * layout element under this id must match that type.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The fifteen TextView fields are each found by their own id and checked in alphabetical order
   * of name in bind. A missing one is reported only after every earlier lookup has succeeded.
   */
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
   * The constructor is private and assigns each argument to its field unchanged. The argument
   * order must match the call at the end of bind, since many parameters share a type and a swap
   * would not be caught at compile time.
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
    // It returns the stored root, which is the same instance held in clMain.
    return rootView;
  }

  @NonNull
  public static FragmentDesignSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and attachToParent false, so the returned root has no
    // parent and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, so it returns the inflated root and not the
    // parent. When parent is non-null it is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_design_settings, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesignSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    // Each lookup sets id first and breaks out on null, so after the block id holds the first id
    // that was not found.
    missingId: {
      id = R.id.clBackgroundSettings;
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

      // The cast runs mid-sequence, so a non-ConstraintLayout root throws ClassCastException here,
      // before the later lookups run. It does not break the block, so id keeps the
      // clLinkAndIconColor value.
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
      // findChildViewById returns the view typed as the variable declares. A view of a different
      // class under R.id.cvSave therefore fails at this assignment instead of returning null.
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

      // This lookup and every earlier one have already succeeded before scrollView is checked. A
      // layout missing both scrollView and ivAlert reports ivAlert, because ivAlert is checked
      // first.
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

      // This is the last lookup. If it succeeds, control falls through to the constructor call,
      // and the code after the block is skipped.
      id = R.id.tvTitleTitlesHeaders;
      TextView tvTitleTitlesHeaders = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTitlesHeaders == null) {
        break missingId;
      }

      // The root is cast again for rootView while clMain already holds the same cast reference, so
      // both fields point to one object.
      return new FragmentDesignSettingsBinding((ConstraintLayout) rootView, clBackgroundSettings,
          clButton, clColorButton, clLinkAndIconColor, clMain, clTitlesHeaders, cvBackgroundChange,
          cvButtonExample, cvSave, cvServices, cvSpecialists, guidelineVerticalEnd,
          guidelineVerticalStart, ivAlert, ivArrowAlertLeft, ivArrowAlertRight, ivArrowLeft,
          ivArrowRight, ivBackground, ivOnlineEntry, removeImage, scrollView,
          tvBackgroundAlertDescription, tvBackgroundDescription, tvBackgroundTitle,
          tvChangeColorButton, tvChangeIconAndLinkColor, tvDescriptionColorButton,
          tvDescriptionLinkAndIconColor, tvDescriptionTitlesHeaders, tvExample,
          tvTitleColorButton, tvTitleLinkAndIconColor, tvTitleSave, tvTitleServices,
          tvTitleSpecialists, tvTitleTitlesHeaders);
    }
    // This line runs only after a break. id names the missing view, and getResourceName turns it
    // into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException whose message ends with the resource name,
    // so callers see which view the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
