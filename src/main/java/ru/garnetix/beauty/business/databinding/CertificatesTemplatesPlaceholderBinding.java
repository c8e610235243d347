/*
 * Ties the certificates_templates_placeholder layout to fields: a ConstraintLayout root containing
 * clAddTemplate, emptyView, ivAddCertificateTemplate and tvAddFirstCertificateTemplate. inflate
 * builds the tree, and bind finds those four children below the root, stores them in final fields
 * and returns the binding. Callers use getRoot to place the whole placeholder and the fields to
 * reach its parts. A child that cannot be found aborts bind with a NullPointerException naming its
 * id.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class CertificatesTemplatesPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested under the root ConstraintLayout. It is a separate view from getRoot,
   * found by its own id.
   */
  @NonNull
  public final ConstraintLayout clAddTemplate;

  /**
   * Typed as NestedScrollView, so the layout must declare emptyView with that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NestedScrollView emptyView;

  @NonNull
  public final ImageView ivAddCertificateTemplate;

  @NonNull
  public final TextView tvAddFirstCertificateTemplate;

  private CertificatesTemplatesPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddTemplate, @NonNull NestedScrollView emptyView,
      @NonNull ImageView ivAddCertificateTemplate, @NonNull TextView tvAddFirstCertificateTemplate) {
    this.rootView = rootView;
    this.clAddTemplate = clAddTemplate;
    this.emptyView = emptyView;
    this.ivAddCertificateTemplate = ivAddCertificateTemplate;
    this.tvAddFirstCertificateTemplate = tvAddFirstCertificateTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificatesTemplatesPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificatesTemplatesPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.certificates_templates_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificatesTemplatesPlaceholderBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The ids here are camelCase as written in the layout, unlike the snake_case ids of the
    // payment items, and the field names match them one for one.
    missingId: {
      id = R.id.clAddTemplate;
      ConstraintLayout clAddTemplate = ViewBindings.findChildViewById(rootView, id);
      if (clAddTemplate == null) {
        break missingId;
      }

      id = R.id.emptyView;
      NestedScrollView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ivAddCertificateTemplate;
      ImageView ivAddCertificateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCertificateTemplate == null) {
        break missingId;
      }

      id = R.id.tvAddFirstCertificateTemplate;
      TextView tvAddFirstCertificateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFirstCertificateTemplate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. findChildViewById searches only below rootView, so
      // the root is never taken for clAddTemplate even though both share a class.
      return new CertificatesTemplatesPlaceholderBinding((ConstraintLayout) rootView,
          clAddTemplate, emptyView, ivAddCertificateTemplate, tvAddFirstCertificateTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
