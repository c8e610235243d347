/*
 * Binds the phone input layout. Its LinearLayout root holds two SelectableSpinner views for
 * countries and country names, a MonitoringEditText for the number, an error text view and a
 * label. inflate creates the layout detached, adds it to the parent only when asked, and passes
 * the root to bind. bind finds all five children by ID in a fixed order and either builds the
 * binding or throws for the first one missing, so a returned binding never has null fields.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.view.SelectableSpinner;
import ru.garnetix.beauty.business.common.view.phone.MonitoringEditText;

public final class ViewPhoneInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectableSpinner countries;

  @NonNull
  public final SelectableSpinner countryNames;

  @NonNull
  public final MonitoringEditText login;

  @NonNull
  public final TextView phoneError;

  @NonNull
  public final AppCompatTextView phoneLabel;

  private ViewPhoneInputBinding(@NonNull LinearLayout rootView,
      @NonNull SelectableSpinner countries, @NonNull SelectableSpinner countryNames,
      @NonNull MonitoringEditText login, @NonNull TextView phoneError,
      @NonNull AppCompatTextView phoneLabel) {
    this.rootView = rootView;
    this.countries = countries;
    this.countryNames = countryNames;
    this.login = login;
    this.phoneError = phoneError;
    this.phoneLabel = phoneLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_phone_input, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhoneInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countries;
      SelectableSpinner countries = ViewBindings.findChildViewById(rootView, id);
      if (countries == null) {
        break missingId;
      }

      id = R.id.country_names;
      SelectableSpinner countryNames = ViewBindings.findChildViewById(rootView, id);
      if (countryNames == null) {
        break missingId;
      }

      id = R.id.login;
      MonitoringEditText login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.phone_error;
      TextView phoneError = ViewBindings.findChildViewById(rootView, id);
      if (phoneError == null) {
        break missingId;
      }

      id = R.id.phone_label;
      // findChildViewById returns the child through an unchecked generic cast, so a view of
      // another type under this ID shows up as a ClassCastException at this assignment.
      AppCompatTextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      return new ViewPhoneInputBinding((LinearLayout) rootView, countries, countryNames, login,
          phoneError, phoneLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
