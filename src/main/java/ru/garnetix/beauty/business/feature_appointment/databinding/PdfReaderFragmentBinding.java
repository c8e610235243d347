/*
 * Binds the pdf_reader_fragment layout, whose FrameLayout root contains a single ComposeView under
 * compose_reader. inflate creates the view tree and passes its root to bind, which checks that the
 * ComposeView exists before building the binding. Otherwise it throws a NullPointerException with
 * the id's resource name.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class PdfReaderFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The ComposeView is reached through this field once the binding exists; bind guarantees it is
   * non-null.
   */
  @NonNull
  public final ComposeView composeReader;

  private PdfReaderFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeReader) {
    this.rootView = rootView;
    this.composeReader = composeReader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfReaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only, so bind receives the FrameLayout root and not
    // the parent.
    View root = inflater.inflate(R.layout.pdf_reader_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfReaderFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.compose_reader;
      ComposeView composeReader = ViewBindings.findChildViewById(rootView, id);
      if (composeReader == null) {
        break missingId;
      }

      // Casting requires the layout's root element to be a FrameLayout.
      return new PdfReaderFragmentBinding((FrameLayout) rootView, composeReader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
