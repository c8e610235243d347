/*
 * Holds references to a profile category list screen from fragment_profile_category_list: two
 * RecyclerViews named filter and list, an emptyPlaceholder LinearLayout and a btnGoToProfile
 * TextView. inflate builds the layout and passes its RelativeLayout root to bind, which resolves
 * the four children by id and throws, naming the first one that is absent. Showing the placeholder
 * instead of the list is left to the caller, because the binding sets no visibility.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class FragmentProfileCategoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnGoToProfile;

  @NonNull
  public final LinearLayout emptyPlaceholder;

  /**
   * filter and list are separate RecyclerViews, so each gets its own adapter and layout setup from
   * the caller.
   */
  @NonNull
  public final RecyclerView filter;

  @NonNull
  public final RecyclerView list;

  /**
   * Private; only bind calls it, with four views already checked for null.
   */
  private FragmentProfileCategoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnGoToProfile, @NonNull LinearLayout emptyPlaceholder,
      @NonNull RecyclerView filter, @NonNull RecyclerView list) {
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
    // The parent only supplies LayoutParams here; attaching happens below so that bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_profile_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileCategoryListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block funnels every missing view to one throw, with id naming the view that
    // failed.
    missingId: {
      // The lookup order sets which id is reported: with both btnGoToProfile and list missing, the
      // message names btnGoToProfile.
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

      // The cast runs only after all four children are found, so a missing child is reported
      // before a wrong root type.
      return new FragmentProfileCategoryListBinding((RelativeLayout) rootView, btnGoToProfile,
          emptyPlaceholder, filter, list);
    }
    // getResourceName gives the full package:type/entry name, so a missing list is reported with a
    // name ending in id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
