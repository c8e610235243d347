/*
 * Binds the list_item_filter_template layout. Its root ConstraintLayout is exposed as clTemplate,
 * alongside a background image, a guideline, a check icon, a separator and a title. bind looks up
 * the five child views by ID, takes clTemplate straight from the root, and builds the binding. The
 * first missing child ends bind with a NullPointerException naming that ID.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemFilterTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Guideline backgroundEndGuideLine;

  /**
   * This is the same object as the private root, so getRoot and clTemplate return one view.
   */
  @NonNull
  public final ConstraintLayout clTemplate;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvTemplateTitle;

  private ListItemFilterTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull Guideline backgroundEndGuideLine,
      @NonNull ConstraintLayout clTemplate, @NonNull ImageView ivCheck, @NonNull View separator,
      @NonNull TextView tvTemplateTitle) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundEndGuideLine = backgroundEndGuideLine;
    this.clTemplate = clTemplate;
    this.ivCheck = ivCheck;
    this.separator = separator;
    this.tvTemplateTitle = tvTemplateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves only for layout params during inflation. Attaching happens afterwards and
   * needs a non-null parent.
   */
  @NonNull
  public static ListItemFilterTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_filter_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterTemplateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID
    // can be reported.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundEndGuideLine;
      Guideline backgroundEndGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (backgroundEndGuideLine == null) {
        break missingId;
      }

      // clTemplate is taken as the root itself, so it is cast rather than looked up. This cast
      // runs before the later lookups, so a root that is not a ConstraintLayout fails here with
      // ClassCastException while ivCheck, separator and tvTemplateTitle are still unchecked.
      ConstraintLayout clTemplate = (ConstraintLayout) rootView;

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvTemplateTitle;
      TextView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      return new ListItemFilterTemplateBinding((ConstraintLayout) rootView, background,
          backgroundEndGuideLine, clTemplate, ivCheck, separator, tvTemplateTitle);
    }
    // If only tvTemplateTitle is missing, every earlier lookup has passed and the message names
    // tvTemplateTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
