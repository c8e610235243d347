/*
 * Binds the views of the certificate sale list item layout to typed fields, so callers reach each
 * child without their own lookups. The two inflate methods build the view tree from that layout
 * and hand it to bind. bind finds each required child under the root and fails with an error
 * naming the first one that is absent; only when all are found does it build the object. Callers
 * then use getRoot to place or show the tree and the public fields to fill it, all pointing into
 * the one tree passed to bind.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.powerspinner.PowerSpinnerView;

import ru.garnetix.beauty.business.R;

/**
 * Holds final references to the root card and 24 views found under it; nothing here changes them
 * after construction, so one instance stays tied to one view tree.
 */
public final class ListItemCertificateSaleBinding implements ViewBinding {
	/**
	 * Kept private and exposed through getRoot, which the ViewBinding interface requires.
	 */
	@NonNull
	private final CardView rootView;

	@NonNull
	public final ImageView background;

	@NonNull
	public final Guideline backgroundEndGuideLine;

	/**
	 * A ConstraintLayout Group: visibility set on it is applied to every view it references in the
	 * layout, so this group and the next let callers show or hide a whole block at once.
	 */
	@NonNull
	public final Group certificateCountViewGroup;

	@NonNull
	public final Group certificateNumberViewGroup;

	/**
	 * Same object as rootView: bind casts the root to CardView and passes it for both, so changes
	 * through either field affect one view.
	 */
	@NonNull
	public final CardView cvCertificate;

	@NonNull
	public final PowerSpinnerView denominationSpinner;

	@NonNull
	public final EditText etDenomination;

	@NonNull
	public final EditText etNumber;

	@NonNull
	public final ImageView icAdd;

	@NonNull
	public final ImageView icDelete;

	@NonNull
	public final ImageView icRemove;

	@NonNull
	public final View numberBackground;

	@NonNull
	public final RecyclerView rvBackgrounds;

	@NonNull
	public final TextView tvBackgroundDate;

	@NonNull
	public final TextView tvBackgroundPrice;

	@NonNull
	public final TextView tvBackgroundTitle;

	@NonNull
	public final TextView tvCount;

	@NonNull
	public final TextView tvDenomination;

	@NonNull
	public final TextView tvDenominationError;

	@NonNull
	public final TextView tvDenominationTitle;

	@NonNull
	public final TextView tvDiscount;

	@NonNull
	public final TextView tvNumberTitle;

	@NonNull
	public final TextView tvPrice;

	@NonNull
	public final TextView tvUsedFor;

	/**
	 * Private so that instances come only from bind, after every lookup has returned a non-null
	 * view; the constructor only stores what it is given.
	 */
	private ListItemCertificateSaleBinding(@NonNull CardView rootView,
			@NonNull ImageView background, @NonNull Guideline backgroundEndGuideLine,
			@NonNull Group certificateCountViewGroup, @NonNull Group certificateNumberViewGroup,
			@NonNull CardView cvCertificate, @NonNull PowerSpinnerView denominationSpinner,
			@NonNull EditText etDenomination, @NonNull EditText etNumber, @NonNull ImageView icAdd,
			@NonNull ImageView icDelete, @NonNull ImageView icRemove,
			@NonNull View numberBackground, @NonNull RecyclerView rvBackgrounds,
			@NonNull TextView tvBackgroundDate, @NonNull TextView tvBackgroundPrice,
			@NonNull TextView tvBackgroundTitle, @NonNull TextView tvCount,
			@NonNull TextView tvDenomination, @NonNull TextView tvDenominationError,
			@NonNull TextView tvDenominationTitle, @NonNull TextView tvDiscount,
			@NonNull TextView tvNumberTitle, @NonNull TextView tvPrice, @NonNull TextView tvUsedFor) {
		this.rootView = rootView;
		this.background = background;
		this.backgroundEndGuideLine = backgroundEndGuideLine;
		this.certificateCountViewGroup = certificateCountViewGroup;
		this.certificateNumberViewGroup = certificateNumberViewGroup;
		this.cvCertificate = cvCertificate;
		this.denominationSpinner = denominationSpinner;
		this.etDenomination = etDenomination;
		this.etNumber = etNumber;
		this.icAdd = icAdd;
		this.icDelete = icDelete;
		this.icRemove = icRemove;
		this.numberBackground = numberBackground;
		this.rvBackgrounds = rvBackgrounds;
		this.tvBackgroundDate = tvBackgroundDate;
		this.tvBackgroundPrice = tvBackgroundPrice;
		this.tvBackgroundTitle = tvBackgroundTitle;
		this.tvCount = tvCount;
		this.tvDenomination = tvDenomination;
		this.tvDenominationError = tvDenominationError;
		this.tvDenominationTitle = tvDenominationTitle;
		this.tvDiscount = tvDiscount;
		this.tvNumberTitle = tvNumberTitle;
		this.tvPrice = tvPrice;
		this.tvUsedFor = tvUsedFor;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return rootView;
	}

	/**
	 * Inflates with no parent, so the root gets no layout params from a container; same as
	 * inflate(inflater, null, false).
	 */
	@NonNull
	public static ListItemCertificateSaleBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ListItemCertificateSaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attachToRoot false lets the inflater build layout params suited to
		// that parent without adding the view; the next step adds it only if asked.
		View root = inflater.inflate(R.layout.list_item_certificate_sale, parent, false);
		// When attachToParent is true, parent must not be null, since addView is called on it
		// directly.
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after any attach, so a missing child still throws even though the root may
		// already sit in parent.
		return bind(root);
	}

	/**
	 * Looks up each child in a fixed order, from background to tvUsedFor, and stops at the first
	 * one not found. For example, if etNumber is absent, id holds R.id.etNumber when the block is
	 * left, that name is reported, and later views are never searched. rootView must be a
	 * CardView, or the casts throw ClassCastException.
	 */
	@NonNull
	public static ListItemCertificateSaleBinding bind(@NonNull View rootView) {
		// A missing child view breaks out with its id for the error below.
		int id;
		missingId: {
			id = R.id.background;
			ImageView background = ViewBindings.findChildViewById(rootView, id);
			if (background == null) {
				break missingId;
			}

			id = R.id.backgroundEndGuideLine;
			Guideline backgroundEndGuideLine = ViewBindings.findChildViewById(rootView, id);
			if (backgroundEndGuideLine == null) {
				break missingId;
			}

			id = R.id.certificateCountViewGroup;
			Group certificateCountViewGroup = ViewBindings.findChildViewById(rootView, id);
			if (certificateCountViewGroup == null) {
				break missingId;
			}

			id = R.id.certificateNumberViewGroup;
			Group certificateNumberViewGroup = ViewBindings.findChildViewById(rootView, id);
			if (certificateNumberViewGroup == null) {
				break missingId;
			}

			// No lookup here: the root itself is the card, so this step cannot miss an id, but it
			// fails with ClassCastException if the layout root is another type.
			CardView cvCertificate = (CardView) rootView;

			id = R.id.denominationSpinner;
			PowerSpinnerView denominationSpinner = ViewBindings.findChildViewById(rootView, id);
			if (denominationSpinner == null) {
				break missingId;
			}

			id = R.id.etDenomination;
			EditText etDenomination = ViewBindings.findChildViewById(rootView, id);
			if (etDenomination == null) {
				break missingId;
			}

			id = R.id.etNumber;
			EditText etNumber = ViewBindings.findChildViewById(rootView, id);
			if (etNumber == null) {
				break missingId;
			}

			id = R.id.icAdd;
			ImageView icAdd = ViewBindings.findChildViewById(rootView, id);
			if (icAdd == null) {
				break missingId;
			}

			id = R.id.icDelete;
			ImageView icDelete = ViewBindings.findChildViewById(rootView, id);
			if (icDelete == null) {
				break missingId;
			}

			id = R.id.icRemove;
			ImageView icRemove = ViewBindings.findChildViewById(rootView, id);
			if (icRemove == null) {
				break missingId;
			}

			id = R.id.numberBackground;
			View numberBackground = ViewBindings.findChildViewById(rootView, id);
			if (numberBackground == null) {
				break missingId;
			}

			id = R.id.rvBackgrounds;
			RecyclerView rvBackgrounds = ViewBindings.findChildViewById(rootView, id);
			if (rvBackgrounds == null) {
				break missingId;
			}

			id = R.id.tvBackgroundDate;
			TextView tvBackgroundDate = ViewBindings.findChildViewById(rootView, id);
			if (tvBackgroundDate == null) {
				break missingId;
			}

			id = R.id.tvBackgroundPrice;
			TextView tvBackgroundPrice = ViewBindings.findChildViewById(rootView, id);
			if (tvBackgroundPrice == null) {
				break missingId;
			}

			id = R.id.tvBackgroundTitle;
			TextView tvBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvBackgroundTitle == null) {
				break missingId;
			}

			id = R.id.tvCount;
			TextView tvCount = ViewBindings.findChildViewById(rootView, id);
			if (tvCount == null) {
				break missingId;
			}

			id = R.id.tvDenomination;
			TextView tvDenomination = ViewBindings.findChildViewById(rootView, id);
			if (tvDenomination == null) {
				break missingId;
			}

			id = R.id.tvDenominationError;
			TextView tvDenominationError = ViewBindings.findChildViewById(rootView, id);
			if (tvDenominationError == null) {
				break missingId;
			}

			id = R.id.tvDenominationTitle;
			TextView tvDenominationTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvDenominationTitle == null) {
				break missingId;
			}

			id = R.id.tvDiscount;
			TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
			if (tvDiscount == null) {
				break missingId;
			}

			id = R.id.tvNumberTitle;
			TextView tvNumberTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvNumberTitle == null) {
				break missingId;
			}

			id = R.id.tvPrice;
			TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
			if (tvPrice == null) {
				break missingId;
			}

			id = R.id.tvUsedFor;
			TextView tvUsedFor = ViewBindings.findChildViewById(rootView, id);
			if (tvUsedFor == null) {
				break missingId;
			}

			// Reached only when all 24 lookups succeeded; the root is cast again for the rootView
			// field.
			return new ListItemCertificateSaleBinding((CardView) rootView, background,
					backgroundEndGuideLine, certificateCountViewGroup, certificateNumberViewGroup,
					cvCertificate, denominationSpinner, etDenomination, etNumber, icAdd, icDelete,
					icRemove, numberBackground, rvBackgrounds, tvBackgroundDate, tvBackgroundPrice,
					tvBackgroundTitle, tvCount, tvDenomination, tvDenominationError,
					tvDenominationTitle, tvDiscount, tvNumberTitle, tvPrice, tvUsedFor);
		}
		// getResourceName turns the numeric id into its full resource name for a readable message;
		// it throws Resources.NotFoundException if the id has no name.
		String missingId = rootView.getResources().getResourceName(id);
		// Throwing here instead of returning null means callers never get a partly bound object.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
