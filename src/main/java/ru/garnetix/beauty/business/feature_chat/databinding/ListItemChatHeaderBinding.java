/*
 * Inflates or binds the chat header item layout: a RelativeLayout root with a single header_date
 * TextView. inflate builds the view and hands it to bind, which either returns the holder or
 * throws when header_date is absent.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_chat.R;

public final class ListItemChatHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerDate;

  private ListItemChatHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headerDate) {
    this.rootView = rootView;
    this.headerDate = headerDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the header root. A true attachToParent
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.list_item_chat_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a break always leaves id equal to R.id.header_date.
      id = R.id.header_date;
      TextView headerDate = ViewBindings.findChildViewById(rootView, id);
      if (headerDate == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new ListItemChatHeaderBinding((RelativeLayout) rootView, headerDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
