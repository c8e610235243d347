/*
 * Binds layout fragment_new_entries: a RelativeLayout root holding a RecyclerView under
 * entry_list, an ImageView under hint_image, a TextView under message and a LinearLayout under
 * message_text. The inflate methods inflate the layout and pass the root to bind, which checks the
 * four views in that order and builds an instance only when all of them exist. The fields are
 * final and non-null once constructed, so callers can use them without null checks for as long as
 * they hold the binding.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_journal.R;

public final class FragmentNewEntriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView entryList;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageText;

  /**
   * Private, so the only way to obtain an instance is through bind, after all four lookups have
   * succeeded.
   */
  private FragmentNewEntriesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView entryList, @NonNull ImageView hintImage, @NonNull TextView message,
      @NonNull LinearLayout messageText) {
    this.rootView = rootView;
    this.entryList = entryList;
    this.hintImage = hintImage;
    this.message = message;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is a separate, optional step, and a
    // non-null parent is needed when it is requested.
    View root = inflater.inflate(R.layout.fragment_new_entries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewEntriesBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after the break out of the block, it names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.entry_list;
      RecyclerView entryList = ViewBindings.findChildViewById(rootView, id);
      if (entryList == null) {
        break missingId;
      }

      // The ids hint_image, message and message_text are also looked up in
      // FragmentJournalParentBinding, but here they are resolved only within this layout's own
      // tree.
      id = R.id.hint_image;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_text;
      LinearLayout messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentNewEntriesBinding((RelativeLayout) rootView, entryList, hintImage, message,
          messageText);
    }
    // If getResourceName cannot resolve the id, it throws its own exception instead of this
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
