/*
 * Binds the dialog_check_phone layout, a NestedScrollView that contains a main layout, a
 * RecyclerView of phones and a close text, to typed fields. inflate always ends in bind, which
 * checks the three children in order and throws, naming the first missing id.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class DialogCheckPhoneBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayoutCompat mainLayout;

  /**
   * bind sets no adapter or layout manager on this view; the view is stored exactly as inflated.
   */
  @NonNull
  public final RecyclerView rvPhones;

  @NonNull
  public final TextView tvClose;

  private DialogCheckPhoneBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayoutCompat mainLayout, @NonNull RecyclerView rvPhones,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.rvPhones = rvPhones;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no parent when this returns.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params, and addView below attaches the root. That
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_check_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: for a tree with main_layout and rvPhones but no tvClose, two lookups pass, id ends
    // as R.id.tvClose, and the break skips the constructor.
    missingId: {
      id = R.id.main_layout;
      LinearLayoutCompat mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.rvPhones;
      RecyclerView rvPhones = ViewBindings.findChildViewById(rootView, id);
      if (rvPhones == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all three lookups succeed, and any other
      // root type throws ClassCastException.
      return new DialogCheckPhoneBinding((NestedScrollView) rootView, mainLayout, rvPhones, tvClose);
    }
    // Reached only through a break; the resource name of the failing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
