/*
 * Binds UnusedFragment's list, layout, text and edit fields to views by id and connects four view
 * events to its handler methods. Select-all checkbox changes call onSelectAllCheckedChange. The
 * add button, search back button and clear button call their click handlers through debouncing
 * listeners. The views that carry listeners are kept in fields so unbind can detach the listeners,
 * and unbind also nulls every bound field on the fragment. A binding can be unbound only once.
 */
package ru.garnetix.beauty.business.ui.services.unused;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class UnusedFragment_ViewBinding implements Unbinder {
  private UnusedFragment target;

  /**
   * The view references are kept only so unbind can remove their listeners later.
   */
  private View chkSelectAll;

  private View fabAddServices;

  private View btnNavBack;

  private View btnClearSearch;

  @UiThread
  public UnusedFragment_ViewBinding(final UnusedFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time with an error naming the field if the id is missing or the
    // view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'mRecyclerView'", RecyclerView.class);
    target.mSelectAllField = Utils.findRequiredViewAsType(source, R.id.field_select_all, "field 'mSelectAllField'", LinearLayout.class);
    target.mSearchArea = Utils.findRequiredViewAsType(source, R.id.search_area, "field 'mSearchArea'", LinearLayout.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", LinearLayout.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
    target.mConditionTextView = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'mConditionTextView'", TextView.class);
    // The divider is bound as a plain View, so no type check is done.
    target.mSearchDivider = Utils.findRequiredView(source, R.id.search_divider, "field 'mSearchDivider'");
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", AppCompatEditText.class);
    // The description names the handler method, so a lookup failure points to
    // onSelectAllCheckedChange.
    view = Utils.findRequiredView(source, R.id.chk_select_all, "method 'onSelectAllCheckedChange'");
    chkSelectAll = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The handler takes a CheckBox, so the CompoundButton is cast and an error naming both
        // methods is raised if the types do not match.
        target.onSelectAllCheckedChange(Utils.castParam(p0, "onCheckedChanged", 0, "onSelectAllCheckedChange", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_add_services, "method 'onAddServiceClick'");
    fabAddServices = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // released, so a quick double tap runs onAddServiceClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
    btnNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_search, "method 'onClearSearchClick'");
    btnClearSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnusedFragment target = this.target;
    // A second unbind finds target null and throws, instead of clearing already cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding on to them.
    target.mRecyclerView = null;
    target.mSelectAllField = null;
    target.mSearchArea = null;
    target.emptyMessage = null;
    target.mEmptyTextView = null;
    target.mConditionTextView = null;
    target.mSearchDivider = null;
    target.mSearchEditText = null;

    ((CompoundButton) chkSelectAll).setOnCheckedChangeListener(null);
    chkSelectAll = null;
    // Each listener is removed before the reference is dropped, so the views no longer call into
    // the fragment.
    fabAddServices.setOnClickListener(null);
    fabAddServices = null;
    btnNavBack.setOnClickListener(null);
    btnNavBack = null;
    btnClearSearch.setOnClickListener(null);
    btnClearSearch = null;
  }
}
