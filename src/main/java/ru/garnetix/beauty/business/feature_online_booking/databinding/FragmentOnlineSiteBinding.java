/*
 * Binds the fragment_online_site layout, whose root is a ScrollView, to four typed fields: a
 * TextView, an ImageView, a RelativeLayout and a LinearLayout. inflate creates the tree, may add
 * it to a parent, and then calls bind. bind finds each id under the root and builds the instance,
 * or throws a NullPointerException that names the first view it could not find.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_online_booking.R;

public final class FragmentOnlineSiteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView emailButton;

  @NonNull
  public final ImageView imageYourSite;

  @NonNull
  public final RelativeLayout linkText;

  @NonNull
  public final LinearLayout pagerDots;

  /**
   * Private and called only by bind, after all four lookups have returned views, so no field is
   * ever null.
   */
  private FragmentOnlineSiteBinding(@NonNull ScrollView rootView, @NonNull TextView emailButton,
      @NonNull ImageView imageYourSite, @NonNull RelativeLayout linkText,
      @NonNull LinearLayout pagerDots) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.imageYourSite = imageYourSite;
    this.linkText = linkText;
    this.pagerDots = pagerDots;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root is returned for bind. The caller's
    // attachToParent flag decides the addView that follows, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_online_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineSiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup. If link_text is missing, then email_button and imageYourSite
    // were already found, id holds R.id.link_text, and the throw names it.
    missingId: {
      id = R.id.email_button;
      TextView emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.imageYourSite;
      ImageView imageYourSite = ViewBindings.findChildViewById(rootView, id);
      if (imageYourSite == null) {
        break missingId;
      }

      id = R.id.link_text;
      RelativeLayout linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.pager_dots;
      LinearLayout pagerDots = ViewBindings.findChildViewById(rootView, id);
      if (pagerDots == null) {
        break missingId;
      }

      // The cast to ScrollView runs last, so a root of another type throws ClassCastException only
      // after every lookup has succeeded.
      return new FragmentOnlineSiteBinding((ScrollView) rootView, emailButton, imageYourSite,
          linkText, pagerDots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
