/*
 * Binds the views of the dialog_bonus_filter_program layout to typed fields, so callers reach the
 * back button, navigation bar, program list and two text views without doing their own lookups.
 * Either inflate overload builds the view tree and passes its root to bind. bind checks every
 * required child in a fixed order and then returns a holder, or it throws and names the first id
 * it could not find. A holder's fields and root never change after construction.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class DialogBonusFilterProgramBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to RelativeLayout, so the layout's top
   * element must be that type or bind fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnNavBack;

  @NonNull
  public final LinearLayout navBar;

  @NonNull
  public final RecyclerView rvPrograms;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvReady;

  /**
   * Private, so a holder exists only after bind has found all five children, and none of these
   * fields is ever null.
   */
  private DialogBonusFilterProgramBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnNavBack, @NonNull LinearLayout navBar,
      @NonNull RecyclerView rvPrograms, @NonNull TextView tvEmpty, @NonNull TextView tvReady) {
    this.rootView = rootView;
    this.btnNavBack = btnNavBack;
    this.navBar = navBar;
    this.rvPrograms = rvPrograms;
    this.tvEmpty = tvEmpty;
    this.tvReady = tvReady;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBonusFilterProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attach. The root then gets no layout params from a
    // container, and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBonusFilterProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so parent only supplies layout params here and the add
    // happens below. A true attachToParent therefore needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.dialog_bonus_filter_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBonusFilterProgramBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_nav_back;
      ImageButton btnNavBack = ViewBindings.findChildViewById(rootView, id);
      if (btnNavBack == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      LinearLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.rv_programs;
      RecyclerView rvPrograms = ViewBindings.findChildViewById(rootView, id);
      if (rvPrograms == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_ready;
      TextView tvReady = ViewBindings.findChildViewById(rootView, id);
      if (tvReady == null) {
        break missingId;
      }

      // The cast is reached only after all five lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new DialogBonusFilterProgramBinding((RelativeLayout) rootView, btnNavBack, navBar,
          rvPrograms, tvEmpty, tvReady);
    }
    // This line is reached only through a break, so id still holds the lookup that failed. For
    // example, if btn_nav_back is found but nav_bar is not, the message names nav_bar, and
    // rv_programs, tv_empty and tv_ready are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
