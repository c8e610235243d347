/*
 * Holds typed references to the views of the dialog_banner_full layout so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree and hand it to bind, which
 * resolves each required child id and builds the holder. bind can also be called on its own with a
 * tree that is already inflated. Every field is set once in the constructor and never changes, and
 * the root RelativeLayout is also stored as nsvBanner.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class DialogBannerFullBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and also stored as nsvBanner.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonLabel;

  @NonNull
  public final ConstraintLayout clContinue;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llButtons;

  /**
   * Same object as rootView, because bind takes it by casting the root instead of looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout nsvBanner;

  @NonNull
  public final TextView tvAdditional;

  private DialogBannerFullBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonLabel, @NonNull ConstraintLayout clContinue,
      @NonNull ImageView ivBackground, @NonNull ImageView ivClose,
      @NonNull LinearLayout llButtons, @NonNull RelativeLayout nsvBanner,
      @NonNull TextView tvAdditional) {
    this.rootView = rootView;
    this.buttonLabel = buttonLabel;
    this.clContinue = clContinue;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.llButtons = llButtons;
    this.nsvBanner = nsvBanner;
    this.tvAdditional = tvAdditional;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBannerFullBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannerFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so the parent only supplies
    // layout params and the attaching is done by addView below. parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_banner_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannerFullBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break out of this block leaves id holding the
    // first missing view, and later ids are never checked. Example: if ivClose is absent,
    // buttonLabel, clContinue and ivBackground are found, id becomes R.id.ivClose, and the
    // exception names that resource.
    missingId: {
      id = R.id.button_label;
      TextView buttonLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabel == null) {
        break missingId;
      }

      id = R.id.clContinue;
      ConstraintLayout clContinue = ViewBindings.findChildViewById(rootView, id);
      if (clContinue == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      // No lookup is made here, so the root must itself be a RelativeLayout. Otherwise this cast
      // throws ClassCastException before tvAdditional is checked.
      RelativeLayout nsvBanner = (RelativeLayout) rootView;

      id = R.id.tvAdditional;
      TextView tvAdditional = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditional == null) {
        break missingId;
      }

      return new DialogBannerFullBinding((RelativeLayout) rootView, buttonLabel, clContinue,
          ivBackground, ivClose, llButtons, nsvBanner, tvAdditional);
    }
    // Reached only through a break; it turns the failing numeric id into its resource name so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
