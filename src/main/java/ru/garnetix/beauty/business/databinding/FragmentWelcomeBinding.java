/*
 * Binds the fragment_welcome layout, a scrolling root holding sign-in buttons, titles and an icon,
 * to typed final fields that callers read after binding. inflate builds the view tree and hands
 * its root to bind. bind looks up each required child in a fixed order and builds the object only
 * when all are found. The view under btnYandex is wrapped in a nested YandexAuthButtonBinding
 * rather than kept as a raw view.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnFacebook;

  @NonNull
  public final TextView btnGoogle;

  @NonNull
  public final TextView btnPhone;

  @NonNull
  public final TextView btnVk;

  /**
   * Nested binding built from the view found under btnYandex, giving access to that layout's own
   * fields rather than to the view itself.
   */
  @NonNull
  public final YandexAuthButtonBinding btnYandex;

  @NonNull
  public final ImageView icBusiness;

  @NonNull
  public final LinearLayout socialTypesContainer;

  @NonNull
  public final TextView tvDivider;

  @NonNull
  public final TextView tvSocialTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTermOfUse;

  @NonNull
  public final TextView tvTitle;

  private FragmentWelcomeBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnFacebook,
      @NonNull TextView btnGoogle, @NonNull TextView btnPhone, @NonNull TextView btnVk,
      @NonNull YandexAuthButtonBinding btnYandex, @NonNull ImageView icBusiness,
      @NonNull LinearLayout socialTypesContainer, @NonNull TextView tvDivider,
      @NonNull TextView tvSocialTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvTermOfUse,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnPhone = btnPhone;
    this.btnVk = btnVk;
    this.btnYandex = btnYandex;
    this.icBusiness = icBusiness;
    this.socialTypesContainer = socialTypesContainer;
    this.tvDivider = tvDivider;
    this.tvSocialTitle = tvSocialTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTermOfUse = tvTermOfUse;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only contributes layout parameters. A true
    // attachToParent is honoured by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id at the first missing view in
    // this order. A layout lacking both btnGoogle and tv_title reports btnGoogle, because it is
    // checked first and the later lookups never run.
    missingId: {
      id = R.id.btnFacebook;
      TextView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      TextView btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      TextView btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btnVk;
      TextView btnVk = ViewBindings.findChildViewById(rootView, id);
      if (btnVk == null) {
        break missingId;
      }

      id = R.id.btnYandex;
      // Looked up as a plain View because only its presence is checked here; the typed wrapping
      // happens on the next line.
      View btnYandex = ViewBindings.findChildViewById(rootView, id);
      if (btnYandex == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a found view.
      YandexAuthButtonBinding btnYandex_binding = YandexAuthButtonBinding.bind(btnYandex);

      id = R.id.ic_business;
      ImageView icBusiness = ViewBindings.findChildViewById(rootView, id);
      if (icBusiness == null) {
        break missingId;
      }

      id = R.id.social_types_container;
      LinearLayout socialTypesContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialTypesContainer == null) {
        break missingId;
      }

      id = R.id.tv_divider;
      TextView tvDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvDivider == null) {
        break missingId;
      }

      id = R.id.tv_social_title;
      TextView tvSocialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_term_of_use;
      TextView tvTermOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermOfUse == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView; a layout whose root has another type fails with
      // ClassCastException instead of the missing-id message.
      return new FragmentWelcomeBinding((NestedScrollView) rootView, btnFacebook, btnGoogle,
          btnPhone, btnVk, btnYandex_binding, icBusiness, socialTypesContainer, tvDivider,
          tvSocialTitle, tvSubtitle, tvTermOfUse, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the exception text identifies the absent view, and the absence is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
