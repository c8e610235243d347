/*
 * Binds the pdf_reader_fragment layout: a FrameLayout root holding one ComposeView,
 * compose_reader, which hosts Jetpack Compose content inside the view tree. inflate passes the
 * root to bind. bind either returns a binding with a non-null ComposeView or throws naming
 * compose_reader.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class PdfReaderFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
    // Inflates without a parent, so the root's layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the FrameLayout itself rather than the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pdf_reader_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfReaderFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.compose_reader;
      ComposeView composeReader = ViewBindings.findChildViewById(rootView, id);
      if (composeReader == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; it runs only after compose_reader is found.
      return new PdfReaderFragmentBinding((FrameLayout) rootView, composeReader);
    }
    // There is one lookup, so id here is always R.id.compose_reader, rendered as its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
