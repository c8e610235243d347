/*
 * Binds the finance type layout, a CardView and a RecyclerView, to typed fields. inflate builds
 * the tree from R.layout.fragment_finance_type and passes it to bind. bind requires both cvList
 * and rvTypes and throws, naming whichever is missing first.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentFinanceTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvList;

  @NonNull
  public final RecyclerView rvTypes;

  private FragmentFinanceTypeBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvList,
      @NonNull RecyclerView rvTypes) {
    this.rootView = rootView;
    this.cvList = cvList;
    this.rvTypes = rvTypes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and returned as is. parent, if given, only shapes its layout
    // params, and addView attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_finance_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // If cvList is missing, rvTypes is never looked up and id is R.id.cvList at the break. If only
    // rvTypes is missing, id is R.id.rvTypes.
    missingId: {
      id = R.id.cvList;
      CardView cvList = ViewBindings.findChildViewById(rootView, id);
      if (cvList == null) {
        break missingId;
      }

      id = R.id.rvTypes;
      RecyclerView rvTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvTypes == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException for any other root
      // type.
      return new FragmentFinanceTypeBinding((RelativeLayout) rootView, cvList, rvTypes);
    }
    // Reached only through a break; getResourceName gives the readable id name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
