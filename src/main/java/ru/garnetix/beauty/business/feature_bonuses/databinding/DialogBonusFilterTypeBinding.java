/*
 * Wraps the type-filter dialog layout in typed references. It holds two checkbox and label pairs,
 * named cred and debt, plus a back button, a navigation bar and a ready label. inflate creates the
 * view tree and passes the root to bind. bind looks up each of the seven child ids in order and
 * either constructs the object or throws with the first one missing. The class stores only the
 * references; the checked state lives in the CheckBox views themselves.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_bonuses.R;

/**
 * Instances come only from bind through the private constructor, so no field can be null or come
 * from another hierarchy.
 */
public final class DialogBonusFilterTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnNavBack;

  @NonNull
  public final CheckBox cbMenuCred;

  @NonNull
  public final CheckBox cbMenuDebt;

  @NonNull
  public final LinearLayout navBar;

  @NonNull
  public final TextView tvNameCred;

  @NonNull
  public final TextView tvNameDebt;

  @NonNull
  public final TextView tvReady;

  private DialogBonusFilterTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnNavBack, @NonNull CheckBox cbMenuCred, @NonNull CheckBox cbMenuDebt,
      @NonNull LinearLayout navBar, @NonNull TextView tvNameCred, @NonNull TextView tvNameDebt,
      @NonNull TextView tvReady) {
    this.rootView = rootView;
    this.btnNavBack = btnNavBack;
    this.cbMenuCred = cbMenuCred;
    this.cbMenuDebt = cbMenuDebt;
    this.navBar = navBar;
    this.tvNameCred = tvNameCred;
    this.tvNameDebt = tvNameDebt;
    this.tvReady = tvReady;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBonusFilterTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBonusFilterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root itself with layout params
    // fitted to parent; attaching, when asked, is a separate step below.
    View root = inflater.inflate(R.layout.dialog_bonus_filter_type, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so a failure in bind leaves the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogBonusFilterTypeBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id kept for the error message below.
    int id;
    // Lookups follow this order, so with both checkboxes missing, the message names cb_menu_cred,
    // not cb_menu_debt.
    missingId: {
      id = R.id.btn_nav_back;
      ImageButton btnNavBack = ViewBindings.findChildViewById(rootView, id);
      if (btnNavBack == null) {
        break missingId;
      }

      id = R.id.cb_menu_cred;
      CheckBox cbMenuCred = ViewBindings.findChildViewById(rootView, id);
      if (cbMenuCred == null) {
        break missingId;
      }

      id = R.id.cb_menu_debt;
      CheckBox cbMenuDebt = ViewBindings.findChildViewById(rootView, id);
      if (cbMenuDebt == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      LinearLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.tv_name_cred;
      TextView tvNameCred = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCred == null) {
        break missingId;
      }

      id = R.id.tv_name_debt;
      TextView tvNameDebt = ViewBindings.findChildViewById(rootView, id);
      if (tvNameDebt == null) {
        break missingId;
      }

      id = R.id.tv_ready;
      TextView tvReady = ViewBindings.findChildViewById(rootView, id);
      if (tvReady == null) {
        break missingId;
      }

      // Reached only if every lookup returned a view; the cast still throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new DialogBonusFilterTypeBinding((LinearLayout) rootView, btnNavBack, cbMenuCred,
          cbMenuDebt, navBar, tvNameCred, tvNameDebt, tvReady);
    }
    // Converts the id left by the failing lookup into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
