/*
 * Binds one menu row to typed references: a RelativeLayout root with a key text, a value text and
 * a separator view. Inflate loads list_item_menu and bind checks the three children in the order
 * key, value, separator. A binding exists only when all three are found.
 */
package ru.garnetix.beauty.business.feature_permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_permission.R;

public final class ListItemMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvSingleKey;

  @NonNull
  public final TextView tvSingleValue;

  /**
   * This is typed as a plain View, so any widget class declared at vSeparator passes the typed
   * lookup.
   */
  @NonNull
  public final View vSeparator;

  private ListItemMenuBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvSingleKey,
      @NonNull TextView tvSingleValue, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.tvSingleKey = tvSingleKey;
    this.tvSingleValue = tvSingleValue;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is inflated with no container layout params, which a list parent
    // would otherwise supply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the row layout params suited to that parent
    // without adding it. Attaching follows only on request, and only with a non-null parent.
    View root = inflater.inflate(R.layout.list_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The checks run in field order, so a row missing both texts reports tvSingleKey, the first
    // one checked.
    missingId: {
      id = R.id.tvSingleKey;
      TextView tvSingleKey = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleKey == null) {
        break missingId;
      }

      id = R.id.tvSingleValue;
      TextView tvSingleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleValue == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // All three children are non-null at this point, and the root is cast unchecked to
      // RelativeLayout.
      return new ListItemMenuBinding((RelativeLayout) rootView, tvSingleKey, tvSingleValue,
          vSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
