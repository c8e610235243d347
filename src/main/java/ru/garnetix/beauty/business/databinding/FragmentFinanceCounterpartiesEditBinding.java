/*
 * Holds typed references to the views of the fragment_finance_counterparties_edit layout, so
 * callers reach each view without their own id lookups. inflate builds the view tree from that
 * layout, optionally adds it to a parent, and hands the root to bind. bind looks up each required
 * child by id in a fixed order and either passes all of them to the private constructor or throws
 * an exception naming the first id it could not find. getRoot then gives back the RelativeLayout
 * those lookups ran against, for the caller to put on screen.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.feature_finance.common.FinancePhoneView;

public final class FragmentFinanceCounterpartiesEditBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, cast to RelativeLayout there.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is set once in the constructor and is never null, because bind only
     * reaches the constructor after every lookup has returned a view.
     */
    @NonNull
    public final TextView btnDone;

    @NonNull
    public final TextInputEditText etAddress;

    @NonNull
    public final TextInputEditText etComment;

    @NonNull
    public final TextInputEditText etCompanyName;

    @NonNull
    public final TextInputEditText etEmail;

    @NonNull
    public final TextInputEditText etInn;

    @NonNull
    public final TextView tvErrEmail;

    @NonNull
    public final TextView tvErrPhone;

    @NonNull
    public final TextView tvErrTitle;

    @NonNull
    public final TextView tvErrType;

    @NonNull
    public final TextView tvTypeValue;

    /**
     * The view under R.id.vPhone must be a FinancePhoneView or a subclass. Otherwise the
     * assignment in bind fails with a cast error instead of the missing-view exception.
     */
    @NonNull
    public final FinancePhoneView vPhone;

    private FragmentFinanceCounterpartiesEditBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnDone, @NonNull TextInputEditText etAddress,
            @NonNull TextInputEditText etComment, @NonNull TextInputEditText etCompanyName,
            @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etInn,
            @NonNull TextView tvErrEmail, @NonNull TextView tvErrPhone, @NonNull TextView tvErrTitle,
            @NonNull TextView tvErrType, @NonNull TextView tvTypeValue,
            @NonNull FinancePhoneView vPhone) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.etAddress = etAddress;
        this.etComment = etComment;
        this.etCompanyName = etCompanyName;
        this.etEmail = etEmail;
        this.etInn = etInn;
        this.tvErrEmail = tvErrEmail;
        this.tvErrPhone = tvErrPhone;
        this.tvErrTitle = tvErrTitle;
        this.tvErrType = tvErrType;
        this.tvTypeValue = tvTypeValue;
        this.vPhone = vPhone;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFinanceCounterpartiesEditBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so the inflater gives the root no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFinanceCounterpartiesEditBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params for that
        // parent without attaching it. Attaching happens by hand below, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_finance_counterparties_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFinanceCounterpartiesEditBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any failed lookup breaks out of this labelled block to the error path below. id always
        // holds the id of the lookup in progress, so after a break it names the missing view.
        missingId: {
            id = R.id.btnDone;
            // Searches rootView's children for the id. A null result ends the block before any
            // later lookup runs.
            TextView btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.etAddress;
            TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            id = R.id.etComment;
            TextInputEditText etComment = ViewBindings.findChildViewById(rootView, id);
            if (etComment == null) {
                break missingId;
            }

            id = R.id.etCompanyName;
            TextInputEditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (etCompanyName == null) {
                break missingId;
            }

            id = R.id.etEmail;
            TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etInn;
            TextInputEditText etInn = ViewBindings.findChildViewById(rootView, id);
            if (etInn == null) {
                break missingId;
            }

            id = R.id.tvErrEmail;
            TextView tvErrEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvErrEmail == null) {
                break missingId;
            }

            id = R.id.tvErrPhone;
            TextView tvErrPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvErrPhone == null) {
                break missingId;
            }

            id = R.id.tvErrTitle;
            TextView tvErrTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvErrTitle == null) {
                break missingId;
            }

            id = R.id.tvErrType;
            TextView tvErrType = ViewBindings.findChildViewById(rootView, id);
            if (tvErrType == null) {
                break missingId;
            }

            id = R.id.tvTypeValue;
            TextView tvTypeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeValue == null) {
                break missingId;
            }

            id = R.id.vPhone;
            FinancePhoneView vPhone = ViewBindings.findChildViewById(rootView, id);
            if (vPhone == null) {
                break missingId;
            }

            // Reached only when all twelve lookups found a view. The cast requires rootView itself
            // to be a RelativeLayout.
            return new FragmentFinanceCounterpartiesEditBinding((RelativeLayout) rootView, btnDone,
                    etAddress, etComment, etCompanyName, etEmail, etInn, tvErrEmail, tvErrPhone,
                    tvErrTitle, tvErrType, tvTypeValue, vPhone);
        }
        // Turns the failed id into its full resource name. If etEmail were the first missing view,
        // the message would end with the name of R.id.etEmail; later gaps are not reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
