/*
 * Binds the three child views of the common certificate sale list item to typed fields; its
 * ConstraintLayout root holds a RecyclerView and two text views. inflate builds the tree and hands
 * it to bind. bind looks up rvCertificates, tvAdd and tvTitle in that order, throws naming the
 * first one absent, and otherwise builds the object for callers to fill.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemCommonCertificateSaleBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final RecyclerView rvCertificates;

	@NonNull
	public final TextView tvAdd;

	@NonNull
	public final TextView tvTitle;

	private ListItemCommonCertificateSaleBinding(@NonNull ConstraintLayout rootView,
			@NonNull RecyclerView rvCertificates, @NonNull TextView tvAdd,
			@NonNull TextView tvTitle) {
		this.rootView = rootView;
		this.rvCertificates = rvCertificates;
		this.tvAdd = tvAdd;
		this.tvTitle = tvTitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ListItemCommonCertificateSaleBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ListItemCommonCertificateSaleBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Layout params come from parent, while attaching is left to the next step; that step
		// calls addView directly and so needs a non-null parent when attachToParent is true.
		View root = inflater.inflate(R.layout.list_item_common_certificate_sale, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ListItemCommonCertificateSaleBinding bind(@NonNull View rootView) {
		// A missing child view breaks out with its id for the error below.
		int id;
		missingId: {
			id = R.id.rvCertificates;
			RecyclerView rvCertificates = ViewBindings.findChildViewById(rootView, id);
			if (rvCertificates == null) {
				break missingId;
			}

			id = R.id.tvAdd;
			TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
			if (tvAdd == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			// Reached only when all three views were found; the root cast throws
			// ClassCastException if the layout root is not a ConstraintLayout.
			return new ListItemCommonCertificateSaleBinding((ConstraintLayout) rootView,
					rvCertificates, tvAdd, tvTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
