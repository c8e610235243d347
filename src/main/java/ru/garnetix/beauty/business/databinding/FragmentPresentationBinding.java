/*
 * Wraps the fragment_presentation layout, rooted in a RelativeLayout, exposing its pager, its page
 * indicator list and its skip and start buttons. The inflate methods produce the root and hand it
 * to bind, which can also be called on its own. bind looks up each child in order and throws a
 * NullPointerException naming the first missing ID. The presentation field is the root view
 * itself, so it and getRoot() return the same object.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.WrapContentViewPager;

public final class FragmentPresentationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView pagerIndicator;

  @NonNull
  public final RelativeLayout presentation;

  @NonNull
  public final WrapContentViewPager presentationPager;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView startButton;

  private FragmentPresentationBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView pagerIndicator, @NonNull RelativeLayout presentation,
      @NonNull WrapContentViewPager presentationPager, @NonNull TextView skip,
      @NonNull TextView startButton) {
    this.rootView = rootView;
    this.pagerIndicator = pagerIndicator;
    this.presentation = presentation;
    this.presentationPager = presentationPager;
    this.skip = skip;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresentationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params and the root is not attached here, so bind always
    // receives the RelativeLayout root.
    View root = inflater.inflate(R.layout.fragment_presentation, parent, false);
    // parent has to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresentationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so the throw below reports the view that was not
    // found. The indicator is checked first.
    missingId: {
      id = R.id.pager_indicator;
      RecyclerView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // presentation is taken from the root by casting rather than by a child lookup, so it never
      // triggers the missing-view path. A root that is not a RelativeLayout throws
      // ClassCastException here, before the pager is checked.
      RelativeLayout presentation = (RelativeLayout) rootView;

      id = R.id.presentation_pager;
      WrapContentViewPager presentationPager = ViewBindings.findChildViewById(rootView, id);
      if (presentationPager == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.startButton;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as presentation.
      return new FragmentPresentationBinding((RelativeLayout) rootView, pagerIndicator,
          presentation, presentationPager, skip, startButton);
    }
    // The resource name of the failed ID goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
