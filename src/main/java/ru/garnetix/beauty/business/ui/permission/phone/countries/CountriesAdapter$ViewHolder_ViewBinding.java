/*
 * Binds a country row's name and code text views into the holder's fields by looking each one up
 * in the row view by id. The constructor must run before the holder reads those fields. unbind
 * clears both fields and may run only once, because the target is dropped on the first call.
 */
package ru.garnetix.beauty.business.ui.permission.phone.countries;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class CountriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountriesAdapter.ViewHolder target;

  @UiThread
  public CountriesAdapter$ViewHolder_ViewBinding(CountriesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'codeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountriesAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.codeTextView = null;
  }
}
