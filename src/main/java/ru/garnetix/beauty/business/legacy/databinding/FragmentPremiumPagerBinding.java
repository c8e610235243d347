/*
 * Holds references to a premium pager page built from fragment_premium_pager, whose root is a
 * RelativeLayout. The views include an empty_layout LinearLayout, a success_layout RelativeLayout,
 * a RecyclerView and several TextViews. The binding shows or hides none of them, so any switching
 * between those regions is up to the caller. bind finds all nine children by id and throws on the
 * first one that is absent.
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

public final class FragmentPremiumPagerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activateButton;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView emptyList;

  @NonNull
  public final TextView ending;

  @NonNull
  public final TextView extendBtn;

  @NonNull
  public final TextView premiumDescription;

  @NonNull
  public final TextView premiumDetail;

  /**
   * successLayout is a RelativeLayout nested under the root and found by id like the other
   * children; it is a different object from rootView.
   */
  @NonNull
  public final RelativeLayout successLayout;

  @NonNull
  public final TextView tvBefore;

  /**
   * Private; bind passes the nine views in the same order it looked them up.
   */
  private FragmentPremiumPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activateButton, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView emptyList, @NonNull TextView ending, @NonNull TextView extendBtn,
      @NonNull TextView premiumDescription, @NonNull TextView premiumDetail,
      @NonNull RelativeLayout successLayout, @NonNull TextView tvBefore) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.emptyLayout = emptyLayout;
    this.emptyList = emptyList;
    this.ending = ending;
    this.extendBtn = extendBtn;
    this.premiumDescription = premiumDescription;
    this.premiumDetail = premiumDetail;
    this.successLayout = successLayout;
    this.tvBefore = tvBefore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container LayoutParams until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater would return the parent, and bind would
    // search and cast that instead of the layout root.
    View root = inflater.inflate(R.layout.fragment_premium_pager, parent, false);
    // A null parent is only allowed when attachToParent is false, since this branch adds the root
    // to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id holding the missing constant, so one error path
    // serves all nine checks.
    missingId: {
      // activate_button, empty_layout and empty_list are the same R.id constants that
      // FragmentPublicationPagerBinding looks up; this works because each bind searches only
      // inside its own root.
      id = R.id.activate_button;
      TextView activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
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

      id = R.id.ending;
      TextView ending = ViewBindings.findChildViewById(rootView, id);
      if (ending == null) {
        break missingId;
      }

      id = R.id.extend_btn;
      TextView extendBtn = ViewBindings.findChildViewById(rootView, id);
      if (extendBtn == null) {
        break missingId;
      }

      id = R.id.premium_description;
      TextView premiumDescription = ViewBindings.findChildViewById(rootView, id);
      if (premiumDescription == null) {
        break missingId;
      }

      id = R.id.premium_detail;
      TextView premiumDetail = ViewBindings.findChildViewById(rootView, id);
      if (premiumDetail == null) {
        break missingId;
      }

      id = R.id.success_layout;
      RelativeLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.tv_before;
      TextView tvBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvBefore == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the RelativeLayout cast runs last, so missing
      // children are reported before a wrong root type.
      return new FragmentPremiumPagerBinding((RelativeLayout) rootView, activateButton, emptyLayout,
          emptyList, ending, extendBtn, premiumDescription, premiumDetail, successLayout, tvBefore);
    }
    // If extend_btn is missing, the message names extend_btn, not the field name extendBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
