/*
 * Binds the fragment_choose_type layout, a LinearLayoutCompat root with seven required children:
 * two ImageViews, two CardViews and three TextViews. Each inflate overload builds the tree and
 * passes it to bind. bind resolves the children by id in order and throws with the name of the
 * first missing id. Otherwise it hands every view to the private constructor.
 */
package ru.garnetix.beauty.business.feature_company_create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_company_create.R;

public final class FragmentChooseTypeBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivRocket;

  @NonNull
  public final CardView rlCompany;

  @NonNull
  public final CardView rlFreelancer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleOne;

  @NonNull
  public final TextView tvTitleTwo;

  /**
   * Called only from bind with views already found; it adds no checks of its own.
   */
  private FragmentChooseTypeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivLock, @NonNull ImageView ivRocket, @NonNull CardView rlCompany,
      @NonNull CardView rlFreelancer, @NonNull TextView tvTitle, @NonNull TextView tvTitleOne,
      @NonNull TextView tvTitleTwo) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.ivRocket = ivRocket;
    this.rlCompany = rlCompany;
    this.rlFreelancer = rlFreelancer;
    this.tvTitle = tvTitle;
    this.tvTitleOne = tvTitleOne;
    this.tvTitleTwo = tvTitleTwo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's layout_ attributes are dropped, and the caller
    // attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is the addView call below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivRocket;
      ImageView ivRocket = ViewBindings.findChildViewById(rootView, id);
      if (ivRocket == null) {
        break missingId;
      }

      id = R.id.rl_company;
      // The generic lookup casts to CardView at this assignment, so a view of another class under
      // rl_company throws ClassCastException rather than taking the missing-view path.
      CardView rlCompany = ViewBindings.findChildViewById(rootView, id);
      if (rlCompany == null) {
        break missingId;
      }

      id = R.id.rl_freelancer;
      CardView rlFreelancer = ViewBindings.findChildViewById(rootView, id);
      if (rlFreelancer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_one;
      TextView tvTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOne == null) {
        break missingId;
      }

      id = R.id.tv_title_two;
      TextView tvTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTwo == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayoutCompat.
      return new FragmentChooseTypeBinding((LinearLayoutCompat) rootView, ivLock, ivRocket,
          rlCompany, rlFreelancer, tvTitle, tvTitleOne, tvTitleTwo);
    }
    // Example: if rl_freelancer is absent, ivLock, ivRocket and rl_company were found first and id
    // holds R.id.rl_freelancer, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
