/*
 * Binds a layout with a CardView root and exposes one LinearLayoutCompat child as
 * llItemsContainer. It has the same shape as ViewFinanceLinearBinding and uses the same id,
 * R.id.llItemsContainer, but inflates a different layout resource.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ViewNotificationDashboardLinearBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayoutCompat llItemsContainer;

  private ViewNotificationDashboardLinearBinding(@NonNull CardView rootView,
      @NonNull LinearLayoutCompat llItemsContainer) {
    this.rootView = rootView;
    this.llItemsContainer = llItemsContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationDashboardLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationDashboardLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_notification_dashboard_linear, parent, false);
    if (attachToParent) {
      // Attaching after inflation means parent keeps the view even if bind below then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationDashboardLinearBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.llItemsContainer;
      // ViewFinanceLinearBinding uses the same id; the search runs only under this rootView, so
      // the two layouts' containers do not collide.
      LinearLayoutCompat llItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llItemsContainer == null) {
        break missingId;
      }

      // The root must be a CardView for this cast; getRoot then returns it typed as CardView.
      return new ViewNotificationDashboardLinearBinding((CardView) rootView, llItemsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
