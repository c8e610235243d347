/*
 * Holds references to the presentation screen from fragment_presentation: a WrapContentViewPager
 * for the pages, a RecyclerView indicator, and skip and start TextViews. Unlike the sibling
 * bindings, one public field, presentation, is the root itself rather than a child, so getRoot and
 * presentation return the same object. bind resolves the four children in order and throws, naming
 * the first missing id.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.common.base.WrapContentViewPager;
import ru.garnetix.beauty.business.legacy.R;

public final class FragmentPresentationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView pagerIndicator;

  /**
   * Same instance as rootView, so changing visibility or padding through presentation changes the
   * view returned by getRoot.
   */
  @NonNull
  public final RelativeLayout presentation;

  /**
   * WrapContentViewPager is the app's own class from the common base package; the layout element
   * must be of that class, or the typed assignment fails with ClassCastException.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root; a true value would make inflate
    // return the parent.
    View root = inflater.inflate(R.layout.fragment_presentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresentationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set, which skips construction and reaches the throw
    // below.
    missingId: {
      id = R.id.pager_indicator;
      RecyclerView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // The root layout itself is the "presentation" view
      RelativeLayout presentation = (RelativeLayout) rootView;

      // The root was already cast above, after only pager_indicator was checked, so a
      // non-RelativeLayout root fails with ClassCastException before presentation_pager, skip and
      // startButton are checked.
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

      // startButton uses a camelCase id while skip and the pager use snake_case ids; the constant
      // must match the layout id exactly.
      id = R.id.startButton;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same object, which is stored in
      // both rootView and presentation.
      return new FragmentPresentationBinding((RelativeLayout) rootView, pagerIndicator,
          presentation, presentationPager, skip, startButton);
    }
    // If skip is absent, id still equals R.id.skip, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
