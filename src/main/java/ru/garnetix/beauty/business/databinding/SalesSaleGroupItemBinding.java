/*
 * Binds a layout whose root is itself the RecyclerView, so no child lookup is needed; getRoot and
 * list return the same object.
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

public final class SalesSaleGroupItemBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private SalesSaleGroupItemBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @NonNull
  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesSaleGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesSaleGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the list itself; it is attached to parent only when asked.
    View root = inflater.inflate(R.layout.sales_sale_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesSaleGroupItemBinding bind(@NonNull View rootView) {
    // There are no child IDs to report here, so a null root is rejected with its parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException; both fields then hold this one
    // RecyclerView.
    RecyclerView list = (RecyclerView) rootView;
    return new SalesSaleGroupItemBinding((RecyclerView) rootView, list);
  }
}
