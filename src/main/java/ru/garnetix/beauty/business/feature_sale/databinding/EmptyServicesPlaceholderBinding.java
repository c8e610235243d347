/*
 * Gives typed access to the empty_services_placeholder layout: a ConstraintLayout root with, found
 * below it, a servicePlaceHolder ConstraintLayout, five icon ImageViews, an add-service TextView
 * and ten further TextViews for titles and descriptions. inflate builds the view tree and hands it
 * to bind, which can also be used on a view already inflated. bind looks up all seventeen children
 * one after another and either returns an instance holding them all or throws naming the first one
 * it did not find. The instance only stores references; showing, hiding or filling the placeholder
 * is left to the caller.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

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

import ru.garnetix.beauty.business.feature_sale.R;

public final class EmptyServicesPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a TextView despite the btn prefix, so any click listener or styling is applied
   * through TextView APIs.
   */
  @NonNull
  public final TextView btnAddServicePlaceHolder;

  /**
   * The five ImageViews are required children like the rest; bind throws if any one of them is
   * missing from the layout.
   */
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
   * A ConstraintLayout found below the root, and so a different view from rootView, since
   * findChildViewById only searches the root's descendants.
   */
  @NonNull
  public final ConstraintLayout servicePlaceHolder;

  /**
   * All remaining fields share the TextView type, so the layout ids alone decide which text each
   * one shows; swapping two ids in the layout would still bind without error.
   */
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
   * Parameters are positional and eleven of them are TextViews, so the call in bind must list them
   * in exactly this order; a swap there would compile and silently attach the wrong view to a
   * field.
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
    // No parent is passed, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyServicesPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attaching happens only in the addView step; attachToParent true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.empty_services_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyServicesPlaceholderBinding bind(@NonNull View rootView) {
    // Looks up every required child; on a miss, id holds the one that was not found.
    int id;
    missingId: {
      // Seventeen lookups run in declaration order and stop at the first miss: with
      // btnAddServicePlaceHolder and tvServicesTitle both absent, only btnAddServicePlaceHolder is
      // reported.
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
      // As with every lookup, the generic result is cast on assignment, so an id bound to a view
      // of another type throws ClassCastException here rather than yielding null.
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

      // Argument order mirrors the constructor signature; the root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new EmptyServicesPlaceholderBinding((ConstraintLayout) rootView,
          btnAddServicePlaceHolder, ivCategories, ivClock, ivDescription, ivGlobe, ivList,
          servicePlaceHolder, tvCategoriesDescriptionPlaceHolder, tvCategoriesPlaceHolder,
          tvDescriptionAndPhotoPlaceHolder, tvDescriptionAndPhotoTitle,
          tvDurationAndCostDescriptionPlaceHolder, tvDurationAndCostTitle,
          tvOnlineEntryDescriptionPlaceHolder, tvOnlineEntryTitle,
          tvServiceDescriptionPlaceHolder, tvServicesTitle);
    }
    // getResourceName gives the full package:id/entry name, for example one ending in id/ivClock
    // when that lookup is the first to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
