/*
 * Binds the fragment_finance_counterpartier layout, whose whole content is one RecyclerView, so
 * the root and rvPayers are the same object. bind does no id lookup: it only checks for null and
 * casts, so it fails only for a null root or a root that is not a RecyclerView.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.R;

public final class FragmentFinanceCounterpartierBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvPayers;

  private FragmentFinanceCounterpartierBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvPayers) {
    this.rootView = rootView;
    this.rvPayers = rvPayers;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceCounterpartierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceCounterpartierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_finance_counterpartier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceCounterpartierBinding bind(@NonNull View rootView) {
    // The check runs even though the parameter is @NonNull, which is not enforced at run time; the
    // message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-RecyclerView root throws ClassCastException here.
    RecyclerView rvPayers = (RecyclerView) rootView;

    return new FragmentFinanceCounterpartierBinding((RecyclerView) rootView, rvPayers);
  }
}
