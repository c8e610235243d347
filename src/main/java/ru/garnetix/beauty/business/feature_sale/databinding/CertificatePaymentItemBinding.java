/*
 * Inflates the certificate_payment_item layout and gathers six views beneath its CardView root:
 * five texts for details, name, number, sum and title, and a delete image. Both inflate overloads
 * reach bind, which looks up the children one by one and constructs the holder only after all six
 * are found. Any absent child stops the search and throws with that child's resource name; the
 * holder keeps no state beyond these final fields.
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

public final class CertificatePaymentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView certificateDetails;

  @NonNull
  public final TextView certificateName;

  @NonNull
  public final TextView certificateNumber;

  @NonNull
  public final TextView certificateSum;

  @NonNull
  public final TextView certificateTitle;

  @NonNull
  public final ImageView delete;

  /**
   * Receives the views already checked by bind; being private, it is reached only through bind, so
   * each child field is non-null.
   */
  private CertificatePaymentItemBinding(@NonNull CardView rootView,
      @NonNull TextView certificateDetails, @NonNull TextView certificateName,
      @NonNull TextView certificateNumber, @NonNull TextView certificateSum,
      @NonNull TextView certificateTitle, @NonNull ImageView delete) {
    this.rootView = rootView;
    this.certificateDetails = certificateDetails;
    this.certificateName = certificateName;
    this.certificateNumber = certificateNumber;
    this.certificateSum = certificateSum;
    this.certificateTitle = certificateTitle;
    this.delete = delete;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificatePaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificatePaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, because addView below does the
    // attaching; a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.certificate_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificatePaymentItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // Six lookups run in the order details, name, number, sum, title, delete. Example: if
      // certificate_number and certificate_title are missing, the search stops at
      // certificate_number and certificate_sum is never checked.
      id = R.id.certificate_details;
      TextView certificateDetails = ViewBindings.findChildViewById(rootView, id);
      if (certificateDetails == null) {
        break missingId;
      }

      id = R.id.certificate_name;
      TextView certificateName = ViewBindings.findChildViewById(rootView, id);
      if (certificateName == null) {
        break missingId;
      }

      id = R.id.certificate_number;
      TextView certificateNumber = ViewBindings.findChildViewById(rootView, id);
      if (certificateNumber == null) {
        break missingId;
      }

      id = R.id.certificate_sum;
      TextView certificateSum = ViewBindings.findChildViewById(rootView, id);
      if (certificateSum == null) {
        break missingId;
      }

      id = R.id.certificate_title;
      TextView certificateTitle = ViewBindings.findChildViewById(rootView, id);
      if (certificateTitle == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      return new CertificatePaymentItemBinding((CardView) rootView, certificateDetails,
          certificateName, certificateNumber, certificateSum, certificateTitle, delete);
    }
    // The id left in id is turned into its resource name so the message shows which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
