/*
 * Binds the phone entry layout, whose RelativeLayout root holds a MonitoringEditText for the
 * number and a text view for the code. Callers can inflate the layout and optionally add it to a
 * parent. They can also pass an already inflated root to bind, which finds both children by ID and
 * throws if either is missing.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.view.phone.MonitoringEditText;

public final class ViewFinancePhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MonitoringEditText etPhone;

  @NonNull
  public final TextView tvCode;

  private ViewFinancePhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull MonitoringEditText etPhone, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFinancePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFinancePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params; the view is added
    // separately below. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.view_finance_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFinancePhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etPhone;
      MonitoringEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ViewFinancePhoneBinding((RelativeLayout) rootView, etPhone, tvCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
