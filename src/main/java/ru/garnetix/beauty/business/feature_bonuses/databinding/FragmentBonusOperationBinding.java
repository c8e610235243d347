/*
 * Wraps the bonus operation form, whose root is a NestedScrollView, and holds references to its
 * eighteen child views. These include three edit fields, a spinner with an indicator image, two
 * material switches, several text views and the layouts that group them. Seventeen children are
 * found by ID in bind. The scroll view is the root itself and is taken by a cast, so scrollView
 * and getRoot() return the same object. Both inflate overloads end in bind, which either returns a
 * binding with every field non-null or throws, naming the first ID it could not find.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_bonuses.R;

public final class FragmentBonusOperationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText etBase;

  @NonNull
  public final EditText etCount;

  @NonNull
  public final ImageView indicatorSpinner;

  @NonNull
  public final RelativeLayout lifetimeArea;

  @NonNull
  public final EditText lifetimeCount;

  @NonNull
  public final TextView lifetimeDate;

  @NonNull
  public final LinearLayout llClientArea;

  @NonNull
  public final LinearLayout llDateTime;

  @NonNull
  public final LinearLayout llLifeArea;

  @NonNull
  public final AppCompatSpinner modeSwitcher;

  @NonNull
  public final LinearLayout pushArea;

  @NonNull
  public final View pushSeparator;

  @NonNull
  public final RelativeLayout rlLifeSpinner;

  /**
   * The same instance as rootView; it is public, while rootView is reached only through getRoot().
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialSwitch switchLifetime;

  @NonNull
  public final MaterialSwitch switchPush;

  @NonNull
  public final TextView tvClient;

  @NonNull
  public final TextView tvDateTime;

  private FragmentBonusOperationBinding(@NonNull NestedScrollView rootView, @NonNull EditText etBase,
      @NonNull EditText etCount, @NonNull ImageView indicatorSpinner,
      @NonNull RelativeLayout lifetimeArea, @NonNull EditText lifetimeCount,
      @NonNull TextView lifetimeDate, @NonNull LinearLayout llClientArea,
      @NonNull LinearLayout llDateTime, @NonNull LinearLayout llLifeArea,
      @NonNull AppCompatSpinner modeSwitcher, @NonNull LinearLayout pushArea,
      @NonNull View pushSeparator, @NonNull RelativeLayout rlLifeSpinner,
      @NonNull NestedScrollView scrollView, @NonNull MaterialSwitch switchLifetime,
      @NonNull MaterialSwitch switchPush, @NonNull TextView tvClient,
      @NonNull TextView tvDateTime) {
    this.rootView = rootView;
    this.etBase = etBase;
    this.etCount = etCount;
    this.indicatorSpinner = indicatorSpinner;
    this.lifetimeArea = lifetimeArea;
    this.lifetimeCount = lifetimeCount;
    this.lifetimeDate = lifetimeDate;
    this.llClientArea = llClientArea;
    this.llDateTime = llDateTime;
    this.llLifeArea = llLifeArea;
    this.modeSwitcher = modeSwitcher;
    this.pushArea = pushArea;
    this.pushSeparator = pushSeparator;
    this.rlLifeSpinner = rlLifeSpinner;
    this.scrollView = scrollView;
    this.switchLifetime = switchLifetime;
    this.switchPush = switchPush;
    this.tvClient = tvClient;
    this.tvDateTime = tvDateTime;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the scroll view itself rather than parent, which bind
    // needs. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_bonus_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusOperationBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block so the missing view's ID can be reported.
    int id;
    // Lookups run in declaration order, so if both et_count and lifetime_date are missing, only
    // et_count is reported.
    missingId: {
      id = R.id.et_base;
      EditText etBase = ViewBindings.findChildViewById(rootView, id);
      if (etBase == null) {
        break missingId;
      }

      id = R.id.et_count;
      EditText etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.indicator_spinner;
      ImageView indicatorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSpinner == null) {
        break missingId;
      }

      id = R.id.lifetime_area;
      RelativeLayout lifetimeArea = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeArea == null) {
        break missingId;
      }

      id = R.id.lifetime_count;
      EditText lifetimeCount = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeCount == null) {
        break missingId;
      }

      id = R.id.lifetime_date;
      TextView lifetimeDate = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeDate == null) {
        break missingId;
      }

      id = R.id.ll_client_area;
      LinearLayout llClientArea = ViewBindings.findChildViewById(rootView, id);
      if (llClientArea == null) {
        break missingId;
      }

      id = R.id.ll_date_time;
      LinearLayout llDateTime = ViewBindings.findChildViewById(rootView, id);
      if (llDateTime == null) {
        break missingId;
      }

      id = R.id.ll_life_area;
      LinearLayout llLifeArea = ViewBindings.findChildViewById(rootView, id);
      if (llLifeArea == null) {
        break missingId;
      }

      id = R.id.mode_switcher;
      AppCompatSpinner modeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitcher == null) {
        break missingId;
      }

      // These two IDs are camelCase in resources while the rest are snake_case, so the names in
      // the layout file must match exactly for the lookups to succeed.
      id = R.id.pushArea;
      LinearLayout pushArea = ViewBindings.findChildViewById(rootView, id);
      if (pushArea == null) {
        break missingId;
      }

      id = R.id.pushSeparator;
      View pushSeparator = ViewBindings.findChildViewById(rootView, id);
      if (pushSeparator == null) {
        break missingId;
      }

      id = R.id.rl_life_spinner;
      RelativeLayout rlLifeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rlLifeSpinner == null) {
        break missingId;
      }

      // The root is not searched for by ID; it is cast directly. If the root is not a
      // NestedScrollView, this throws ClassCastException before switch_lifetime and the later
      // lookups run.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.switch_lifetime;
      MaterialSwitch switchLifetime = ViewBindings.findChildViewById(rootView, id);
      if (switchLifetime == null) {
        break missingId;
      }

      id = R.id.switch_push;
      MaterialSwitch switchPush = ViewBindings.findChildViewById(rootView, id);
      if (switchPush == null) {
        break missingId;
      }

      id = R.id.tv_client;
      TextView tvClient = ViewBindings.findChildViewById(rootView, id);
      if (tvClient == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      // This casts the same root again; it cannot fail here, because the earlier cast to
      // scrollView already succeeded.
      return new FragmentBonusOperationBinding((NestedScrollView) rootView, etBase, etCount,
          indicatorSpinner, lifetimeArea, lifetimeCount, lifetimeDate, llClientArea, llDateTime,
          llLifeArea, modeSwitcher, pushArea, pushSeparator, rlLifeSpinner, scrollView,
          switchLifetime, switchPush, tvClient, tvDateTime);
    }
    // Reached only through a break, with id holding the failed lookup's resource, such as a
    // missing tv_date_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
