/*
 * Binds the media_selector_popup layout: a CardView root containing one RecyclerView,
 * rv_media_select_options. bind has a single lookup. Its labelled block either returns a binding
 * with a non-null RecyclerView or falls through to throw with that one id.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class MediaSelectorPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvMediaSelectOptions;

  private MediaSelectorPopupBinding(@NonNull CardView rootView,
      @NonNull RecyclerView rvMediaSelectOptions) {
    this.rootView = rootView;
    this.rvMediaSelectOptions = rvMediaSelectOptions;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSelectorPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card's declared layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSelectorPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the card itself rather than the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.media_selector_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSelectorPopupBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.rv_media_select_options;
      RecyclerView rvMediaSelectOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvMediaSelectOptions == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CardView.
      return new MediaSelectorPopupBinding((CardView) rootView, rvMediaSelectOptions);
    }
    // With only one required child, this message can only ever name rv_media_select_options.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
