/*
 * Binds the views of the certificate template pager item layout, which has a ConstraintLayout root
 * and six children, to typed fields. inflate builds the tree from the layout and passes it to
 * bind. bind finds background and five text views in order and throws, naming the first one
 * absent, before it builds the object; callers then use getRoot and the fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemCertificateTemplatePagerBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView background;

	@NonNull
	public final TextView tvPrice;

	@NonNull
	public final TextView tvStartDate;

	@NonNull
	public final TextView tvStatus;

	@NonNull
	public final TextView tvTitle;

	@NonNull
	public final TextView tvUsedFor;

	/**
	 * Private so that only bind creates instances, after every lookup has returned a non-null
	 * view.
	 */
	private ListItemCertificateTemplatePagerBinding(@NonNull ConstraintLayout rootView,
			@NonNull ImageView background, @NonNull TextView tvPrice, @NonNull TextView tvStartDate,
			@NonNull TextView tvStatus, @NonNull TextView tvTitle, @NonNull TextView tvUsedFor) {
		this.rootView = rootView;
		this.background = background;
		this.tvPrice = tvPrice;
		this.tvStartDate = tvStartDate;
		this.tvStatus = tvStatus;
		this.tvTitle = tvTitle;
		this.tvUsedFor = tvUsedFor;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ListItemCertificateTemplatePagerBinding inflate(
			@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ListItemCertificateTemplatePagerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is used only for layout params here; the view is added to parent in the next step
		// when attachToParent is true, which then needs a non-null parent.
		View root = inflater.inflate(R.layout.list_item_certificate_template_pager, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * The lookup order decides which id is reported: if both tvStatus and tvTitle are absent, the
	 * block is left at tvStatus and only that name appears in the error. A root that is not a
	 * ConstraintLayout fails with ClassCastException at the final cast.
	 */
	@NonNull
	public static ListItemCertificateTemplatePagerBinding bind(@NonNull View rootView) {
		// A missing child view breaks out with its id for the error below.
		int id;
		missingId: {
			id = R.id.background;
			ImageView background = ViewBindings.findChildViewById(rootView, id);
			if (background == null) {
				break missingId;
			}

			id = R.id.tvPrice;
			TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
			if (tvPrice == null) {
				break missingId;
			}

			id = R.id.tvStartDate;
			TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
			if (tvStartDate == null) {
				break missingId;
			}

			id = R.id.tvStatus;
			TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
			if (tvStatus == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			id = R.id.tvUsedFor;
			TextView tvUsedFor = ViewBindings.findChildViewById(rootView, id);
			if (tvUsedFor == null) {
				break missingId;
			}

			return new ListItemCertificateTemplatePagerBinding((ConstraintLayout) rootView,
					background, tvPrice, tvStartDate, tvStatus, tvTitle, tvUsedFor);
		}
		// getResourceName gives the id's full resource name for the message, and the throw means
		// no partly bound object is returned.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
