/*
 * Wraps the program-filter dialog layout in typed references to a back button, a navigation bar, a
 * program list, an empty-state text and a ready label. inflate builds the view tree and passes its
 * root to bind. bind resolves each id in order and then calls the private constructor, or it
 * throws with the first id it could not find.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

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

import ru.garnetix.beauty.business.feature_bonuses.R;

/**
 * Holds only view references and no list data; whatever fills rvPrograms or toggles tvEmpty does
 * so through these fields.
 */
public final class DialogBonusFilterProgramBinding implements ViewBinding {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBonusFilterProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and is never attached here, so the returned view
    // is the layout root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_bonus_filter_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBonusFilterProgramBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.btn_nav_back;
      // Each lookup is cast to the declared type at assignment, so an id on a view of the wrong
      // class throws ClassCastException rather than counting as missing.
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

      // The cast fails with ClassCastException if the layout root is not a RelativeLayout, even
      // after every child was found.
      return new DialogBonusFilterProgramBinding((RelativeLayout) rootView, btnNavBack, navBar,
          rvPrograms, tvEmpty, tvReady);
    }
    // The numeric id that broke out of the block is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
