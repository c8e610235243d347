/*
 * Wraps the sales_date_item layout, whose only required child is the header text. inflate builds
 * the layout and calls bind, which checks for the header and casts the root to ConstraintLayout.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sales_analytics.R;

public final class SalesDateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  private SalesDateItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching. attachToParent then decides whether addView
    // runs, and it requires a non-null parent when true.
    View root = inflater.inflate(R.layout.sales_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesDateItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      // With a single child, the labeled block reduces to one check. A missing header exits to the
      // throw with id set to R.id.header.
      if (header == null) {
        break missingId;
      }

      return new SalesDateItemBinding((ConstraintLayout) rootView, header);
    }
    // The message carries the full resource name of the missing id, so a layout lacking header
    // reports that name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
