/*
 * Binds the fragment_certificates_for_sale layout: inflate builds the view tree and bind resolves
 * a continue button and a RecyclerView, exposing them with the root. The FrameLayout root also
 * serves as the content field.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentCertificatesForSaleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RecyclerView rvSaleTemplates;

  private FragmentCertificatesForSaleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnContinue, @NonNull FrameLayout content,
      @NonNull RecyclerView rvSaleTemplates) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.content = content;
    this.rvSaleTemplates = rvSaleTemplates;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertificatesForSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertificatesForSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root can take layout parameters from
    // it; attaching, when asked, goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_certificates_for_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertificatesForSaleBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup records its ID before testing it, so a break leaves id set to the first
    // missing view, checked in the order btnContinue then rvSaleTemplates.
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // No lookup here: content is the root cast to FrameLayout, so content and getRoot() return
      // the same object, and this step cannot take the missing-view path.
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.rvSaleTemplates;
      RecyclerView rvSaleTemplates = ViewBindings.findChildViewById(rootView, id);
      if (rvSaleTemplates == null) {
        break missingId;
      }

      return new FragmentCertificatesForSaleBinding((FrameLayout) rootView, btnContinue, content,
          rvSaleTemplates);
    }
    // getResourceName converts the recorded numeric ID into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
