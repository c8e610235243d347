/*
 * Holds typed references to the views of the fragment_sale_certificate_design layout, so callers
 * read fields instead of looking views up by ID. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds each required child, throws if one is absent, and otherwise
 * builds the instance through the private constructor. All fields are final and set once, so a
 * binding stays tied to the one tree it was built from.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentSaleCertificateDesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, not a child: bind assigns it from rootView, so clMain and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final RecyclerView rvCertificates;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvContinue;

  private FragmentSaleCertificateDesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull RecyclerView rvCertificates,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.rvCertificates = rvCertificates;
    this.scrollView = scrollView;
    this.tvContinue = tvContinue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaleCertificateDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaleCertificateDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind then casts.
    // A parent, when given, only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_sale_certificate_design, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaleCertificateDesignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of this block therefore
    // leaves id naming the first missing view, in lookup order.
    missingId: {
      // The root is cast rather than searched for, because findChildViewById looks below rootView
      // and not at rootView itself.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.rvCertificates;
      RecyclerView rvCertificates = ViewBindings.findChildViewById(rootView, id);
      if (rvCertificates == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      return new FragmentSaleCertificateDesignBinding((ConstraintLayout) rootView, clMain,
          rvCertificates, scrollView, tvContinue);
    }
    // getResourceName turns the numeric ID into a readable name for the message, so the error
    // names the view, such as id/scrollView, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
