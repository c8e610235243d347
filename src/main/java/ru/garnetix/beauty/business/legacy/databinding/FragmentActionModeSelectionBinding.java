/*
 * Holds typed references to the views of the fragment_action_mode_selection layout: a
 * RelativeLayout root with a RecyclerView and six other views, namely three LinearLayouts, two
 * TextViews and an ImageView. The inflate overloads inflate the layout detached, optionally add it
 * to a parent and pass the root to bind. bind finds the seven children in a fixed order and
 * constructs the binding only if none is missing. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class FragmentActionModeSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView actionListContent;

  @NonNull
  public final LinearLayout darkLayout;

  @NonNull
  public final LinearLayout dropDownArea;

  @NonNull
  public final TextView hintButton;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageText;

  /**
   * Only bind calls this, after every reference has been found under rootView, which is why each
   * parameter can be marked non-null.
   */
  private FragmentActionModeSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView actionListContent, @NonNull LinearLayout darkLayout,
      @NonNull LinearLayout dropDownArea, @NonNull TextView hintButton,
      @NonNull ImageView hintImage, @NonNull TextView message, @NonNull LinearLayout messageText) {
    this.rootView = rootView;
    this.actionListContent = actionListContent;
    this.darkLayout = darkLayout;
    this.dropDownArea = dropDownArea;
    this.hintButton = hintButton;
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
  public static FragmentActionModeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent to take layout params from, so
    // the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionModeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root, not the parent. The parent
    // still supplies layout params for the root's layout attributes.
    View root = inflater.inflate(R.layout.fragment_action_mode_selection, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionModeSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are tried in alphabetical order. For example, if hint_button is missing,
    // action_list_content, dark_layout and drop_down_area are found, the break leaves id at
    // R.id.hint_button, and the message names hint_button.
    missingId: {
      id = R.id.action_list_content;
      RecyclerView actionListContent = ViewBindings.findChildViewById(rootView, id);
      if (actionListContent == null) {
        break missingId;
      }

      id = R.id.dark_layout;
      LinearLayout darkLayout = ViewBindings.findChildViewById(rootView, id);
      if (darkLayout == null) {
        break missingId;
      }

      id = R.id.drop_down_area;
      LinearLayout dropDownArea = ViewBindings.findChildViewById(rootView, id);
      if (dropDownArea == null) {
        break missingId;
      }

      id = R.id.hint_button;
      TextView hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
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

      // The cast runs only after all seven lookups succeed. It throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentActionModeSelectionBinding((RelativeLayout) rootView, actionListContent,
          darkLayout, dropDownArea, hintButton, hintImage, message, messageText);
    }
    // Converts the stored int id into its package:id/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
