/*
 * Binds the views of the list item used to choose a certificate template, which has a
 * ConstraintLayout root, to typed fields. inflate builds the tree and hands it to bind. bind finds
 * each of eight child views in a fixed order, throws naming the first one absent, and otherwise
 * builds the object. clMain is not looked up, because it is the root itself. Callers use getRoot
 * to place the item and the fields to fill it.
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

public final class ListItemChooseCertificateTemplateBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView background;

	@NonNull
	public final ImageView checkView;

	/**
	 * Points at the same view as rootView, since bind passes the cast root for both.
	 */
	@NonNull
	public final ConstraintLayout clMain;

	@NonNull
	public final ImageView icElCertificate;

	@NonNull
	public final TextView tvDiscount;

	@NonNull
	public final TextView tvPrice;

	@NonNull
	public final TextView tvStartDate;

	@NonNull
	public final TextView tvTitle;

	@NonNull
	public final TextView tvUsedFor;

	/**
	 * Private so that only bind creates instances, after all eight lookups succeed.
	 */
	private ListItemChooseCertificateTemplateBinding(@NonNull ConstraintLayout rootView,
			@NonNull ImageView background, @NonNull ImageView checkView,
			@NonNull ConstraintLayout clMain, @NonNull ImageView icElCertificate,
			@NonNull TextView tvDiscount, @NonNull TextView tvPrice, @NonNull TextView tvStartDate,
			@NonNull TextView tvTitle, @NonNull TextView tvUsedFor) {
		this.rootView = rootView;
		this.background = background;
		this.checkView = checkView;
		this.clMain = clMain;
		this.icElCertificate = icElCertificate;
		this.tvDiscount = tvDiscount;
		this.tvPrice = tvPrice;
		this.tvStartDate = tvStartDate;
		this.tvTitle = tvTitle;
		this.tvUsedFor = tvUsedFor;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ListItemChooseCertificateTemplateBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ListItemChooseCertificateTemplateBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent only supplies layout params here; attaching, when asked, happens in the next step
		// and then requires a non-null parent.
		View root = inflater.inflate(R.layout.list_item_choose_certificate_template, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * For example, if checkView is missing, the block is left with id set to R.id.checkView, the
	 * cast of the root for clMain is never reached, and the error names checkView.
	 */
	@NonNull
	public static ListItemChooseCertificateTemplateBinding bind(@NonNull View rootView) {
		// A missing child view breaks out with its id for the error below.
		int id;
		missingId: {
			id = R.id.background;
			ImageView background = ViewBindings.findChildViewById(rootView, id);
			if (background == null) {
				break missingId;
			}

			id = R.id.checkView;
			ImageView checkView = ViewBindings.findChildViewById(rootView, id);
			if (checkView == null) {
				break missingId;
			}

			// Cast instead of looked up because the root is this layout; a root of another type
			// throws ClassCastException here, before the remaining lookups run.
			ConstraintLayout clMain = (ConstraintLayout) rootView;

			id = R.id.icElCertificate;
			ImageView icElCertificate = ViewBindings.findChildViewById(rootView, id);
			if (icElCertificate == null) {
				break missingId;
			}

			id = R.id.tvDiscount;
			TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
			if (tvDiscount == null) {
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

			return new ListItemChooseCertificateTemplateBinding((ConstraintLayout) rootView,
					background, checkView, clMain, icElCertificate, tvDiscount, tvPrice, tvStartDate,
					tvTitle, tvUsedFor);
		}
		// Turns the numeric id into its resource name so the error says which view the layout
		// lacks.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
