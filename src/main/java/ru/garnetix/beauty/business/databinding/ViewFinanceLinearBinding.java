/*
 * Binds a layout rooted in a CardView and exposes its one required child, a LinearLayoutCompat,
 * through the public llItemsContainer field; the binding keeps no other state.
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

public final class ViewFinanceLinearBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayoutCompat llItemsContainer;

  private ViewFinanceLinearBinding(@NonNull CardView rootView,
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
  public static ViewFinanceLinearBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached view with no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFinanceLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_finance_linear, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFinanceLinearBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.llItemsContainer;
      LinearLayoutCompat llItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llItemsContainer == null) {
        break missingId;
      }

      // With only one lookup, the sole missing-view message this bind can produce names
      // llItemsContainer; a root that is not a CardView fails on the cast instead.
      return new ViewFinanceLinearBinding((CardView) rootView, llItemsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
