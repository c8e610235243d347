/*
 * Binds five views of ClientFragment from a root view by id, failing if any view is missing or has
 * the wrong type, and clears the fields again on unbind.
 */
package ru.garnetix.beauty.business.fragment.clients;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class ClientFragment_ViewBinding implements Unbinder {
  private ClientFragment target;

  public ClientFragment_ViewBinding(ClientFragment target, View source) {
    this.target = target;

    target.galleryHint = Utils.findRequiredViewAsType(source, R.id.example_hint, "field 'galleryHint'", TextView.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", RecyclerView.class);
    target.galleryArea = Utils.findRequiredViewAsType(source, R.id.gallery_area, "field 'galleryArea'", RelativeLayout.class);
    target.addNewExample = Utils.findRequiredViewAsType(source, R.id.add_new_example, "field 'addNewExample'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_client, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClientFragment target = this.target;
    // Unbinding works only once: the first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryHint = null;
    target.gallery = null;
    target.galleryArea = null;
    target.addNewExample = null;
    target.avatar = null;
  }
}
