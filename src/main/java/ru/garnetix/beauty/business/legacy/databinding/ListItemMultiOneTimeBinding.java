/*
 * Wraps a view tree inflated from R.layout.list_item_multi_one_time as typed references to its
 * LinearLayout root and four child views. Both inflate overloads end in bind, which looks up each
 * required child by id and builds an instance only when every one is found. Callers can therefore
 * read the public fields without null checks. Bind can also be called directly on a view that was
 * inflated elsewhere.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemMultiOneTimeBinding implements ViewBinding {
  /**
   * Only getRoot returns this. Bind casts the view it receives to LinearLayout, so a root of any
   * other type fails with ClassCastException, and only after all four children have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final RecyclerView entryList;

  @NonNull
  public final RelativeLayout timeHeader;

  @NonNull
  public final TextView visitDate;

  private ListItemMultiOneTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView delete,
      @NonNull RecyclerView entryList, @NonNull RelativeLayout timeHeader,
      @NonNull TextView visitDate) {
    this.rootView = rootView;
    this.delete = delete;
    this.entryList = entryList;
    this.timeHeader = timeHeader;
    this.visitDate = visitDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMultiOneTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching, so the root
    // gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMultiOneTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can build layout params for the root.
    // Attaching is done by hand below, so passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_multi_one_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMultiOneTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. When a view is missing, the break leaves id
    // on that view and the exception names it. For example, if delete is found but entry_list is
    // absent, id is R.id.entry_list and the message is "Missing required view with ID: " followed
    // by that resource's full name.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.entry_list;
      RecyclerView entryList = ViewBindings.findChildViewById(rootView, id);
      if (entryList == null) {
        break missingId;
      }

      id = R.id.time_header;
      RelativeLayout timeHeader = ViewBindings.findChildViewById(rootView, id);
      if (timeHeader == null) {
        break missingId;
      }

      id = R.id.visit_date;
      TextView visitDate = ViewBindings.findChildViewById(rootView, id);
      if (visitDate == null) {
        break missingId;
      }

      return new ListItemMultiOneTimeBinding((LinearLayout) rootView, delete, entryList,
          timeHeader, visitDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
