/*
 * Binds a language list row with two text views, a check image and an icon under a RelativeLayout
 * root. inflate passes the new row to bind, which looks up the four children in a fixed order and
 * builds the instance only when all are present. Otherwise the first missing ID is named in a
 * NullPointerException; for example, diffLangName is named when every child is absent.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemLangBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView diffLangName;

  /**
   * Field names are camel-case forms of the layout IDs: iv_check becomes ivCheck and lang_icon
   * becomes langIcon.
   */
  public final ImageView ivCheck;

  public final ImageView langIcon;

  public final TextView oneLangName;

  private ListItemLangBinding(RelativeLayout rootView, TextView diffLangName, ImageView ivCheck,
      ImageView langIcon, TextView oneLangName) {
    this.rootView = rootView;
    this.diffLangName = diffLangName;
    this.ivCheck = ivCheck;
    this.langIcon = langIcon;
    this.oneLangName = oneLangName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemLangBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemLangBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is kept false so the row itself is returned. If attachToParent is true and
    // parent is null, addView throws.
    View root = inflater.inflate(R.layout.list_item_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemLangBinding bind(View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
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

      // Requires the root to be a RelativeLayout; any other root type throws ClassCastException.
      return new ListItemLangBinding((RelativeLayout) rootView, diffLangName, ivCheck, langIcon,
          oneLangName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
