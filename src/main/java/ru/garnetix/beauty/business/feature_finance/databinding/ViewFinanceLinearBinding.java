/*
 * Wraps a card layout and exposes its LinearLayoutCompat container as llItemsContainer. inflate
 * creates the card from its layout resource and delegates to bind. bind finds the container and
 * throws with the container's resource name if it is absent.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFinanceLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the card its layout params without attaching it. The addView below runs
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_finance_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFinanceLinearBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.llItemsContainer;
      LinearLayoutCompat llItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llItemsContainer == null) {
        break missingId;
      }

      // The cast happens only after the container is found, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view error.
      return new ViewFinanceLinearBinding((CardView) rootView, llItemsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
