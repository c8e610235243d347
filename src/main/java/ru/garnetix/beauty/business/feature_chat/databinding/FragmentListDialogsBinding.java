/*
 * Binds the fragment_list_dialogs layout under a RelativeLayout root: a dialogs RecyclerView, a
 * SwipeRefreshLayout, dialogs and empty layouts, a hint image, message views and an add-chat
 * floating button. bind resolves eight children in order and takes rlMain from the root itself. It
 * throws NullPointerException with the resource name of the first id it cannot find.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_chat.R;

public final class FragmentListDialogsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addChat;

  @NonNull
  public final RelativeLayout dialogsLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageText;

  @NonNull
  public final SwipeRefreshLayout refreshDialogs;

  /**
   * The root itself, the same object as rootView.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RecyclerView rvDialogs;

  private FragmentListDialogsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addChat, @NonNull RelativeLayout dialogsLayout,
      @NonNull RelativeLayout emptyLayout, @NonNull ImageView hintImage, @NonNull TextView message,
      @NonNull LinearLayout messageText, @NonNull SwipeRefreshLayout refreshDialogs,
      @NonNull RelativeLayout rlMain, @NonNull RecyclerView rvDialogs) {
    this.rootView = rootView;
    this.addChat = addChat;
    this.dialogsLayout = dialogsLayout;
    this.emptyLayout = emptyLayout;
    this.hintImage = hintImage;
    this.message = message;
    this.messageText = messageText;
    this.refreshDialogs = refreshDialogs;
    this.rlMain = rlMain;
    this.rvDialogs = rvDialogs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListDialogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListDialogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent without attaching. addView below runs only when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_list_dialogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListDialogsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.add_chat;
      FloatingActionButton addChat = ViewBindings.findChildViewById(rootView, id);
      if (addChat == null) {
        break missingId;
      }

      id = R.id.dialogs_layout;
      RelativeLayout dialogsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogsLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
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

      // fragment_chat uses the same R.id.message_text for an EditText. Here the cast is checked
      // against whatever this layout places under the id, a LinearLayout.
      id = R.id.message_text;
      LinearLayout messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.refresh_dialogs;
      SwipeRefreshLayout refreshDialogs = ViewBindings.findChildViewById(rootView, id);
      if (refreshDialogs == null) {
        break missingId;
      }

      // Not searched, because findChildViewById only looks beneath the root. The root is taken by
      // cast, and a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.rvDialogs;
      RecyclerView rvDialogs = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogs == null) {
        break missingId;
      }

      return new FragmentListDialogsBinding((RelativeLayout) rootView, addChat, dialogsLayout,
          emptyLayout, hintImage, message, messageText, refreshDialogs, rlMain, rvDialogs);
    }
    // id is the last one assigned before the break, for example R.id.rvDialogs if only the
    // RecyclerView is missing. getResourceName turns it into the package:type/entry name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
