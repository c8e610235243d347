/*
 * Covers the certificate_payment_item layout: a CardView root with five certificate text views
 * (details, name, number, sum, title) and a delete image, exposed as final public fields. inflate
 * creates the tree, and bind looks up the six children in the order written, then constructs the
 * binding. The first child not found ends bind with a NullPointerException carrying its resource
 * name, so no partly bound object is returned.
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
   * Takes the views in the same order as bind passes them. The five TextView parameters share one
   * type, so swapping two here would still compile yet bind the wrong views.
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

  /**
   * parent only supplies layout params. Attach stays false so the returned view is this layout's
   * root, which bind then casts to CardView; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static CertificatePaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.certificate_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificatePaymentItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null; for example, a layout missing
      // certificate_number and delete reports certificate_number.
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

      // Reached only when all six lookups returned non-null. The cast demands a CardView root.
      return new CertificatePaymentItemBinding((CardView) rootView, certificateDetails,
          certificateName, certificateNumber, certificateSum, certificateTitle, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
