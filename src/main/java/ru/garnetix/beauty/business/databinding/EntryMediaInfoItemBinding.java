/*
 * Wraps the entry_media_info_item layout, whose binding exposes only its root ConstraintLayout and
 * no child views. inflate hands the inflated view to bind, which checks it for null and casts it.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.R;

public final class EntryMediaInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private EntryMediaInfoItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryMediaInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntryMediaInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.entry_media_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryMediaInfoItemBinding bind(@NonNull View rootView) {
    // No child ids are looked up, so a null root is the only missing-view case; it throws with the
    // message rootView, and a root that is not a ConstraintLayout fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EntryMediaInfoItemBinding((ConstraintLayout) rootView);
  }
}
