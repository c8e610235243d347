/*
 * Binds the premium pager layout, a RelativeLayout root holding ten child views. Six of them are
 * TextViews; the rest are an empty-state LinearLayout with its RecyclerView, a success
 * RelativeLayout and a NestedScrollView. Callers either inflate the layout or bind an existing
 * tree, then reach each child through a final field. bind resolves all ten children before
 * constructing anything, so a binding either has every field non-null or is never created.
 */
package ru.garnetix.beauty.business.feature_premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_premium.R;

public final class FragmentPremiumPagerBinding implements ViewBinding {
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
  public final NestedScrollView nsvPromotion;

  @NonNull
  public final TextView premiumDescription;

  @NonNull
  public final TextView premiumDetail;

  @NonNull
  public final RelativeLayout successLayout;

  @NonNull
  public final TextView tvBefore;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument.
   */
  private FragmentPremiumPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activateButton, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView emptyList, @NonNull TextView ending, @NonNull TextView extendBtn,
      @NonNull NestedScrollView nsvPromotion, @NonNull TextView premiumDescription,
      @NonNull TextView premiumDetail, @NonNull RelativeLayout successLayout,
      @NonNull TextView tvBefore) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.emptyLayout = emptyLayout;
    this.emptyList = emptyList;
    this.ending = ending;
    this.extendBtn = extendBtn;
    this.nsvPromotion = nsvPromotion;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the root get that parent's layout params without
    // joining it. The optional addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_premium_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumPagerBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first child that could not be found. Every break assigns id
    // first, and id is read only after a break.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both activate_button and
      // tv_before are absent, only activate_button is reported, and restoring it would then expose
      // the tv_before failure on the next run.
      TextView activateButton = ViewBindings.findChildViewById(rootView, R.id.activate_button);
      if (activateButton == null) {
        id = R.id.activate_button;
        break missingId;
      }

      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, R.id.empty_layout);
      if (emptyLayout == null) {
        id = R.id.empty_layout;
        break missingId;
      }

      RecyclerView emptyList = ViewBindings.findChildViewById(rootView, R.id.empty_list);
      if (emptyList == null) {
        id = R.id.empty_list;
        break missingId;
      }

      TextView ending = ViewBindings.findChildViewById(rootView, R.id.ending);
      if (ending == null) {
        id = R.id.ending;
        break missingId;
      }

      TextView extendBtn = ViewBindings.findChildViewById(rootView, R.id.extend_btn);
      if (extendBtn == null) {
        id = R.id.extend_btn;
        break missingId;
      }

      NestedScrollView nsvPromotion = ViewBindings.findChildViewById(rootView, R.id.nsvPromotion);
      if (nsvPromotion == null) {
        id = R.id.nsvPromotion;
        break missingId;
      }

      TextView premiumDescription = ViewBindings.findChildViewById(rootView, R.id.premium_description);
      if (premiumDescription == null) {
        id = R.id.premium_description;
        break missingId;
      }

      TextView premiumDetail = ViewBindings.findChildViewById(rootView, R.id.premium_detail);
      if (premiumDetail == null) {
        id = R.id.premium_detail;
        break missingId;
      }

      RelativeLayout successLayout = ViewBindings.findChildViewById(rootView, R.id.success_layout);
      if (successLayout == null) {
        id = R.id.success_layout;
        break missingId;
      }

      TextView tvBefore = ViewBindings.findChildViewById(rootView, R.id.tv_before);
      if (tvBefore == null) {
        id = R.id.tv_before;
        break missingId;
      }

      // This point is reached only after all ten children are found. A root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-id error.
      return new FragmentPremiumPagerBinding((RelativeLayout) rootView, activateButton, emptyLayout,
          emptyList, ending, extendBtn, nsvPromotion, premiumDescription, premiumDetail,
          successLayout, tvBefore);
    }
    // getResourceName gives the package:type/entry form. For example, a layout lacking
    // success_layout produces a message ending in id/success_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
