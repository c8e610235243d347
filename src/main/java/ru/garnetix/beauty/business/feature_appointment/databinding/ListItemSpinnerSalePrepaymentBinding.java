/*
 * Wraps a list-item layout whose root is itself a single TextView, so text1 and getRoot() return
 * the same view object; inflate builds the layout and bind wraps a view that already exists.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemSpinnerSalePrepaymentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ListItemSpinnerSalePrepaymentBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSpinnerSalePrepaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container, and the
    // caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSpinnerSalePrepaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // is done by hand below, and passing true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.list_item_spinner_sale_prepayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSpinnerSalePrepaymentBinding bind(@NonNull View rootView) {
    // This check makes a null argument fail at once with the name rootView in the message, before
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a TextView; no child lookup is needed
    // because the root is the text view.
    TextView text1 = (TextView) rootView;

    return new ListItemSpinnerSalePrepaymentBinding((TextView) rootView, text1);
  }
}
