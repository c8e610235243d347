/*
 * Holds typed references to the views of the mass_mailing_promo layout, so callers need no
 * repeated id lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up all fourteen child views by id and fails on the first one that is absent. Only
 * then does the private constructor store the root and the children in final fields, which never
 * change afterwards. getRoot returns the same ConstraintLayout that bind received, so a caller
 * shows or attaches that view and uses the public fields to fill in text and images.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_mass_mailing.R;

public final class MassMailingPromoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the very object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once by the constructor from bind's lookups, so none is null once a
   * binding exists.
   */
  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView ivMassMailing;

  @NonNull
  public final TextView tvDescription1;

  @NonNull
  public final TextView tvDescription2;

  @NonNull
  public final TextView tvDescription3;

  @NonNull
  public final TextView tvMassMailing;

  @NonNull
  public final TextView tvMassMailingDescription;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  /**
   * Private, so instances come only from bind, which has already found every argument before this
   * runs.
   */
  private MassMailingPromoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCreate,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3,
      @NonNull ImageView ivMassMailing, @NonNull TextView tvDescription1,
      @NonNull TextView tvDescription2, @NonNull TextView tvDescription3,
      @NonNull TextView tvMassMailing, @NonNull TextView tvMassMailingDescription,
      @NonNull TextView tvMore, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.ivMassMailing = ivMassMailing;
    this.tvDescription1 = tvDescription1;
    this.tvDescription2 = tvDescription2;
    this.tvDescription3 = tvDescription3;
    this.tvMassMailing = tvMassMailing;
    this.tvMassMailingDescription = tvMassMailingDescription;
    this.tvMore = tvMore;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no container layout params and stays detached until the
   * caller adds it.
   */
  @NonNull
  public static MassMailingPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MassMailingPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below, so the view is added at most once.
    View root = inflater.inflate(R.layout.mass_mailing_promo, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // despite the @Nullable mark.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to ConstraintLayout happens only after all fourteen lookups succeed, so a root of
   * another type raises ClassCastException only when every child exists.
   */
  @NonNull
  public static MassMailingPromoBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.btnCreate;
      // findChildViewById searches only the descendants of rootView, so a root that itself carries
      // this id does not satisfy the lookup.
      TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.ivMassMailing;
      ImageView ivMassMailing = ViewBindings.findChildViewById(rootView, id);
      if (ivMassMailing == null) {
        break missingId;
      }

      id = R.id.tvDescription1;
      TextView tvDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription1 == null) {
        break missingId;
      }

      id = R.id.tvDescription2;
      TextView tvDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription2 == null) {
        break missingId;
      }

      id = R.id.tvDescription3;
      TextView tvDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription3 == null) {
        break missingId;
      }

      id = R.id.tvMassMailing;
      TextView tvMassMailing = ViewBindings.findChildViewById(rootView, id);
      if (tvMassMailing == null) {
        break missingId;
      }

      id = R.id.tvMassMailingDescription;
      TextView tvMassMailingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMassMailingDescription == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      return new MassMailingPromoBinding((ConstraintLayout) rootView, btnCreate, iv1, iv2, iv3,
          ivMassMailing, tvDescription1, tvDescription2, tvDescription3, tvMassMailing,
          tvMassMailingDescription, tvMore, tvTitle1, tvTitle2, tvTitle3);
    }
    // id still holds the value set just before the failed lookup: if iv1 is found but iv2 is not,
    // the message names iv2, and the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose text carries the full resource
    // name resolved from the failing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
