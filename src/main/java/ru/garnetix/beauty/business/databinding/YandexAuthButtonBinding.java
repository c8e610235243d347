/*
 * Wraps the inflated yandex_auth_button layout, whose root is a CardView, and holds its icon
 * ImageView. Both inflate overloads inflate without attaching, add the root to the parent only
 * when asked, and then pass it to bind, which looks up the icon and builds the instance.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class YandexAuthButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView yandexAuthIcon;

  private YandexAuthButtonBinding(@NonNull CardView rootView, @NonNull ImageView yandexAuthIcon) {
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
    View root = inflater.inflate(R.layout.yandex_auth_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexAuthButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed child lookup break out to one shared throw below. On
    // success the method returns from inside the block, so the code after it runs only when a
    // required view is missing.
    missingId: {
      id = R.id.yandex_auth_icon;
      ImageView yandexAuthIcon = ViewBindings.findChildViewById(rootView, id);
      if (yandexAuthIcon == null) {
        break missingId;
      }

      // The root is cast to CardView, so a root of any other type fails here with
      // ClassCastException.
      return new YandexAuthButtonBinding((CardView) rootView, yandexAuthIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
