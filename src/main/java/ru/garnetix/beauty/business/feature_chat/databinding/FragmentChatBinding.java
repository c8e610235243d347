/*
 * Binds the fragment_chat layout, exposing the message list, input field, send and attach buttons,
 * attachment list, background image and typing indicator under a RelativeLayout root. bind looks
 * up each child in a fixed order and stops at the first absent one, throwing NullPointerException
 * with that view's resource name. It builds the binding only when all eight are found. chatLayout
 * is not looked up; it is the root itself.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_chat.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView attachButton;

  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final LinearLayout bottomlayout;

  /**
   * Holds the root view itself, not a child; bind casts the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout chatLayout;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final EditText messageText;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final TextView typingIndicator;

  private FragmentChatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView attachButton,
      @NonNull RecyclerView attachments, @NonNull LinearLayout bottomlayout,
      @NonNull RelativeLayout chatLayout, @NonNull ImageView ivBackground,
      @NonNull RecyclerView messageList, @NonNull EditText messageText,
      @NonNull ImageView sendButton, @NonNull TextView typingIndicator) {
    this.rootView = rootView;
    this.attachButton = attachButton;
    this.attachments = attachments;
    this.bottomlayout = bottomlayout;
    this.chatLayout = chatLayout;
    this.ivBackground = ivBackground;
    this.messageList = messageList;
    this.messageText = messageText;
    this.sendButton = sendButton;
    this.typingIndicator = typingIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root parent-derived layout params without
    // adding it. The addView below then runs only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // Each lookup first stores its id in id, so a break leaves the missing view's id there for the
    // message below. For example, if message_text is absent, attach_button through messageList
    // succeed, id is R.id.message_text at the break, and the exception names that resource.
    missingId: {
      id = R.id.attach_button;
      ImageView attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.attachments;
      RecyclerView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.bottomlayout;
      LinearLayout bottomlayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomlayout == null) {
        break missingId;
      }

      // Taken by cast rather than by search, because findChildViewById only searches the root's
      // descendants and would not return the root. A root of another type throws
      // ClassCastException here.
      RelativeLayout chatLayout = (RelativeLayout) rootView;

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.messageList;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.message_text;
      EditText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.typing_indicator;
      TextView typingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (typingIndicator == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as chatLayout.
      return new FragmentChatBinding((RelativeLayout) rootView, attachButton, attachments,
          bottomlayout, chatLayout, ivBackground, messageList, messageText, sendButton,
          typingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
