/*
 * Binds the fragment_publication_pager layout, whose root is a RelativeLayout, to five typed child
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind finds each
 * child id in order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package ru.garnetix.beauty.business.feature_deals.databinding;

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

import ru.garnetix.beauty.business.feature_deals.R;

public final class FragmentPublicationPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activateButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * Bound without an adapter or layout manager; whoever uses this binding must set both before the
   * list can show items.
   */
  @NonNull
  public final RecyclerView emptyList;

  @NonNull
  public final TextView requirements;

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
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is inflated unattached and then
   * added, so bind receives the layout's own root and not the parent.
   */
  @NonNull
  public static FragmentPublicationPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_publication_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, but it is cast only after all five lookups succeed, so a
   * missing child is reported before a wrong root type can throw ClassCastException.
   */
  @NonNull
  public static FragmentPublicationPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run from activate_button to requirements, and each stops the block at the first null
    // with id left pointing at that view.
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

      id = R.id.requirements;
      TextView requirements = ViewBindings.findChildViewById(rootView, id);
      if (requirements == null) {
        break missingId;
      }

      return new FragmentPublicationPagerBinding((RelativeLayout) rootView, activateButton,
          cancelButton, emptyLayout, emptyList, requirements);
    }
    // Reached only after a break; for a layout lacking requirements, the message ends in
    // id/requirements.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
