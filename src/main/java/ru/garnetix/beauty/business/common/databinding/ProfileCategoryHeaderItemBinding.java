/*
 * Binds the profile_category_header_item layout, whose root is a ConstraintLayout holding one
 * required TextView. inflate builds the layout and delegates to bind, which stores the root and
 * that TextView in the instance.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ProfileCategoryHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerName;

  private ProfileCategoryHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerName) {
    this.rootView = rootView;
    this.headerName = headerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCategoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCategoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call must return the new root, not parent, so attachment is deferred to the addView call
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_category_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCategoryHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the single lookup; if it fails, id still holds this value when control reaches the
      // exception below.
      id = R.id.header_name;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a ConstraintLayout, even when
      // header_name is present.
      return new ProfileCategoryHeaderItemBinding((ConstraintLayout) rootView, headerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
