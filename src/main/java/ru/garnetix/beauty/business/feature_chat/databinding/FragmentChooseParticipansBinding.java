/*
 * Binds the fragment_choose_participans layout: a LinearLayout root with a search view, a
 * participants area, a ViewPager and a SlidingTabLayout indicator. The inflate overloads load the
 * layout and defer to bind, which fetches the four children in order. bind throws
 * NullPointerException naming the first missing id. All views are fixed at construction, and
 * getRoot returns the root.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.beauty.business.common.view.SlidingTabLayout;
import ru.garnetix.beauty.business.feature_chat.R;

public final class FragmentChooseParticipansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind checks only that a view with this id exists and then casts it. If the layout puts a
   * different widget type under this id, bind throws ClassCastException.
   */
  @NonNull
  public final SlidingTabLayout indicator;

  @NonNull
  public final LinearLayout participantsArea;

  @NonNull
  public final ViewPager participantsPager;

  @NonNull
  public final SearchView searchView;

  private FragmentChooseParticipansBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout indicator, @NonNull LinearLayout participantsArea,
      @NonNull ViewPager participantsPager, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.participantsArea = participantsArea;
    this.participantsPager = participantsPager;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseParticipansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseParticipansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the view stays detached. Attaching happens only on
    // request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_choose_participans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseParticipansBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // If search_view were absent, the first three lookups would succeed, id would be
    // R.id.search_view when the block is left, and the exception would name that resource.
    missingId: {
      id = R.id.indicator;
      SlidingTabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.participants_area;
      LinearLayout participantsArea = ViewBindings.findChildViewById(rootView, id);
      if (participantsArea == null) {
        break missingId;
      }

      id = R.id.participants_pager;
      ViewPager participantsPager = ViewBindings.findChildViewById(rootView, id);
      if (participantsPager == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new FragmentChooseParticipansBinding((LinearLayout) rootView, indicator,
          participantsArea, participantsPager, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
