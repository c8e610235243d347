/*
 * Wraps the phone-entry auth layout rooted at a LinearLayout, giving final fields for a continue
 * button, a privacy block with its agreement checkbox and link text, and a PhoneView. inflate
 * delegates to bind, which resolves all five children by id before the constructor runs. The first
 * child not found stops bind with a NullPointerException naming its id, so a returned binding
 * holds no null field.
 */
package ru.garnetix.beauty.business.feature_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_auth.R;
import ru.garnetix.beauty.business.feature_auth.phone.PhoneView;

public final class FragmentAuthPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final LinearLayout privacyBlock;

  @NonNull
  public final CheckBox privacyPolicyAgreementCheck;

  @NonNull
  public final TextView privacyPolicyTextLink;

  @NonNull
  public final PhoneView viewPhone;

  /**
   * Only bind calls this, after each argument has passed a null check. The two TextView parameters
   * sit apart, so keep their order in step with the call in bind.
   */
  private FragmentAuthPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView btnContinue,
      @NonNull LinearLayout privacyBlock, @NonNull CheckBox privacyPolicyAgreementCheck,
      @NonNull TextView privacyPolicyTextLink, @NonNull PhoneView viewPhone) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.privacyBlock = privacyBlock;
    this.privacyPolicyAgreementCheck = privacyPolicyAgreementCheck;
    this.privacyPolicyTextLink = privacyPolicyTextLink;
    this.viewPhone = viewPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching stays false so the view handed to bind is
    // the LinearLayout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_auth_phone, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each lookup records its id first, so a break carries the failing id out of the block.
    // Lookups stop at the first null, so with both the checkbox and the link absent only the
    // checkbox id is reported.
    missingId: {
      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.privacy_block;
      LinearLayout privacyBlock = ViewBindings.findChildViewById(rootView, id);
      if (privacyBlock == null) {
        break missingId;
      }

      id = R.id.privacy_policy_agreement_check;
      CheckBox privacyPolicyAgreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyAgreementCheck == null) {
        break missingId;
      }

      id = R.id.privacy_policy_text_link;
      TextView privacyPolicyTextLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTextLink == null) {
        break missingId;
      }

      id = R.id.view_phone;
      PhoneView viewPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewPhone == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new FragmentAuthPhoneBinding((LinearLayout) rootView, btnContinue, privacyBlock,
          privacyPolicyAgreementCheck, privacyPolicyTextLink, viewPhone);
    }
    // Resolves the failed id to its resource name, for example package:id/view_phone, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
