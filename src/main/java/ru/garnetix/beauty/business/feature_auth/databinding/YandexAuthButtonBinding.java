/*
 * View binding for the yandex_auth_button layout, which exposes its CardView root and the
 * yandexAuthIcon image. Both inflate overloads end in bind, which looks up the icon by id and
 * fails at once if it is absent.
 */
package ru.garnetix.beauty.business.feature_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_auth.R;

public final class YandexAuthButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView yandexAuthIcon;

  private YandexAuthButtonBinding(@NonNull CardView rootView,
      @NonNull ImageView yandexAuthIcon) {
    this.rootView = rootView;
    this.yandexAuthIcon = yandexAuthIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static YandexAuthButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexAuthButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout's own root rather than the parent.
    // The root is added to the parent by hand afterwards, so the parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.yandex_auth_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexAuthButtonBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's id.
    int id;
    missingId: {
      id = R.id.yandex_auth_icon;
      ImageView yandexAuthIcon = ViewBindings.findChildViewById(rootView, id);
      if (yandexAuthIcon == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws ClassCastException.
      return new YandexAuthButtonBinding((CardView) rootView, yandexAuthIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
