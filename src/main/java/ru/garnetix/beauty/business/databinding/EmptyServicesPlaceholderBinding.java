/*
 * Binds the empty_services_placeholder layout, whose root is a ConstraintLayout, to seventeen
 * typed view references. Control runs from either inflate overload into bind, which resolves the
 * ids in declaration order and passes all of the views to the private constructor. The first id
 * that cannot be found ends the lookup with an exception carrying that id's name.
 * servicePlaceHolder is a ConstraintLayout found by id below the root and is held separately from
 * rootView. Instances hold only final references, so binding a new hierarchy means calling bind
 * again with its root.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class EmptyServicesPlaceholderBinding implements ViewBinding {
  /**
   * Root of the inflated placeholder; getRoot returns it typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a TextView, so whatever acts as the add-service control here is a text view, and any
   * listener attaches to it.
   */
  @NonNull
  public final TextView btnAddServicePlaceHolder;

  @NonNull
  public final ImageView ivCategories;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final ImageView ivGlobe;

  @NonNull
  public final ImageView ivList;

  /**
   * A ConstraintLayout nested inside the root, referenced on its own so callers can address that
   * inner group apart from rootView.
   */
  @NonNull
  public final ConstraintLayout servicePlaceHolder;

  @NonNull
  public final TextView tvCategoriesDescriptionPlaceHolder;

  @NonNull
  public final TextView tvCategoriesPlaceHolder;

  @NonNull
  public final TextView tvDescriptionAndPhotoPlaceHolder;

  @NonNull
  public final TextView tvDescriptionAndPhotoTitle;

  @NonNull
  public final TextView tvDurationAndCostDescriptionPlaceHolder;

  @NonNull
  public final TextView tvDurationAndCostTitle;

  @NonNull
  public final TextView tvOnlineEntryDescriptionPlaceHolder;

  @NonNull
  public final TextView tvOnlineEntryTitle;

  @NonNull
  public final TextView tvServiceDescriptionPlaceHolder;

  @NonNull
  public final TextView tvServicesTitle;

  /**
   * The parameter order must match the argument order in bind exactly. Most parameters share the
   * TextView type, so a swap would still compile but would bind views to the wrong fields.
   */
  private EmptyServicesPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddServicePlaceHolder, @NonNull ImageView ivCategories,
      @NonNull ImageView ivClock, @NonNull ImageView ivDescription, @NonNull ImageView ivGlobe,
      @NonNull ImageView ivList, @NonNull ConstraintLayout servicePlaceHolder,
      @NonNull TextView tvCategoriesDescriptionPlaceHolder,
      @NonNull TextView tvCategoriesPlaceHolder,
      @NonNull TextView tvDescriptionAndPhotoPlaceHolder,
      @NonNull TextView tvDescriptionAndPhotoTitle,
      @NonNull TextView tvDurationAndCostDescriptionPlaceHolder,
      @NonNull TextView tvDurationAndCostTitle,
      @NonNull TextView tvOnlineEntryDescriptionPlaceHolder,
      @NonNull TextView tvOnlineEntryTitle,
      @NonNull TextView tvServiceDescriptionPlaceHolder,
      @NonNull TextView tvServicesTitle) {
    this.rootView = rootView;
    this.btnAddServicePlaceHolder = btnAddServicePlaceHolder;
    this.ivCategories = ivCategories;
    this.ivClock = ivClock;
    this.ivDescription = ivDescription;
    this.ivGlobe = ivGlobe;
    this.ivList = ivList;
    this.servicePlaceHolder = servicePlaceHolder;
    this.tvCategoriesDescriptionPlaceHolder = tvCategoriesDescriptionPlaceHolder;
    this.tvCategoriesPlaceHolder = tvCategoriesPlaceHolder;
    this.tvDescriptionAndPhotoPlaceHolder = tvDescriptionAndPhotoPlaceHolder;
    this.tvDescriptionAndPhotoTitle = tvDescriptionAndPhotoTitle;
    this.tvDurationAndCostDescriptionPlaceHolder = tvDurationAndCostDescriptionPlaceHolder;
    this.tvDurationAndCostTitle = tvDurationAndCostTitle;
    this.tvOnlineEntryDescriptionPlaceHolder = tvOnlineEntryDescriptionPlaceHolder;
    this.tvOnlineEntryTitle = tvOnlineEntryTitle;
    this.tvServiceDescriptionPlaceHolder = tvServiceDescriptionPlaceHolder;
    this.tvServicesTitle = tvServicesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyServicesPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyServicesPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params apply while the
    // inflated layout itself remains the returned view.
    View root = inflater.inflate(R.layout.empty_services_placeholder, parent, false);
    // A true attachToParent with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the seventeen ids one after another. For instance, if the first seven lookups succeed
   * but tvCategoriesDescriptionPlaceHolder is absent, the block breaks with id set to that eighth
   * id, and no binding is created.
   */
  @NonNull
  public static EmptyServicesPlaceholderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAddServicePlaceHolder;
      // A view found under this id but of a class other than TextView fails with
      // ClassCastException at this assignment, before the null check.
      TextView btnAddServicePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (btnAddServicePlaceHolder == null) {
        break missingId;
      }

      id = R.id.ivCategories;
      ImageView ivCategories = ViewBindings.findChildViewById(rootView, id);
      if (ivCategories == null) {
        break missingId;
      }

      id = R.id.ivClock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.ivDescription;
      ImageView ivDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivDescription == null) {
        break missingId;
      }

      id = R.id.ivGlobe;
      ImageView ivGlobe = ViewBindings.findChildViewById(rootView, id);
      if (ivGlobe == null) {
        break missingId;
      }

      id = R.id.ivList;
      ImageView ivList = ViewBindings.findChildViewById(rootView, id);
      if (ivList == null) {
        break missingId;
      }

      id = R.id.servicePlaceHolder;
      ConstraintLayout servicePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (servicePlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvCategoriesDescriptionPlaceHolder;
      TextView tvCategoriesDescriptionPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoriesDescriptionPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvCategoriesPlaceHolder;
      TextView tvCategoriesPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoriesPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvDescriptionAndPhotoPlaceHolder;
      TextView tvDescriptionAndPhotoPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionAndPhotoPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvDescriptionAndPhotoTitle;
      TextView tvDescriptionAndPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionAndPhotoTitle == null) {
        break missingId;
      }

      id = R.id.tvDurationAndCostDescriptionPlaceHolder;
      TextView tvDurationAndCostDescriptionPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationAndCostDescriptionPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvDurationAndCostTitle;
      TextView tvDurationAndCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationAndCostTitle == null) {
        break missingId;
      }

      id = R.id.tvOnlineEntryDescriptionPlaceHolder;
      TextView tvOnlineEntryDescriptionPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineEntryDescriptionPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvOnlineEntryTitle;
      TextView tvOnlineEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineEntryTitle == null) {
        break missingId;
      }

      id = R.id.tvServiceDescriptionPlaceHolder;
      TextView tvServiceDescriptionPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDescriptionPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvServicesTitle;
      TextView tvServicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServicesTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException after all lookups succeed.
      return new EmptyServicesPlaceholderBinding((ConstraintLayout) rootView,
          btnAddServicePlaceHolder, ivCategories, ivClock, ivDescription, ivGlobe, ivList,
          servicePlaceHolder, tvCategoriesDescriptionPlaceHolder, tvCategoriesPlaceHolder,
          tvDescriptionAndPhotoPlaceHolder, tvDescriptionAndPhotoTitle,
          tvDurationAndCostDescriptionPlaceHolder, tvDurationAndCostTitle,
          tvOnlineEntryDescriptionPlaceHolder, tvOnlineEntryTitle, tvServiceDescriptionPlaceHolder,
          tvServicesTitle);
    }
    // Converts the id that failed into its resource name so the message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
