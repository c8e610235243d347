/*
 * Binds the certificate input dialog layout, whose root is a NestedScrollView, to typed
 * references. These cover the code and number fields, their containers, the find and scan blocks,
 * several texts and a QR image. inflate creates the view tree and passes the root to bind. bind
 * looks up ten child views one after another and constructs the instance only when every lookup
 * succeeds; otherwise it throws with the first absent id. Callers then read the public final
 * fields and use getRoot to place the tree.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sale.R;

public final class DialogCertificateInputBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete NestedScrollView type instead of the interface's
   * View.
   */
  private final NestedScrollView rootView;

  public final EditText certificateCode;

  public final ConstraintLayout certificateCodeContainer;

  public final TextView certificateDescription;

  public final ConstraintLayout certificateFindButton;

  public final TextView certificateNotFound;

  public final EditText certificateNumber;

  public final ConstraintLayout certificateNumberContainer;

  public final ConstraintLayout certificateScan;

  public final TextView certificateTitle;

  public final ImageView qrImage;

  /**
   * Private, so every instance passes through bind's checks and no field can be null.
   */
  private DialogCertificateInputBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText certificateCode, @NonNull ConstraintLayout certificateCodeContainer,
      @NonNull TextView certificateDescription, @NonNull ConstraintLayout certificateFindButton,
      @NonNull TextView certificateNotFound, @NonNull EditText certificateNumber,
      @NonNull ConstraintLayout certificateNumberContainer,
      @NonNull ConstraintLayout certificateScan, @NonNull TextView certificateTitle,
      @NonNull ImageView qrImage) {
    this.rootView = rootView;
    this.certificateCode = certificateCode;
    this.certificateCodeContainer = certificateCodeContainer;
    this.certificateDescription = certificateDescription;
    this.certificateFindButton = certificateFindButton;
    this.certificateNotFound = certificateNotFound;
    this.certificateNumber = certificateNumber;
    this.certificateNumberContainer = certificateNumberContainer;
    this.certificateScan = certificateScan;
    this.certificateTitle = certificateTitle;
    this.qrImage = qrImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCertificateInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCertificateInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout params here. Attaching is done separately below, so
    // both inflate paths end in one bind call.
    View root = inflater.inflate(R.layout.dialog_certificate_input, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCertificateInputBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    // id is set just before each lookup, so after a break it identifies the view that was not
    // found. With certificate_code and qr_image both absent, only certificate_code is reported.
    missingId: {
      id = R.id.certificate_code;
      // The result type is fixed by the assignment, so a view of another class under this id
      // throws ClassCastException instead of taking the break.
      EditText certificateCode = ViewBindings.findChildViewById(rootView, id);
      if (certificateCode == null) {
        break missingId;
      }

      id = R.id.certificate_code_container;
      ConstraintLayout certificateCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificateCodeContainer == null) {
        break missingId;
      }

      id = R.id.certificate_description;
      TextView certificateDescription = ViewBindings.findChildViewById(rootView, id);
      if (certificateDescription == null) {
        break missingId;
      }

      id = R.id.certificate_find_button;
      ConstraintLayout certificateFindButton = ViewBindings.findChildViewById(rootView, id);
      if (certificateFindButton == null) {
        break missingId;
      }

      id = R.id.certificate_not_found;
      TextView certificateNotFound = ViewBindings.findChildViewById(rootView, id);
      if (certificateNotFound == null) {
        break missingId;
      }

      id = R.id.certificate_number;
      EditText certificateNumber = ViewBindings.findChildViewById(rootView, id);
      if (certificateNumber == null) {
        break missingId;
      }

      id = R.id.certificate_number_container;
      ConstraintLayout certificateNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificateNumberContainer == null) {
        break missingId;
      }

      id = R.id.certificate_scan;
      ConstraintLayout certificateScan = ViewBindings.findChildViewById(rootView, id);
      if (certificateScan == null) {
        break missingId;
      }

      id = R.id.certificate_title;
      TextView certificateTitle = ViewBindings.findChildViewById(rootView, id);
      if (certificateTitle == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; the cast fails with ClassCastException if
      // the root is not a NestedScrollView.
      return new DialogCertificateInputBinding((NestedScrollView) rootView, certificateCode,
          certificateCodeContainer, certificateDescription, certificateFindButton,
          certificateNotFound, certificateNumber, certificateNumberContainer, certificateScan,
          certificateTitle, qrImage);
    }
    // Converts the numeric id into its resource name so the exception message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
