/*
 * Binds the dialog_record_titles layout, a ConstraintLayout root containing two inner
 * ConstraintLayouts, two CardViews, a close icon, a RecyclerView of titles, a ScrollView and two
 * texts. The two inflate overloads funnel into bind, which resolves nine children by id. It then
 * either constructs the holder or throws with the name of the first missing id. The holder keeps
 * the root privately and returns it from getRoot typed as ConstraintLayout, so callers get the
 * concrete layout type without casting.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_online_booking.R;

public final class DialogRecordTitlesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clList;

  @NonNull
  public final ConstraintLayout clTitles;

  @NonNull
  public final CardView cvReady;

  @NonNull
  public final CardView cvTitles;

  @NonNull
  public final ImageView ivCloseDialog;

  /**
   * rvTitles is only located here; no adapter is attached, so it shows no items until a caller
   * sets one.
   */
  @NonNull
  public final RecyclerView rvTitles;

  @NonNull
  public final ScrollView scrollViewOnlineEntry;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSave;

  /**
   * Private, so bind is the only way to obtain an instance, and every argument it receives has
   * already passed its null check.
   */
  private DialogRecordTitlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clList, @NonNull ConstraintLayout clTitles,
      @NonNull CardView cvReady, @NonNull CardView cvTitles, @NonNull ImageView ivCloseDialog,
      @NonNull RecyclerView rvTitles, @NonNull ScrollView scrollViewOnlineEntry,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleSave) {
    this.rootView = rootView;
    this.clList = clList;
    this.clTitles = clTitles;
    this.cvReady = cvReady;
    this.cvTitles = cvTitles;
    this.ivCloseDialog = ivCloseDialog;
    this.rvTitles = rvTitles;
    this.scrollViewOnlineEntry = scrollViewOnlineEntry;
    this.tvTitle = tvTitle;
    this.tvTitleSave = tvTitleSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordTitlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the new layout and uses parent only to build
    // its layout params. The optional addView below does the attaching and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_record_titles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordTitlesBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return with id naming the view that failed. For example, if
    // ivCloseDialog is absent, the four earlier lookups succeed, id is R.id.ivCloseDialog, and the
    // later four are never attempted.
    missingId: {
      id = R.id.clList;
      ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
      if (clList == null) {
        break missingId;
      }

      id = R.id.clTitles;
      ConstraintLayout clTitles = ViewBindings.findChildViewById(rootView, id);
      if (clTitles == null) {
        break missingId;
      }

      id = R.id.cvReady;
      CardView cvReady = ViewBindings.findChildViewById(rootView, id);
      if (cvReady == null) {
        break missingId;
      }

      id = R.id.cvTitles;
      CardView cvTitles = ViewBindings.findChildViewById(rootView, id);
      if (cvTitles == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.rvTitles;
      RecyclerView rvTitles = ViewBindings.findChildViewById(rootView, id);
      if (rvTitles == null) {
        break missingId;
      }

      id = R.id.scrollViewOnlineEntry;
      ScrollView scrollViewOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewOnlineEntry == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleSave;
      TextView tvTitleSave = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSave == null) {
        break missingId;
      }

      return new DialogRecordTitlesBinding((ConstraintLayout) rootView, clList, clTitles, cvReady,
          cvTitles, ivCloseDialog, rvTitles, scrollViewOnlineEntry, tvTitle, tvTitleSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
