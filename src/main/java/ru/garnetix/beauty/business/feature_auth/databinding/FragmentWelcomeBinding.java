/*
 * Inflates or wraps the fragment_welcome layout and holds fifteen view references besides the
 * root. These are six MaterialCardView entries, a TextView bound from the btn_phone id, an
 * ImageView, two LinearLayout containers, four more TextViews, and the root itself again as
 * llWelcome. Both inflate overloads end in bind, the only source of instances. bind checks
 * fourteen ids under the root and throws a NullPointerException naming the first one it cannot
 * find. The root must be a RelativeLayout, since bind casts it twice.
 */
package ru.garnetix.beauty.business.feature_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.garnetix.beauty.business.feature_auth.R;

public final class FragmentWelcomeBinding implements ViewBinding {
  /**
   * Same object as llWelcome; both hold the inflated root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView btnAlfa;

  @NonNull
  public final MaterialCardView btnGoogle;

  @NonNull
  public final MaterialCardView btnPhone;

  /**
   * Bound from the id btn_phone, not from btnPhone, which feeds the MaterialCardView field above.
   * The two ids differ only in case and an underscore. Swapping them in the layout moves each view
   * to the other field or fails its type cast.
   */
  @NonNull
  public final TextView btnPhone1;

  @NonNull
  public final MaterialCardView btnTelegram;

  @NonNull
  public final MaterialCardView btnVk;

  @NonNull
  public final MaterialCardView btnYandex;

  @NonNull
  public final ImageView icBusiness;

  /**
   * Not looked up: bind sets it to the root view itself, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout llWelcome;

  @NonNull
  public final LinearLayout socialTypesContainer;

  /**
   * A LinearLayout despite the tv prefix. The view with id tv_divider must be a LinearLayout, or
   * the cast in bind fails.
   */
  @NonNull
  public final LinearLayout tvDivider;

  @NonNull
  public final TextView tvSocialTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTermOfUse;

  @NonNull
  public final TextView tvTitle;

  private FragmentWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView btnAlfa, @NonNull MaterialCardView btnGoogle,
      @NonNull MaterialCardView btnPhone, @NonNull TextView btnPhone1,
      @NonNull MaterialCardView btnTelegram, @NonNull MaterialCardView btnVk,
      @NonNull MaterialCardView btnYandex, @NonNull ImageView icBusiness,
      @NonNull RelativeLayout llWelcome, @NonNull LinearLayout socialTypesContainer,
      @NonNull LinearLayout tvDivider, @NonNull TextView tvSocialTitle,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTermOfUse, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAlfa = btnAlfa;
    this.btnGoogle = btnGoogle;
    this.btnPhone = btnPhone;
    this.btnPhone1 = btnPhone1;
    this.btnTelegram = btnTelegram;
    this.btnVk = btnVk;
    this.btnYandex = btnYandex;
    this.icBusiness = icBusiness;
    this.llWelcome = llWelcome;
    this.socialTypesContainer = socialTypesContainer;
    this.tvDivider = tvDivider;
    this.tvSocialTitle = tvSocialTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTermOfUse = tvTermOfUse;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach false makes the inflater return the layout's root, which bind requires. The optional
   * addView then does the attaching and needs a non-null parent.
   */
  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With fourteen lookups, the first absent id in this order is the one reported. For example, a
    // layout missing both btnVk and tv_title names only btnVk.
    missingId: {
      id = R.id.btnAlfa;
      MaterialCardView btnAlfa = ViewBindings.findChildViewById(rootView, id);
      if (btnAlfa == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      MaterialCardView btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnPhone;
      MaterialCardView btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      TextView btnPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone1 == null) {
        break missingId;
      }

      id = R.id.btnTelegram;
      MaterialCardView btnTelegram = ViewBindings.findChildViewById(rootView, id);
      if (btnTelegram == null) {
        break missingId;
      }

      id = R.id.btnVk;
      MaterialCardView btnVk = ViewBindings.findChildViewById(rootView, id);
      if (btnVk == null) {
        break missingId;
      }

      id = R.id.btnYandex;
      MaterialCardView btnYandex = ViewBindings.findChildViewById(rootView, id);
      if (btnYandex == null) {
        break missingId;
      }

      id = R.id.ic_business;
      ImageView icBusiness = ViewBindings.findChildViewById(rootView, id);
      if (icBusiness == null) {
        break missingId;
      }

      // This cast sits between the ic_business and social_types_container lookups. So a root that
      // is not a RelativeLayout throws ClassCastException here even when later ids are also
      // missing. id is not changed here, so a later failed lookup still reports its own id.
      RelativeLayout llWelcome = (RelativeLayout) rootView;

      id = R.id.social_types_container;
      LinearLayout socialTypesContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialTypesContainer == null) {
        break missingId;
      }

      id = R.id.tv_divider;
      LinearLayout tvDivider = ViewBindings.findChildViewById(rootView, id);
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

      // rootView is cast again here and passed alongside llWelcome, so the root field and
      // llWelcome refer to one view.
      return new FragmentWelcomeBinding((RelativeLayout) rootView, btnAlfa, btnGoogle, btnPhone,
          btnPhone1, btnTelegram, btnVk, btnYandex, icBusiness, llWelcome, socialTypesContainer,
          tvDivider, tvSocialTitle, tvSubtitle, tvTermOfUse, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
