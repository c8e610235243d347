/*
 * Wraps the views of the empty_services_placeholder layout in one object, so callers reach each
 * child through a typed final field instead of repeated lookups. Callers use inflate, which builds
 * the view tree and hands it to bind, or call bind directly on a tree inflated elsewhere. bind
 * resolves every required child by id and only then runs the private constructor. No field changes
 * after construction, so an instance stays tied to the single view tree it was built from.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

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

import ru.garnetix.beauty.business.feature_services.R;

public final class EmptyServicesPlaceholderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the passed view to ConstraintLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
   * A ConstraintLayout found by id among the root's descendants, so it is a different object from
   * the root that getRoot returns.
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
   * Only bind calls this, and only after every lookup has returned a non-null view; that is what
   * backs the NonNull marks on the public fields.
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
      @NonNull TextView tvOnlineEntryTitle, @NonNull TextView tvServiceDescriptionPlaceHolder,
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
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyServicesPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // attachToRoot is false and attaching is done by hand below, so the returned view is the
    // inflated layout itself rather than the parent.
    View root = inflater.inflate(R.layout.empty_services_placeholder, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so the same id checks apply whether or not the view was
    // attached.
    return bind(root);
  }

  @NonNull
  public static EmptyServicesPlaceholderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error path. id
    // is reassigned before each lookup, so on a break it still holds the id that was not found.
    missingId: {
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when the id is absent or when rootView is not a ViewGroup.
      id = R.id.btnAddServicePlaceHolder;
      TextView btnAddServicePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (btnAddServicePlaceHolder == null) {
        break missingId;
      }

      id = R.id.ivCategories;
      ImageView ivCategories = ViewBindings.findChildViewById(rootView, id);
      if (ivCategories == null) {
        break missingId;
      }

      // Lookups run in field order, and the first null ends the search. For example, if
      // ivCategories resolves but ivClock does not, id is R.id.ivClock at the break, that is the
      // only id reported, and the later ids are never checked.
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

      // Reached only when all seventeen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new EmptyServicesPlaceholderBinding((ConstraintLayout) rootView,
          btnAddServicePlaceHolder, ivCategories, ivClock, ivDescription, ivGlobe, ivList,
          servicePlaceHolder, tvCategoriesDescriptionPlaceHolder, tvCategoriesPlaceHolder,
          tvDescriptionAndPhotoPlaceHolder, tvDescriptionAndPhotoTitle,
          tvDurationAndCostDescriptionPlaceHolder, tvDurationAndCostTitle,
          tvOnlineEntryDescriptionPlaceHolder, tvOnlineEntryTitle,
          tvServiceDescriptionPlaceHolder, tvServicesTitle);
    }
    // Reached only through a break. getResourceName turns the integer id into its full resource
    // name in package:type/entry form, so the message names the missing view rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no caller can ever hold a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
