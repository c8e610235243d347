/*
 * Wires a BonusAccrualFragment to its layout: the constructor looks up each required view in the
 * source view, stores it in the fragment's fields, and attaches debounced click listeners that
 * call the fragment's handlers for the lifetime date, the date-time row and the client row. unbind
 * clears those fragment fields and detaches the listeners, and may run only once per binding.
 */
package ru.garnetix.beauty.business.model.bonus;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public final class BonusAccrualFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BonusAccrualFragment target;

  /**
   * Each of the three view fields holds one clickable view so unbind can remove its listener after
   * the fragment's own fields are cleared.
   */
  private View view2131297186;

  private View view2131297221;

  private View view2131297220;

  public BonusAccrualFragment_ViewBinding(final BonusAccrualFragment target, View source) {
    this.target = target;

    View view;
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    target.tvClient = Utils.findRequiredViewAsType(source, R.id.tv_client, "field 'tvClient'", TextView.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    // This view is both the tvLifetimeDate field and a click target, so it is fetched untyped
    // first and then cast.
    view = Utils.findRequiredView(source, R.id.tv_life_date, "field 'tvLifetimeDate' and method 'onLifeDateClick'");
    target.tvLifetimeDate = Utils.castView(view, R.id.tv_life_date, "field 'tvLifetimeDate'", TextView.class);
    view2131297186 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLifeDateClick();
      }
    });
    target.modeSwitcher = Utils.findRequiredViewAsType(source, R.id.mode_switcher, "field 'modeSwitcher'", AppCompatSpinner.class);
    target.svLifetime = Utils.findRequiredViewAsType(source, R.id.switch_lifetime, "field 'svLifetime'", SwitchCompat.class);
    target.svPush = Utils.findRequiredViewAsType(source, R.id.switch_push, "field 'svPush'", SwitchCompat.class);
    target.etBase = Utils.findRequiredViewAsType(source, R.id.et_base, "field 'etBase'", EditText.class);
    target.etLifetimeCount = Utils.findRequiredViewAsType(source, R.id.et_life_count, "field 'etLifetimeCount'", EditText.class);
    target.lifetimeArea = Utils.findRequiredViewAsType(source, R.id.lifetime_area, "field 'lifetimeArea'", RelativeLayout.class);
    target.llLifeArea = Utils.findRequiredViewAsType(source, R.id.ll_life_area, "field 'llLifeArea'", LinearLayout.class);
    // The date-time and client rows are bound only for clicks and get no fragment field.
    view = Utils.findRequiredView(source, R.id.ll_date_time, "method 'onDateTimeClick'");
    view2131297221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_client_area, "method 'onClientClick'");
    view2131297220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClientClick();
      }
    });
  }

  @Override
  public void unbind() {
    BonusAccrualFragment target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateTime = null;
    target.tvClient = null;
    target.etCount = null;
    target.tvLifetimeDate = null;
    target.modeSwitcher = null;
    target.svLifetime = null;
    target.svPush = null;
    target.etBase = null;
    target.etLifetimeCount = null;
    target.lifetimeArea = null;
    target.llLifeArea = null;

    // Listeners are removed before the references are dropped so the views no longer hold a
    // callback into the fragment.
    view2131297186.setOnClickListener(null);
    view2131297186 = null;
    view2131297221.setOnClickListener(null);
    view2131297221 = null;
    view2131297220.setOnClickListener(null);
    view2131297220 = null;
  }
}
