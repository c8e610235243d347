/*
 * Binds the single icon view of the channel image list item layout, whose root is a
 * LinearLayoutCompat. inflate builds the tree and passes it to bind, which throws, naming the id,
 * if the icon is absent, and otherwise wraps the root and icon for callers.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemChannelImageBinding implements ViewBinding {
	@NonNull
	private final LinearLayoutCompat rootView;

	@NonNull
	public final ImageView ivChannelIcon;

	private ListItemChannelImageBinding(@NonNull LinearLayoutCompat rootView,
			@NonNull ImageView ivChannelIcon) {
		this.rootView = rootView;
		this.ivChannelIcon = ivChannelIcon;
	}

	@Override
	@NonNull
	public LinearLayoutCompat getRoot() {
		return rootView;
	}

	@NonNull
	public static ListItemChannelImageBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ListItemChannelImageBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated against parent for layout params without attaching; when attachToParent is true
		// the view is added by hand, which needs a non-null parent.
		View root = inflater.inflate(R.layout.list_item_channel_image, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ListItemChannelImageBinding bind(@NonNull View rootView) {
		// A missing child view breaks out with its id for the error below.
		int id;
		missingId: {
			id = R.id.ivChannelIcon;
			ImageView ivChannelIcon = ViewBindings.findChildViewById(rootView, id);
			if (ivChannelIcon == null) {
				break missingId;
			}

			// The root cast throws ClassCastException if the layout root is not a
			// LinearLayoutCompat.
			return new ListItemChannelImageBinding((LinearLayoutCompat) rootView, ivChannelIcon);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
