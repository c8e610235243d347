/*
 * Gives typed, final references to the seven required child views of the dialog_banner_short
 * layout, whose root is a NestedScrollView. Both inflate overloads finish in bind, which resolves
 * each child id in a fixed order. It either builds the holder or throws, naming the first id it
 * could not find. bind can also be called directly with any tree already inflated from this
 * layout.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class DialogBannerShortBinding implements ViewBinding {
  /**
   * Scrolling root returned by getRoot. bind casts the given view to NestedScrollView, so binding
   * a tree with another root type throws ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayoutCompat clBannerDialog;

  /**
   * The layout element behind this id must be a TextView or a subclass, since bind assigns the
   * found view to this type and any other type fails with ClassCastException.
   */
  @NonNull
  public final TextView clOpenLink;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAdditional;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  private DialogBannerShortBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayoutCompat clBannerDialog, @NonNull TextView clOpenLink,
      @NonNull ImageView ivBanner, @NonNull ImageView ivClose, @NonNull TextView tvAdditional,
      @NonNull TextView tvDescription, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clBannerDialog = clBannerDialog;
    this.clOpenLink = clOpenLink;
    this.ivBanner = ivBanner;
    this.ivClose = ivClose;
    this.tvAdditional = tvAdditional;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBannerShortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no parent until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannerShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, and any attaching is done by the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_banner_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannerShortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before every lookup, so after a break it names the missing view and the
    // remaining lookups are skipped. Example: a tree lacking only tvDescription passes five
    // lookups and fails at the sixth, with that name in the message.
    missingId: {
      id = R.id.clBannerDialog;
      LinearLayoutCompat clBannerDialog = ViewBindings.findChildViewById(rootView, id);
      if (clBannerDialog == null) {
        break missingId;
      }

      id = R.id.clOpenLink;
      TextView clOpenLink = ViewBindings.findChildViewById(rootView, id);
      if (clOpenLink == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvAdditional;
      TextView tvAdditional = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditional == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new DialogBannerShortBinding((NestedScrollView) rootView, clBannerDialog, clOpenLink,
          ivBanner, ivClose, tvAdditional, tvDescription, tvName);
    }
    // getResourceName maps the numeric id back to its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
