/*
 * Inflates or wraps profile_category_filter_item and exposes its CardView root both through
 * getRoot and as container, along with the group_name TextView. bind needs to find only
 * group_name, since container is the root itself.
 */
package ru.garnetix.beauty.business.feature_company_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_company_profile.R;

/**
 * Binding for profile_category_filter_item: a CardView root, also exposed as container, holding the group name.
 */
public final class ProfileCategoryFilterItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, kept as a public field so the card can be reached without
   * calling getRoot.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final TextView groupName;

  private ProfileCategoryFilterItemBinding(@NonNull CardView rootView, @NonNull CardView container, @NonNull TextView groupName) {
    this.rootView = rootView;
    this.container = container;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCategoryFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCategoryFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_category_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCategoryFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any id is set, so a root that is not a CardView throws
      // ClassCastException rather than the missing-view error.
      CardView container = (CardView) rootView;

      id = R.id.group_name;
      // group_name in the layout maps to the groupName field; if it is missing, the code breaks to
      // the throw with id set to R.id.group_name.
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      return new ProfileCategoryFilterItemBinding((CardView) rootView, container, groupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
