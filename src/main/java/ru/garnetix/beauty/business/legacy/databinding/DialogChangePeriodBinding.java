/*
 * Collects the nine views of the dialog_change_period layout behind a CardView root: a count
 * field, three text views, two text views bound from btnCancel and btnInstall, a button container
 * and two separators. inflate builds the tree and passes the root to bind. bind checks each id in
 * order and either returns an immutable holder or throws a NullPointerException that names the
 * first missing id.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class DialogChangePeriodBinding implements ViewBinding {
  /**
   * The root reaches this field through a cast in bind, so the layout's top element must be a
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnInstall;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  /**
   * buttonsSeparator and separator are bound as plain View, so callers get only View methods
   * unless they cast.
   */
  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final EditText etCount;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvWeek;

  /**
   * Private, so a holder exists only after bind found all nine views, and every field is non-null.
   */
  private DialogChangePeriodBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnInstall, @NonNull ConstraintLayout buttonsContainer,
      @NonNull View buttonsSeparator, @NonNull EditText etCount, @NonNull View separator,
      @NonNull TextView tvDay, @NonNull TextView tvMonth, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnInstall = btnInstall;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.etCount = etCount;
    this.separator = separator;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root is detached and lacks container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the addView below does it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_change_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePeriodBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Nine lookups run in the order written. For example, if btnCancel, btnInstall,
    // buttons_container and buttons_separator are found but etCount is not, the message names
    // etCount, and separator, tvDay, tvMonth and tvWeek are never searched.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnInstall;
      TextView btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.buttons_separator;
      View buttonsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSeparator == null) {
        break missingId;
      }

      id = R.id.etCount;
      EditText etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeded, so a missing view is reported ahead of
      // a wrong root type.
      return new DialogChangePeriodBinding((CardView) rootView, btnCancel, btnInstall,
          buttonsContainer, buttonsSeparator, etCount, separator, tvDay, tvMonth, tvWeek);
    }
    // id here always holds the failed lookup, because the block is left only by break, and
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
