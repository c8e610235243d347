/*
 * Inflates the fragment_salary_promo layout, finds its progress bar and web view below a
 * RelativeLayout root, and returns them in one holder. Both inflate overloads end in bind, which
 * looks the two children up in order and builds the holder only once both are found; otherwise it
 * throws, naming the first id it could not find.
 */
package ru.garnetix.beauty.business.feature_salary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_salary.R;

public final class FragmentSalaryPromoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBarWeb;

  @NonNull
  public final WebView viewWeb;

  private FragmentSalaryPromoBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBarWeb, @NonNull WebView viewWeb) {
    this.rootView = rootView;
    this.progressBarWeb = progressBarWeb;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalaryPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalaryPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_salary_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalaryPromoBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block to the throw below, so reaching the return means
    // both views exist. Example: if view_web is absent, progressBarWeb was already found and the
    // message names view_web.
    missingId: {
      id = R.id.progressBarWeb;
      ProgressBar progressBarWeb = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWeb == null) {
        break missingId;
      }

      id = R.id.view_web;
      WebView viewWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewWeb == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after both children are found, so a layout with
      // another root type fails with a ClassCastException instead.
      return new FragmentSalaryPromoBinding((RelativeLayout) rootView, progressBarWeb, viewWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
