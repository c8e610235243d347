/*
 * Binds the pdf_actions_popup layout: a CardView root holding download and preview FrameLayout
 * buttons and a lifehack view. inflate hands the inflated root to bind. bind checks
 * download_button, lifehack and preview_button in that order and throws a NullPointerException
 * naming the first one absent.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class PdfActionsPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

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
    // With a null parent, layout parameters on the card's root element are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfActionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent instead of the
    // card that bind needs; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.pdf_actions_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfActionsPopupBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.download_button;
      FrameLayout downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.lifehack;
      // The lifehack id is also used by media_popup_selector_item; the lookup searches only
      // beneath this rootView, so the match comes from this popup's own tree.
      View lifehack = ViewBindings.findChildViewById(rootView, id);
      if (lifehack == null) {
        break missingId;
      }

      id = R.id.preview_button;
      FrameLayout previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      // Reached only once all three children are found; the cast holds only for a CardView root.
      return new PdfActionsPopupBinding((CardView) rootView, downloadButton, lifehack,
          previewButton);
    }
    // If preview_button alone is missing, the two earlier lookups succeed and id ends as
    // R.id.preview_button, which the message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
