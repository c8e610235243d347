/*
 * Holds references to a publication pager page from fragment_publication_pager: activate and
 * cancel buttons, an empty_layout LinearLayout with a RecyclerView, and a requirements TextView.
 * inflate builds the layout and passes its RelativeLayout root to bind, which checks the five
 * children in order and throws a NullPointerException naming the first missing id. The ids
 * activate_button, empty_layout and empty_list are the same R.id constants
 * FragmentPremiumPagerBinding uses; this works because each bind searches only inside its own
 * root.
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

public final class FragmentPublicationPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * activateButton and cancelButton are plain TextViews; the holder attaches no listeners to them.
   */
  @NonNull
  public final TextView activateButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView emptyList;

  @NonNull
  public final TextView requirements;

  /**
   * Private; bind passes the five views in lookup order once all are non-null.
   */
  private FragmentPublicationPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activateButton, @NonNull TextView cancelButton,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView emptyList,
      @NonNull TextView requirements) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.cancelButton = cancelButton;
    this.emptyLayout = emptyLayout;
    this.emptyList = emptyList;
    this.requirements = requirements;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicationPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicationPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_publication_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicationPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set, which skips construction.
    missingId: {
      id = R.id.activate_button;
      TextView activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_list;
      RecyclerView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      // requirements is looked up last, so if it and an earlier view were both missing, the error
      // would name the earlier one.
      id = R.id.requirements;
      TextView requirements = ViewBindings.findChildViewById(rootView, id);
      if (requirements == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found.
      return new FragmentPublicationPagerBinding((RelativeLayout) rootView, activateButton,
          cancelButton, emptyLayout, emptyList, requirements);
    }
    // The message includes the resource name; a missing cancel_button gives a name ending in
    // id/cancel_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
