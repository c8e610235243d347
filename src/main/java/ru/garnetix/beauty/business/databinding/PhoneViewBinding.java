/*
 * Binds the phone_view layout: a LinearLayout root that holds a phone text field, a country
 * selector of the app's SelectableSpinner type and an error text view. inflate creates the tree
 * and passes it to bind. bind looks up the three views in turn and either returns a binding that
 * holds them or throws, naming the first one it could not find.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.view.SelectableSpinner;

public final class PhoneViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etPhone;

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

  @NonNull
  public static PhoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation. Attaching, when asked for, happens in
    // the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.phone_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run et_phone, then spinner_countries, then tv_error. id is reassigned before each
    // lookup, so a break leaves it on the view that failed.
    missingId: {
      id = R.id.et_phone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.spinner_countries;
      // The lookup is generic and relies on the declared type. A view under this id that is not a
      // SelectableSpinner fails with ClassCastException at this assignment and never reaches the
      // null check.
      SelectableSpinner spinnerCountries = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountries == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the root passed to bind to be one.
      return new PhoneViewBinding((LinearLayout) rootView, etPhone, spinnerCountries, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
