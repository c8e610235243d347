/*
 * Binds the finance-type list row: a RelativeLayout root with one text view for the type name.
 * inflate passes the newly inflated row to bind, which throws a NullPointerException naming the
 * text view's ID if that view cannot be found.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemFinanceTypeBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView tvTypeName;

  private ListItemFinanceTypeBinding(RelativeLayout rootView, TextView tvTypeName) {
    this.rootView = rootView;
    this.tvTypeName = tvTypeName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemFinanceTypeBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the row is only created and left detached.
    return inflate(inflater, null, false);
  }

  public static ListItemFinanceTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the row, not the parent, is returned. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_finance_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemFinanceTypeBinding bind(View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.tvTypeName;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // Succeeds only when the root is a RelativeLayout; otherwise the cast throws.
      return new ListItemFinanceTypeBinding((RelativeLayout) rootView, tvTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
