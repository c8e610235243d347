/*
 * Binds the journal list fragment. Its root is a SwipeRefreshLayout that wraps a RecyclerView of
 * entries and a message block with a hint image and text. The tree is built by inflate or supplied
 * to bind. bind finds the four children by id and fails on the first one that is missing. The
 * refresh field is the root itself, so one object serves both getRoot() and refreshLayout.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_journal.R;

public final class FragmentJournalListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView entryList;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentJournalListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView entryList, @NonNull ImageView hintImage, @NonNull TextView message,
      @NonNull LinearLayout messageText, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.entryList = entryList;
    this.hintImage = hintImage;
    this.message = message;
    this.messageText = messageText;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJournalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJournalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's only role during inflation is to supply layout parameters. attachToParent set
    // to true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_journal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJournalListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order, and each sets id first. For example, if entry_list is found but
    // hint_image is not, the block breaks with id equal to R.id.hint_image, and message and
    // message_text are never searched.
    missingId: {
      id = R.id.entry_list;
      RecyclerView entryList = ViewBindings.findChildViewById(rootView, id);
      if (entryList == null) {
        break missingId;
      }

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

      // This is a cast of the root, not a search. It only succeeds when the layout's top element
      // is a SwipeRefreshLayout, and it can never trigger the missing-view error.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentJournalListBinding((SwipeRefreshLayout) rootView, entryList, hintImage,
          message, messageText, refreshLayout);
    }
    // The lookup converts the id left by the failed search into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
