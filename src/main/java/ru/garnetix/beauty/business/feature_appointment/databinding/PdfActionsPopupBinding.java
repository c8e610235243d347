/*
 * Binds the pdf_actions_popup layout: a CardView root with two FrameLayouts, download_button and
 * preview_button, and a plain View called lifehack. bind resolves the three ids in turn and builds
 * the binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id. The inflate overloads reach the same result after inflating the layout themselves.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class PdfActionsPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as FrameLayout, so any view placed under download_button must be a FrameLayout or bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout downloadButton;

  @NonNull
  public final View lifehack;

  @NonNull
  public final FrameLayout previewButton;

  private PdfActionsPopupBinding(@NonNull CardView rootView, @NonNull FrameLayout downloadButton,
      @NonNull View lifehack, @NonNull FrameLayout previewButton) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.lifehack = lifehack;
    this.previewButton = previewButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfActionsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfActionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pdf_actions_popup, parent, false);
    // Attaching here, not in the inflate call, keeps root pointing at the card rather than at the
    // parent that inflate would return with attachToRoot true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfActionsPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checked in the order download_button, lifehack, preview_button; with both buttons missing,
    // the message names download_button.
    missingId: {
      id = R.id.download_button;
      FrameLayout downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.lifehack;
      View lifehack = ViewBindings.findChildViewById(rootView, id);
      if (lifehack == null) {
        break missingId;
      }

      id = R.id.preview_button;
      FrameLayout previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      return new PdfActionsPopupBinding((CardView) rootView, downloadButton, lifehack,
          previewButton);
    }
    // id is whichever of the three ids failed last, turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
