/*
 * Wraps the entry_media_info_item layout, which exposes no child views by id, so the binding holds
 * only its ConstraintLayout root. inflate creates the tree and bind wraps the root without any
 * lookups.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_appointment.R;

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
    // With attachToRoot false the call returns this layout's root, which bind casts; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.entry_media_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryMediaInfoItemBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only check: a null root fails right away with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a ConstraintLayout; any other root type throws a
    // ClassCastException.
    return new EntryMediaInfoItemBinding((ConstraintLayout) rootView);
  }
}
