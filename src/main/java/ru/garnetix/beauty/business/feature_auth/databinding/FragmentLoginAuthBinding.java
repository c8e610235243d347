/*
 * Inflates or wraps the fragment_login_auth layout and keeps typed references to its check_area
 * container, its phone_input field and its tvContinue view. Both inflate overloads finish in bind.
 * bind must find every id below the root before the private constructor runs, so no instance
 * exists with a null field. PhoneField is this program's own view type; bind only locates it and
 * does nothing else with it.
 */
package ru.garnetix.beauty.business.feature_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.view.phone.PhoneField;
import ru.garnetix.beauty.business.feature_auth.R;

public final class FragmentLoginAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkArea;

  @NonNull
  public final PhoneField phoneInput;

  @NonNull
  public final TextView tvContinue;

  private FragmentLoginAuthBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkArea, @NonNull PhoneField phoneInput,
      @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.checkArea = checkArea;
    this.phoneInput = phoneInput;
    this.tvContinue = tvContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false and then calling addView keeps the parent's layout params on the
   * root. It also makes the inflater return the layout's root, which bind needs. With
   * attachToParent true the parent must not be null.
   */
  @NonNull
  public static FragmentLoginAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginAuthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order. If phone_input is missing, check_area has already been found,
    // but id holds R.id.phone_input, and that name goes into the exception.
    missingId: {
      id = R.id.check_area;
      LinearLayout checkArea = ViewBindings.findChildViewById(rootView, id);
      if (checkArea == null) {
        break missingId;
      }

      id = R.id.phone_input;
      PhoneField phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      return new FragmentLoginAuthBinding((LinearLayout) rootView, checkArea, phoneInput,
          tvContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
