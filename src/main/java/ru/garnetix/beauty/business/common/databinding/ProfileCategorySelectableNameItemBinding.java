/*
 * Binds the profile_category_selectable_name_item layout. bind finds the checkbox image, name
 * text, guideline and separator by id, and uses the root itself as the category container instead
 * of looking it up. inflate builds the layout and defers to bind, and the private constructor then
 * fixes all references.
 */
package ru.garnetix.beauty.business.common.databinding;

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

import ru.garnetix.beauty.business.common.R;

public final class ProfileCategorySelectableNameItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryCheckbox;

  @NonNull
  public final ConstraintLayout categoryContainer;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View profileCategoryNameSeparator;

  /**
   * bind passes the same object as rootView and categoryContainer, so getRoot() and the
   * categoryContainer field always refer to one view.
   */
  private ProfileCategorySelectableNameItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryCheckbox, @NonNull ConstraintLayout categoryContainer,
      @NonNull TextView categoryName, @NonNull Guideline guideline,
      @NonNull View profileCategoryNameSeparator) {
    this.rootView = rootView;
    this.categoryCheckbox = categoryCheckbox;
    this.categoryContainer = categoryContainer;
    this.categoryName = categoryName;
    this.guideline = guideline;
    this.profileCategoryNameSeparator = profileCategoryNameSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCategorySelectableNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCategorySelectableNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call yields this layout's root; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.profile_category_selectable_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCategorySelectableNameItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before the container cast, so a missing checkbox is reported even when the root
      // is not a ConstraintLayout. With the checkbox present, a wrong root type throws
      // ClassCastException at the cast instead.
      id = R.id.category_checkbox;
      ImageView categoryCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (categoryCheckbox == null) {
        break missingId;
      }

      // The root view itself is the category container.
      ConstraintLayout categoryContainer = (ConstraintLayout) rootView;

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Found like any other child; a view of a class other than Guideline under this id fails the
      // cast at this assignment.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.profile_category_name_separator;
      View profileCategoryNameSeparator = ViewBindings.findChildViewById(rootView, id);
      if (profileCategoryNameSeparator == null) {
        break missingId;
      }

      return new ProfileCategorySelectableNameItemBinding((ConstraintLayout) rootView,
          categoryCheckbox, categoryContainer, categoryName, guideline,
          profileCategoryNameSeparator);
    }
    // Example: if only the separator is missing, the three earlier lookups succeed and id ends at
    // profile_category_name_separator, which is then resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
