/*
 * Binds the layout_phone_dialog layout, whose RelativeLayout root is itself exposed as
 * backgroundPhone next to the choosedPhone text view. inflate creates the tree and defers to bind,
 * which needs just one child lookup.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_client.R;

public final class LayoutPhoneDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind uses the root for both fields.
   */
  @NonNull
  public final RelativeLayout backgroundPhone;

  @NonNull
  public final TextView choosedPhone;

  private LayoutPhoneDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundPhone, @NonNull TextView choosedPhone) {
    this.rootView = rootView;
    this.backgroundPhone = backgroundPhone;
    this.choosedPhone = choosedPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_phone_dialog, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhoneDialogBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a RelativeLayout fails with a
    // ClassCastException ahead of the missing-ID check.
    RelativeLayout backgroundPhone = (RelativeLayout) rootView;

    int id;
    missingId: {
      // The only required child, so a failure here always reports choosedPhone's ID.
      id = R.id.choosedPhone;
      TextView choosedPhone = ViewBindings.findChildViewById(rootView, id);
      if (choosedPhone == null) {
        break missingId;
      }

      // The same root reference is passed twice, once as the root and once as backgroundPhone.
      return new LayoutPhoneDialogBinding((RelativeLayout) rootView, backgroundPhone, choosedPhone
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
