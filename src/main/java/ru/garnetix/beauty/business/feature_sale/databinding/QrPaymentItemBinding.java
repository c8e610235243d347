/*
 * Binds a QR payment card with title, sum and status text and a delete icon. Unlike the other row
 * bindings in this package, its root is a CardView, so getRoot returns that type. The inflate
 * overloads create the tree from qr_payment_item and pass the root to bind. bind resolves four
 * children in order and throws naming the first one missing.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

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

import ru.garnetix.beauty.business.feature_sale.R;

public final class QrPaymentItemBinding implements ViewBinding {
  /**
   * The bound root, cast to CardView; getRoot returns this same instance.
   */
  @NonNull
  private final CardView rootView;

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
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachToParent true then adds the root and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.qr_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrPaymentItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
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

      // The cast happens after all four lookups, so a root other than a CardView throws
      // ClassCastException only once every child has been found.
      return new QrPaymentItemBinding((CardView) rootView, delete, qrStatus, qrSum, qrTitle);
    }
    // If delete and qr_status are found but qr_sum is absent, id holds R.id.qr_sum and the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
