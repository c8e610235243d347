/*
 * Binds fragment_login_auth, a LinearLayout root with a LinearLayout area, the project's
 * PhoneField input and a TextView. Both inflate methods end in bind, which finds the three
 * children by id in a fixed order and builds the binding only if all exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.view.phone.PhoneField;

public final class FragmentLoginAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkArea;

  /**
   * Typed as the project's PhoneField, so the layout element with this id must be that class or a
   * subclass, or bind throws ClassCastException on assignment.
   */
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

  @NonNull
  public static FragmentLoginAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the LinearLayout itself is returned. The parent only supplies
    // layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If check_area is missing, the block exits with id still set to it, so the error names
    // check_area and phone_input and tvContinue are never searched.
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

      // The root cast to LinearLayout runs last, so a wrong root type surfaces as
      // ClassCastException after all three lookups pass.
      return new FragmentLoginAuthBinding((LinearLayout) rootView, checkArea, phoneInput,
          tvContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
