/*
 * Binds the fragment_personal_app_slide layout, whose root is a RelativeLayout, to three final
 * fields: two text views and an image. inflate builds the view tree, and bind looks up
 * footer_text, header_text and image in that order, throwing a NullPointerException that names the
 * first absent id.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentPersonalAppSlideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView image;

  /**
   * Private, so bind is the only way an instance is made.
   */
  private FragmentPersonalAppSlideBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView footerText, @NonNull TextView headerText, @NonNull ImageView image) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.headerText = headerText;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalAppSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root afterwards; attachToParent true requires a non-null
   * parent, because addView is called on it.
   */
  @NonNull
  public static FragmentPersonalAppSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_personal_app_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalAppSlideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // No field here is the root itself, so the root is cast only when the binding is built; a root
    // that is not a RelativeLayout fails with ClassCastException after all three lookups succeed.
    missingId: {
      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new FragmentPersonalAppSlideBinding((RelativeLayout) rootView, footerText, headerText,
          image);
    }
    // The id left from the failed lookup is turned into its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
