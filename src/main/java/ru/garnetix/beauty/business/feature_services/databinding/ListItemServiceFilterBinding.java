/*
 * Gives typed access to list_item_service_filter, a RelativeLayout root holding a CheckBox and a
 * TextView. inflate creates the tree and calls bind. bind finds both children by id, cb_filter
 * before tv_name, and throws NullPointerException naming the first one missing.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_services.R;

public final class ListItemServiceFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbFilter;

  @NonNull
  public final TextView tvName;

  private ListItemServiceFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbFilter, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbFilter = cbFilter;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view is added only below and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_service_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup. For example, if cb_filter exists but tv_name does not, id ends
    // as R.id.tv_name and the exception names that view.
    missingId: {
      id = R.id.cb_filter;
      CheckBox cbFilter = ViewBindings.findChildViewById(rootView, id);
      if (cbFilter == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both children were found; the root must be a RelativeLayout or the cast throws
      // ClassCastException.
      return new ListItemServiceFilterBinding((RelativeLayout) rootView, cbFilter, tvName);
    }
    // getResourceName gives the package:id/name form of the failed id used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
