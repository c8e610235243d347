/*
 * Binds the list_item_lang layout, a RelativeLayout root with four required children, to typed
 * final fields. Inflation always ends in bind. bind checks the children in a fixed order and
 * throws at the first missing one, so an instance exists only when all four views were found.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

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

import ru.garnetix.beauty.business.feature_drawer.R;

public final class ListItemLangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView diffLangName;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView langIcon;

  @NonNull
  public final TextView oneLangName;

  private ListItemLangBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView diffLangName, @NonNull ImageView ivCheck, @NonNull ImageView langIcon,
      @NonNull TextView oneLangName) {
    this.rootView = rootView;
    this.diffLangName = diffLangName;
    this.ivCheck = ivCheck;
    this.langIcon = langIcon;
    this.oneLangName = oneLangName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLangBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes LayoutParams. Attaching is left to addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLangBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If iv_check is absent, for example, the break leaves id equal to R.id.iv_check, and
    // lang_icon and oneLangName are never searched for.
    missingId: {
      id = R.id.diffLangName;
      TextView diffLangName = ViewBindings.findChildViewById(rootView, id);
      if (diffLangName == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.lang_icon;
      ImageView langIcon = ViewBindings.findChildViewById(rootView, id);
      if (langIcon == null) {
        break missingId;
      }

      id = R.id.oneLangName;
      TextView oneLangName = ViewBindings.findChildViewById(rootView, id);
      if (oneLangName == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a missing child is
      // reported before a wrong root type would be.
      return new ListItemLangBinding((RelativeLayout) rootView, diffLangName, ivCheck, langIcon,
          oneLangName);
    }
    // Only the id of the first missing view reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
