/*
 * Binds the views of the fragment_history_version layout into one object with a typed final field
 * per view: a NestedScrollView root holding CardViews, TextViews, an image, a layout container and
 * an ExpandableTextView. Callers either inflate the layout through one of the two inflate methods
 * or pass an already-inflated root to bind. Both paths end in bind, which looks up all sixteen
 * children by id and builds the instance only if every one exists. A single missing child aborts
 * binding with a NullPointerException that names its id, so this class must change whenever a view
 * in the layout is added, renamed or removed.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.htmltextview.ExpandableTextView;

public final class FragmentHistoryVersionBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the view passed to bind, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is assigned once in the constructor and holds a non-null view found under
   * the root. btnUpdate is typed as a CardView, so callers get card APIs rather than button ones.
   */
  @NonNull
  public final CardView btnUpdate;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final CardView cvCurrentVersion;

  @NonNull
  public final CardView cvHistoryVersions;

  @NonNull
  public final CardView cvUpdateVersion;

  @NonNull
  public final ImageView ivNewVersion;

  @NonNull
  public final LinearLayout layoutHead;

  @NonNull
  public final TextView tvActualVersion;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvCurrentVersionDate;

  /**
   * Typed as the project's ExpandableTextView rather than a plain TextView, so the layout element
   * with this id must be that class or a subclass, or its assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ExpandableTextView tvDescription;

  @NonNull
  public final TextView tvListVersions;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvVersionAccessAlert;

  @NonNull
  public final TextView tvVersionDate;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; it stores references and does no lookups itself.
   */
  private FragmentHistoryVersionBinding(@NonNull NestedScrollView rootView, @NonNull CardView btnUpdate,
      @NonNull ConstraintLayout clMain, @NonNull CardView cvCurrentVersion,
      @NonNull CardView cvHistoryVersions, @NonNull CardView cvUpdateVersion,
      @NonNull ImageView ivNewVersion, @NonNull LinearLayout layoutHead,
      @NonNull TextView tvActualVersion, @NonNull TextView tvCurrentVersion,
      @NonNull TextView tvCurrentVersionDate, @NonNull ExpandableTextView tvDescription,
      @NonNull TextView tvListVersions, @NonNull TextView tvMore,
      @NonNull TextView tvVersionAccessAlert, @NonNull TextView tvVersionDate,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.clMain = clMain;
    this.cvCurrentVersion = cvCurrentVersion;
    this.cvHistoryVersions = cvHistoryVersions;
    this.cvUpdateVersion = cvUpdateVersion;
    this.ivNewVersion = ivNewVersion;
    this.layoutHead = layoutHead;
    this.tvActualVersion = tvActualVersion;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvCurrentVersionDate = tvCurrentVersionDate;
    this.tvDescription = tvDescription;
    this.tvListVersions = tvListVersions;
    this.tvMore = tvMore;
    this.tvVersionAccessAlert = tvVersionAccessAlert;
    this.tvVersionDate = tvVersionDate;
    this.tvVersionName = tvVersionName;
  }

  /**
   * Returns the root typed as NestedScrollView, narrower than the View declared by ViewBinding, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached; the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentHistoryVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and is done by hand below, so the returned root is the inflated layout
    // itself and not the parent. When attachToParent is true the parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_history_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryVersionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id first and then looks it up, and a null result breaks out of the
    // labelled block with id still holding the view that failed. Lookups run in this fixed order,
    // so if btnUpdate and tvMore are both absent, the message names btnUpdate.
    missingId: {
      id = R.id.btnUpdate;
      CardView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.cvCurrentVersion;
      CardView cvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (cvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.cvHistoryVersions;
      CardView cvHistoryVersions = ViewBindings.findChildViewById(rootView, id);
      if (cvHistoryVersions == null) {
        break missingId;
      }

      id = R.id.cvUpdateVersion;
      CardView cvUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (cvUpdateVersion == null) {
        break missingId;
      }

      id = R.id.ivNewVersion;
      ImageView ivNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersion == null) {
        break missingId;
      }

      id = R.id.layoutHead;
      LinearLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.tvActualVersion;
      TextView tvActualVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvActualVersion == null) {
        break missingId;
      }

      id = R.id.tvCurrentVersion;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tvCurrentVersionDate;
      TextView tvCurrentVersionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersionDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      ExpandableTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvListVersions;
      TextView tvListVersions = ViewBindings.findChildViewById(rootView, id);
      if (tvListVersions == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvVersionAccessAlert;
      TextView tvVersionAccessAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionAccessAlert == null) {
        break missingId;
      }

      id = R.id.tvVersionDate;
      TextView tvVersionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionDate == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all sixteen lookups succeed. A layout
      // whose top element is another type therefore fails with ClassCastException, never with a
      // missing-id error.
      return new FragmentHistoryVersionBinding((NestedScrollView) rootView, btnUpdate, clMain,
          cvCurrentVersion, cvHistoryVersions, cvUpdateVersion, ivNewVersion, layoutHead,
          tvActualVersion, tvCurrentVersion, tvCurrentVersionDate, tvDescription, tvListVersions,
          tvMore, tvVersionAccessAlert, tvVersionDate, tvVersionName);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
