/*
 * Wraps the photo preview layout, a FrameLayout root holding one ViewPager2, in an object that
 * exposes both views as fields. Both inflate overloads lead into bind. bind looks the pager up
 * once and either builds the binding or throws, so a caller never holds a binding with a null
 * pager.
 */
package ru.garnetix.beauty.business.feature_photo_preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.garnetix.beauty.business.feature_photo_preview.R;

public final class FragmentPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 imagePager;

  private FragmentPhotoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 imagePager) {
    this.rootView = rootView;
    this.imagePager = imagePager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit that parent, while
    // false defers attaching. The root is added by hand below only when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives the failure path one exit: break skips the constructor and lands on
    // the throw with id set to the absent view.
    missingId: {
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, R.id.image_pager);
      if (imagePager == null) {
        id = R.id.image_pager;
        break missingId;
      }

      return new FragmentPhotoPreviewBinding((FrameLayout) rootView, imagePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
