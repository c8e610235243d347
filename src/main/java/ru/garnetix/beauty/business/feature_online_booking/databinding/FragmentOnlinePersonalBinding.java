/*
 * Holds typed references to the twelve named views of the fragment_online_personal layout, whose
 * root is a RelativeLayout; they include a ViewPager2, two RecyclerViews and a NestedScrollView.
 * Either inflate overload builds the tree without attaching it and may add it to a parent. The
 * tree then goes to bind, which looks up each id in order and builds the instance only when all
 * are found. A missing view ends in a NullPointerException that names it.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.garnetix.beauty.business.feature_online_booking.R;

public final class FragmentOnlinePersonalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is non-null once the object is built, since the private constructor runs
   * only after every lookup in bind has succeeded.
   */
  @NonNull
  public final RecyclerView features;

  @NonNull
  public final ImageView googlePlay;

  @NonNull
  public final NestedScrollView nsvBrand;

  /**
   * pager and pagerIndicator are separate views, and nothing here links them, so keeping the
   * indicator in step with the current page is left to the caller.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView pagerIndicator;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDevPrice;

  @NonNull
  public final TextView tvDevTitle;

  @NonNull
  public final TextView tvUpdateDescription;

  @NonNull
  public final TextView tvUpdatePrice;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView write;

  /**
   * The arguments are positional and several are TextViews; bind must pass them in the declared
   * order, or the fields point at the wrong views with no compile error.
   */
  private FragmentOnlinePersonalBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView features, @NonNull ImageView googlePlay,
      @NonNull NestedScrollView nsvBrand, @NonNull ViewPager2 pager,
      @NonNull RecyclerView pagerIndicator, @NonNull TextView tvDescription,
      @NonNull TextView tvDevPrice, @NonNull TextView tvDevTitle,
      @NonNull TextView tvUpdateDescription, @NonNull TextView tvUpdatePrice,
      @NonNull TextView tvUpdateTitle, @NonNull TextView write) {
    this.rootView = rootView;
    this.features = features;
    this.googlePlay = googlePlay;
    this.nsvBrand = nsvBrand;
    this.pager = pager;
    this.pagerIndicator = pagerIndicator;
    this.tvDescription = tvDescription;
    this.tvDevPrice = tvDevPrice;
    this.tvDevTitle = tvDevTitle;
    this.tvUpdateDescription = tvUpdateDescription;
    this.tvUpdatePrice = tvUpdatePrice;
    this.tvUpdateTitle = tvUpdateTitle;
    this.write = write;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlinePersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from LayoutInflater, so the layout_
    // attributes on the layout's root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlinePersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root that bind
    // expects; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_online_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlinePersonalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is written before each lookup, so a break leaves it on the first missing view. For
    // instance, if pager_indicator is missing, bind stops at that step after features,
    // google_play, nsvBrand and pager were found, and the throw reports pager_indicator.
    missingId: {
      id = R.id.features;
      RecyclerView features = ViewBindings.findChildViewById(rootView, id);
      if (features == null) {
        break missingId;
      }

      id = R.id.google_play;
      ImageView googlePlay = ViewBindings.findChildViewById(rootView, id);
      if (googlePlay == null) {
        break missingId;
      }

      id = R.id.nsvBrand;
      NestedScrollView nsvBrand = ViewBindings.findChildViewById(rootView, id);
      if (nsvBrand == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      RecyclerView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_devPrice;
      TextView tvDevPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevPrice == null) {
        break missingId;
      }

      id = R.id.tv_devTitle;
      TextView tvDevTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDevTitle == null) {
        break missingId;
      }

      id = R.id.tv_updateDescription;
      TextView tvUpdateDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDescription == null) {
        break missingId;
      }

      id = R.id.tv_updatePrice;
      TextView tvUpdatePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePrice == null) {
        break missingId;
      }

      id = R.id.tv_updateTitle;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.write;
      TextView write = ViewBindings.findChildViewById(rootView, id);
      if (write == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another type throws
      // ClassCastException only after all the lookups have passed.
      return new FragmentOnlinePersonalBinding((RelativeLayout) rootView, features, googlePlay,
          nsvBrand, pager, pagerIndicator, tvDescription, tvDevPrice, tvDevTitle,
          tvUpdateDescription, tvUpdatePrice, tvUpdateTitle, write);
    }
    // getResourceName gives the readable name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
