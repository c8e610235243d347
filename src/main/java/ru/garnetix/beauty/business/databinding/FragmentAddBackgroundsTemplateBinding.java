/*
 * Binds the fragment_add_backgrounds_template screen: a RecyclerView of backgrounds and two text
 * views under a ConstraintLayout root that also serves as the content field. bind casts the root
 * first, then looks up rvBackgrounds, tvCancelCheck and tvShowSelected in that order. It throws
 * naming the first one that is absent.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentAddBackgroundsTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, taken from the cast root in bind rather than found by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView rvBackgrounds;

  @NonNull
  public final TextView tvCancelCheck;

  @NonNull
  public final TextView tvShowSelected;

  private FragmentAddBackgroundsTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull RecyclerView rvBackgrounds,
      @NonNull TextView tvCancelCheck, @NonNull TextView tvShowSelected) {
    this.rootView = rootView;
    this.content = content;
    this.rvBackgrounds = rvBackgrounds;
    this.tvCancelCheck = tvCancelCheck;
    this.tvShowSelected = tvShowSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddBackgroundsTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddBackgroundsTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_backgrounds_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddBackgroundsTemplateBinding bind(@NonNull View rootView) {
    // The root layout doubles as the "content" view
    ConstraintLayout content = (ConstraintLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing children are checked.
    int id;
    missingId: {
      id = R.id.rvBackgrounds;
      RecyclerView rvBackgrounds = ViewBindings.findChildViewById(rootView, id);
      if (rvBackgrounds == null) {
        break missingId;
      }

      id = R.id.tvCancelCheck;
      TextView tvCancelCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelCheck == null) {
        break missingId;
      }

      id = R.id.tvShowSelected;
      TextView tvShowSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvShowSelected == null) {
        break missingId;
      }

      // rootView is cast a second time here, giving the same object as content, so getRoot and
      // content return one view.
      return new FragmentAddBackgroundsTemplateBinding((ConstraintLayout) rootView, content,
          rvBackgrounds, tvCancelCheck, tvShowSelected);
    }
    // Reached only through a break, with id naming the first of the three lookups that found
    // nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
