/*
 * Gives typed access to the seven child views of the dialog_gifts_promo layout, whose root is a
 * ConstraintLayout. Either inflate overload builds the tree and delegates to bind. bind looks each
 * view up by id in a fixed order and throws on the first one that is absent. Otherwise it passes
 * all seven to the private constructor, so every field is filled once a binding exists.
 */
package ru.garnetix.beauty.business.feature_company_create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_company_create.R;

public final class DialogGiftsPromoBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvGifts;

  @NonNull
  public final TextView tvTariff;

  /**
   * Reached only from bind after every view has been found; it stores the references as given.
   */
  private DialogGiftsPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createButton, @NonNull ImageView ivClose, @NonNull ImageView ivGift,
      @NonNull ScrollView scrollView, @NonNull TextView tvCash, @NonNull TextView tvGifts,
      @NonNull TextView tvTariff) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.ivClose = ivClose;
    this.ivGift = ivGift;
    this.scrollView = scrollView;
    this.tvCash = tvCash;
    this.tvGifts = tvGifts;
    this.tvTariff = tvTariff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftsPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root's layout_ attributes are dropped, and the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftsPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params, but attaching is done below with addView;
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_gifts_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftsPromoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.create_button;
      // findChildViewById is generic, so the cast to TextView happens at this assignment; a view
      // of another class under this id throws ClassCastException here instead of taking the
      // missing-view path.
      TextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      // This id is the camel-case scrollView, unlike the snake-case ids around it, and it must
      // match the R.id name used here.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_cash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tv_gifts;
      TextView tvGifts = ViewBindings.findChildViewById(rootView, id);
      if (tvGifts == null) {
        break missingId;
      }

      id = R.id.tv_tariff;
      TextView tvTariff = ViewBindings.findChildViewById(rootView, id);
      if (tvTariff == null) {
        break missingId;
      }

      return new DialogGiftsPromoBinding((ConstraintLayout) rootView, createButton, ivClose, ivGift,
          scrollView, tvCash, tvGifts, tvTariff);
    }
    // For instance, if tv_cash is absent, the message ends with the resource name of tv_cash,
    // because id was set just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
