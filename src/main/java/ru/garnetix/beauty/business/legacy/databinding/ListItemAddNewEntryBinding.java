/*
 * Binds the list_item_add_new_entry layout, whose only bound view is its RelativeLayout root,
 * exposed both by getRoot and as timeHeader. Both inflate methods end in bind, which makes no id
 * lookups. bind therefore fails only on a null root or on a root of another type.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemAddNewEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout timeHeader;

  private ListItemAddNewEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout timeHeader) {
    this.rootView = rootView;
    this.timeHeader = timeHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddNewEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddNewEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_add_new_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddNewEntryBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding whose fields are both null
    // would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // timeHeader is the root itself, the same object that getRoot returns.
    RelativeLayout timeHeader = (RelativeLayout) rootView;

    return new ListItemAddNewEntryBinding((RelativeLayout) rootView, timeHeader);
  }
}
