/*
 * Inflates or wraps the phone_view layout and keeps typed references to its et_phone input, its
 * spinner_countries SelectableSpinner and its tv_error TextView. Either inflate overload leads
 * into bind, which is the only way to build an instance. bind resolves all three ids below the
 * root before it calls the private constructor. If any id is absent, the first one in the order
 * et_phone, spinner_countries, tv_error is reported in a NullPointerException.
 */
package ru.garnetix.beauty.business.feature_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.view.SelectableSpinner;
import ru.garnetix.beauty.business.feature_auth.R;

public final class PhoneViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etPhone;

  /**
   * SelectableSpinner is this program's own view class. The view with id spinner_countries must be
   * that type or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final SelectableSpinner spinnerCountries;

  @NonNull
  public final TextView tvError;

  private PhoneViewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText etPhone,
      @NonNull SelectableSpinner spinnerCountries, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.spinnerCountries = spinnerCountries;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater returns the layout root because attach is false; the parent only supplies layout
   * params. attachToParent true requires parent to be non-null.
   */
  @NonNull
  public static PhoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_phone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.spinner_countries;
      SelectableSpinner spinnerCountries = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountries == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PhoneViewBinding((LinearLayout) rootView, etPhone, spinnerCountries, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
