/*
 * Wraps the dialog_exit_save layout: a RelativeLayout root holding a CardView, title and
 * description texts, and two MaterialCardView choices, each with its own caption text. Inflating
 * goes through bind, which fetches seven child views by id in a fixed order and stops at the first
 * one that is absent. Only a fully resolved set of views reaches the private constructor, so the
 * public fields are never null once an instance exists.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.garnetix.beauty.business.feature_online_booking.R;

public final class DialogExitSaveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MaterialCardView cvNo;

  @NonNull
  public final MaterialCardView cvYes;

  @NonNull
  public final TextView tvTitleNo;

  @NonNull
  public final TextView tvTitleYes;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  private DialogExitSaveBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull MaterialCardView cvNo, @NonNull MaterialCardView cvYes,
      @NonNull TextView tvTitleNo, @NonNull TextView tvTitleYes, @NonNull TextView txtDescription,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cvNo = cvNo;
    this.cvYes = cvYes;
    this.tvTitleNo = tvTitleNo;
    this.tvTitleYes = tvTitleYes;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the new layout rather than parent.
    // Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_exit_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitSaveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go cardView, cvNo, cvYes, tvTitleNo, tvTitleYes, txt_description, txt_title. For
      // example, a layout lacking both cvYes and txt_title fails on cvYes and never checks the
      // rest.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cvNo;
      MaterialCardView cvNo = ViewBindings.findChildViewById(rootView, id);
      if (cvNo == null) {
        break missingId;
      }

      id = R.id.cvYes;
      MaterialCardView cvYes = ViewBindings.findChildViewById(rootView, id);
      if (cvYes == null) {
        break missingId;
      }

      id = R.id.tvTitleNo;
      TextView tvTitleNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNo == null) {
        break missingId;
      }

      id = R.id.tvTitleYes;
      TextView tvTitleYes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleYes == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. A bind call given any other root
      // type throws ClassCastException here, after all seven lookups have succeeded.
      return new DialogExitSaveBinding((RelativeLayout) rootView, cardView, cvNo, cvYes, tvTitleNo,
          tvTitleYes, txtDescription, txtTitle);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry. That
    // name is appended to the message of the NullPointerException thrown to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
