/*
 * Gives typed access to the three child views of the barcode_capture_activity layout: a TextView,
 * a camera PreviewView and a CustomRectangleWithCornersCutoutView. Both inflate overloads end in
 * bind, and bind can also wrap a view inflated elsewhere. bind looks each child up by id in a
 * fixed order and builds the binding only when all three are present, so every public field of an
 * instance is non-null. The root is cast to RelativeLayout, so a layout with any other root type
 * fails with a ClassCastException.
 */
package ru.garnetix.beauty.business.feature_barcode_capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_barcode_capture.CustomRectangleWithCornersCutoutView;
import ru.garnetix.beauty.business.feature_barcode_capture.R;

public final class BarcodeCaptureActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final CustomRectangleWithCornersCutoutView qrShape;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument
   * against null.
   */
  private BarcodeCaptureActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomText, @NonNull PreviewView cameraView,
      @NonNull CustomRectangleWithCornersCutoutView qrShape) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.cameraView = cameraView;
    this.qrShape = qrShape;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeCaptureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeCaptureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: the parent only supplies layout params, and attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.barcode_capture_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeCaptureActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id and ends in an exception.
    int id;
    missingId: {
      id = R.id.bottomText;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.cameraView;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.qrShape;
      CustomRectangleWithCornersCutoutView qrShape = ViewBindings.findChildViewById(rootView, id);
      if (qrShape == null) {
        break missingId;
      }

      return new BarcodeCaptureActivityBinding((RelativeLayout) rootView, bottomText, cameraView,
          qrShape);
    }
    // id still holds the first id that was not found, so the message names that view; for example,
    // it names R.id.cameraView when bottomText was found but the preview was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
