/*
 * Binds the fragment_add_city layout, whose ConstraintLayout root contains a city-name field, a
 * region row with title, value and arrow icon, description cards, an add button and two vertical
 * guidelines. inflate inflates the layout and hands the root to bind. bind looks up eleven
 * children by id in a fixed sequence, reuses the root itself as mainLayout, and throws on the
 * first child it cannot find.
 */
package ru.garnetix.beauty.business.feature_address.databinding;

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

import ru.garnetix.beauty.business.feature_address.R;

/**
 * Unlike the dialog bindings, its root is a ConstraintLayout, so getRoot returns that type.
 */
public final class FragmentAddCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddCity;

  @NonNull
  public final EditText cityName;

  @NonNull
  public final CardView cvCityName;

  @NonNull
  public final CardView cvRegion;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final ImageView ivRegionArrow;

  @NonNull
  public final CardView mainDescription;

  /**
   * Refers to the same object as rootView, since bind fills it with the root instead of a
   * looked-up child.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView settingsDescription;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvRegionTitle;

  /**
   * Receives rootView and mainLayout as two arguments even though bind passes the same view for
   * both.
   */
  private FragmentAddCityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAddCity,
      @NonNull EditText cityName, @NonNull CardView cvCityName, @NonNull CardView cvRegion,
      @NonNull Guideline guidelineVerticalEnd, @NonNull Guideline guidelineVerticalStart,
      @NonNull ImageView ivRegionArrow, @NonNull CardView mainDescription,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView settingsDescription,
      @NonNull TextView tvRegion, @NonNull TextView tvRegionTitle) {
    this.rootView = rootView;
    this.btnAddCity = btnAddCity;
    this.cityName = cityName;
    this.cvCityName = cvCityName;
    this.cvRegion = cvRegion;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.ivRegionArrow = ivRegionArrow;
    this.mainDescription = mainDescription;
    this.mainLayout = mainLayout;
    this.settingsDescription = settingsDescription;
    this.tvRegion = tvRegion;
    this.tvRegionTitle = tvRegionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation via addView, so a true flag needs a non-null
    // parent; the inflater itself never attaches.
    View root = inflater.inflate(R.layout.fragment_add_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The block's only normal exit is the return; each failed check breaks to the exception that
    // follows.
    missingId: {
      id = R.id.btnAddCity;
      TextView btnAddCity = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCity == null) {
        break missingId;
      }

      id = R.id.cityName;
      EditText cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.cvCityName;
      CardView cvCityName = ViewBindings.findChildViewById(rootView, id);
      if (cvCityName == null) {
        break missingId;
      }

      id = R.id.cvRegion;
      CardView cvRegion = ViewBindings.findChildViewById(rootView, id);
      if (cvRegion == null) {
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

      id = R.id.ivRegionArrow;
      ImageView ivRegionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRegionArrow == null) {
        break missingId;
      }

      id = R.id.main_description;
      CardView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      // mainLayout needs no lookup or null check because it is the root itself; the cast throws
      // ClassCastException if the root is not a ConstraintLayout, and id keeps main_description's
      // value since it is not updated here.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // Checks continue after the root is taken, so a missing settings_description is still
      // reported by its own id.
      id = R.id.settings_description;
      TextView settingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingsDescription == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tvRegionTitle;
      TextView tvRegionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionTitle == null) {
        break missingId;
      }

      return new FragmentAddCityBinding((ConstraintLayout) rootView, btnAddCity, cityName,
          cvCityName, cvRegion, guidelineVerticalEnd, guidelineVerticalStart, ivRegionArrow,
          mainDescription, mainLayout, settingsDescription, tvRegion, tvRegionTitle);
    }
    // For example, with cvRegion absent the lookups stop after btnAddCity, cityName and cvCityName
    // succeed, and the message names id/cvRegion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
