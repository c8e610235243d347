/*
 * Inflates or wraps fragment_profile_category_list and exposes its RelativeLayout root plus four
 * required child views. inflate builds the view tree and hands it to bind, which looks up each
 * view by id in a fixed order and builds the binding only when all four are present.
 */
package ru.garnetix.beauty.business.feature_company_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_company_profile.R;

/**
 * Binding for fragment_profile_category_list: the filter chips, the category list, the empty placeholder and the profile button.
 */
public final class FragmentProfileCategoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnGoToProfile;

  @NonNull
  public final LinearLayout emptyPlaceholder;

  @NonNull
  public final RecyclerView filter;

  @NonNull
  public final RecyclerView list;

  private FragmentProfileCategoryListBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnGoToProfile, @NonNull LinearLayout emptyPlaceholder, @NonNull RecyclerView filter, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.btnGoToProfile = btnGoToProfile;
    this.emptyPlaceholder = emptyPlaceholder;
    this.filter = filter;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the explicit addView, so
    // the returned view is the layout's own root and not parent.
    View root = inflater.inflate(R.layout.fragment_profile_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileCategoryListBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so at the throw it names the first missing view; for
    // example, with filter absent, btnGoToProfile and emptyPlaceholder are found, id is
    // R.id.filter, and list is never looked up.
    int id;
    missingId: {
      id = R.id.btnGoToProfile;
      TextView btnGoToProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToProfile == null) {
        break missingId;
      }

      id = R.id.emptyPlaceholder;
      LinearLayout emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }

      id = R.id.filter;
      RecyclerView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // ClassCastException rather than with the missing-view error.
      return new FragmentProfileCategoryListBinding((RelativeLayout) rootView, btnGoToProfile, emptyPlaceholder, filter, list);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
