/*
 * Binds the qr_payment_item layout: a CardView root with a delete image and three text views for
 * the title, sum and status. Callers either inflate the layout here or pass an existing tree to
 * bind. Both routes end in bind, which resolves the four children in order and returns a binding
 * that holds them, or throws a NullPointerException naming the first id it could not find.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class QrPaymentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The four public references are final and fixed at construction; apart from getRoot there are
   * no accessors, so callers read these fields directly.
   */
  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView qrStatus;

  @NonNull
  public final TextView qrSum;

  @NonNull
  public final TextView qrTitle;

  private QrPaymentItemBinding(@NonNull CardView rootView, @NonNull ImageView delete,
      @NonNull TextView qrStatus, @NonNull TextView qrSum, @NonNull TextView qrTitle) {
    this.rootView = rootView;
    this.delete = delete;
    this.qrStatus = qrStatus;
    this.qrSum = qrSum;
    this.qrTitle = qrTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QrPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater never attaches. When attachToParent is true, the
    // addView step below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.qr_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrPaymentItemBinding bind(@NonNull View rootView) {
    int id;
    // Trace: if qr_status is absent, delete resolves, the block breaks with id still equal to
    // R.id.qr_status, and that resource's name goes into the exception. qr_sum and qr_title are
    // never looked up.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.qr_status;
      TextView qrStatus = ViewBindings.findChildViewById(rootView, id);
      if (qrStatus == null) {
        break missingId;
      }

      id = R.id.qr_sum;
      TextView qrSum = ViewBindings.findChildViewById(rootView, id);
      if (qrSum == null) {
        break missingId;
      }

      id = R.id.qr_title;
      TextView qrTitle = ViewBindings.findChildViewById(rootView, id);
      if (qrTitle == null) {
        break missingId;
      }

      // All four lookups succeeded by this point; the root must be a CardView, or the cast throws
      // ClassCastException.
      return new QrPaymentItemBinding((CardView) rootView, delete, qrStatus, qrSum, qrTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
