/*
 * Wraps the fragment_album layout, a RelativeLayout root with one ViewPager child, so callers
 * reach the pager through a field. The inflate overloads inflate the layout detached, optionally
 * add the root to a parent and pass it to bind. bind either finds the pager or throws a
 * NullPointerException naming its id.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.beauty.business.legacy.R;

/**
 * Binding for fragment_album, whose only required child is garnetixAdPager.
 */
public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager garnetixAdPager;

  private FragmentAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager garnetixAdPager) {
    this.rootView = rootView;
    this.garnetixAdPager = garnetixAdPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // With a single required child, no labeled block is needed: the one failed lookup throws at
    // once, and getResourceName gives the id in package:id/name form.
    int id = R.id.garnetix_ad_pager;
    ViewPager garnetixAdPager = ViewBindings.findChildViewById(rootView, id);
    if (garnetixAdPager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast requires the root to be a RelativeLayout; any other root view throws
    // ClassCastException.
    return new FragmentAlbumBinding((RelativeLayout) rootView, garnetixAdPager);
  }
}
