/*
 * Binds the SMS layout, a RelativeLayout root with a deposit Button, an inner smsArea
 * RelativeLayout and two TextViews. inflate creates the tree from R.layout.view_sms and passes its
 * root to bind. bind looks up the four children by id in a fixed order and builds the binding only
 * if all are found. Otherwise it throws a NullPointerException that names the first missing id.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ViewSmsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button depositSms;

  /**
   * A child layout found by id, separate from the root; unlike some sibling bindings, no field
   * here aliases the root.
   */
  @NonNull
  public final RelativeLayout smsArea;

  @NonNull
  public final TextView smsText;

  @NonNull
  public final TextView textView;

  private ViewSmsBinding(@NonNull RelativeLayout rootView, @NonNull Button depositSms,
      @NonNull RelativeLayout smsArea, @NonNull TextView smsText, @NonNull TextView textView) {
    this.rootView = rootView;
    this.depositSms = depositSms;
    this.smsArea = smsArea;
    this.smsText = smsText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the caller must attach the root and give it LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the returned View is the new root that bind expects.
    View root = inflater.inflate(R.layout.view_sms, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of checks: deposit_sms, sms_area, sms_text, textView. For example, if sms_text and
   * textView are both missing, sms_text is the one reported.
   */
  @NonNull
  public static ViewSmsBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.deposit_sms;
      Button depositSms = ViewBindings.findChildViewById(rootView, id);
      if (depositSms == null) {
        break missingId;
      }

      id = R.id.sms_area;
      RelativeLayout smsArea = ViewBindings.findChildViewById(rootView, id);
      if (smsArea == null) {
        break missingId;
      }

      id = R.id.sms_text;
      TextView smsText = ViewBindings.findChildViewById(rootView, id);
      if (smsText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a RelativeLayout.
      return new ViewSmsBinding((RelativeLayout) rootView, depositSms, smsArea, smsText, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
