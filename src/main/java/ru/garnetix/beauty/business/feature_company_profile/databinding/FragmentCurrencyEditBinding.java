/*
 * Gives typed access to the currency editing layout, a FrameLayout root with a single ComposeView.
 * inflate creates the layout and passes it to bind. bind requires the currency child and throws
 * with that child's resource name if it is absent.
 */
package ru.garnetix.beauty.business.feature_company_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_company_profile.R;

public final class FragmentCurrencyEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView currency;

  private FragmentCurrencyEditBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView currency) {
    this.rootView = rootView;
    this.currency = currency;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrencyEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the FrameLayout root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrencyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to addView below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_currency_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrencyEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its ID.
    int id;
    // With a single lookup, id can only hold R.id.currency when the throw is reached.
    missingId: {
      id = R.id.currency;
      ComposeView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentCurrencyEditBinding((FrameLayout) rootView, currency);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
