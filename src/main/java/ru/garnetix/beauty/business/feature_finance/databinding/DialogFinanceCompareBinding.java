/*
 * Binds the views of the dialog_finance_compare layout to typed fields. inflate creates the view
 * tree unattached, optionally adds it to the parent, then hands it to bind, which looks up each
 * required child by id and passes them all to the private constructor. Callers reach the
 * NestedScrollView root through getRoot and the four children through the public fields. A missing
 * child stops bind with a NullPointerException that names its id, so the layout and this class
 * must keep the same ids.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView;
import ru.garnetix.beauty.business.feature_finance.R;

public final class DialogFinanceCompareBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayoutCompat mainLayout;

  @NonNull
  public final RecyclerView rvComparePeriods;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final CalendarView vCalendar;

  private DialogFinanceCompareBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayoutCompat mainLayout, @NonNull RecyclerView rvComparePeriods,
      @NonNull TextView tvClose, @NonNull CalendarView vCalendar) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.rvComparePeriods = rvComparePeriods;
    this.tvClose = tvClose;
    this.vCalendar = vCalendar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFinanceCompareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams for the root, so its layout_ attributes
    // take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFinanceCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater uses parent only to build the
    // root's LayoutParams and addView below does the attaching; attachToParent set to true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_finance_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFinanceCompareBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just tried,
    // so the exception below names the first missing view in lookup order.
    missingId: {
      id = R.id.main_layout;
      LinearLayoutCompat mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.rvComparePeriods;
      RecyclerView rvComparePeriods = ViewBindings.findChildViewById(rootView, id);
      if (rvComparePeriods == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.vCalendar;
      CalendarView vCalendar = ViewBindings.findChildViewById(rootView, id);
      if (vCalendar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the layout's top element to
      // be a NestedScrollView, and any other type throws ClassCastException here.
      return new DialogFinanceCompareBinding((NestedScrollView) rootView, mainLayout,
          rvComparePeriods, tvClose, vCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
