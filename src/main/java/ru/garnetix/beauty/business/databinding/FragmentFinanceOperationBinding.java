/*
 * Collects the views of the fragment_finance_operation layout into one object with a field per
 * view. inflate creates the tree from that layout, attaches it to a parent only when asked, and
 * passes the root to bind. bind resolves twenty child ids in a set sequence and constructs the
 * binding only if each lookup returns a view. If any is absent, the first absent id in that
 * sequence is turned into a resource name and thrown as an exception. getRoot exposes the
 * RelativeLayout at the top of the tree for display.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentFinanceOperationBinding implements ViewBinding {
    /**
     * Holds the view given to bind. The cast in bind means that view must be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The public fields are assigned only in the constructor and are non-null whenever an instance
     * exists, since bind checks every lookup before constructing.
     */
    @NonNull
    public final TextView btnAdd;

    @NonNull
    public final TextView btnDone;

    @NonNull
    public final ImageView ivAccountArrow;

    @NonNull
    public final ImageView ivCashBoxArrow;

    @NonNull
    public final LinearLayoutCompat llCashbox;

    @NonNull
    public final LinearLayoutCompat llPayer;

    /**
     * The field name is the camel-case form of the layout id residue_container, so the field name
     * and the R.id name differ.
     */
    @NonNull
    public final RelativeLayout residueContainer;

    /**
     * bind only finds this RecyclerView. It sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvArticles;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvAccountValue;

    @NonNull
    public final TextView tvCashboxName;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDateValue;

    @NonNull
    public final TextView tvErrArticles;

    @NonNull
    public final TextView tvErrCashbox;

    @NonNull
    public final TextView tvErrDate;

    @NonNull
    public final TextView tvErrPayer;

    @NonNull
    public final TextView tvPayer;

    @NonNull
    public final TextView tvPayerName;

    @NonNull
    public final TextView tvPayerType;

    private FragmentFinanceOperationBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnAdd, @NonNull TextView btnDone, @NonNull ImageView ivAccountArrow,
            @NonNull ImageView ivCashBoxArrow, @NonNull LinearLayoutCompat llCashbox,
            @NonNull LinearLayoutCompat llPayer, @NonNull RelativeLayout residueContainer,
            @NonNull RecyclerView rvArticles, @NonNull TextView tvAccount,
            @NonNull TextView tvAccountValue, @NonNull TextView tvCashboxName,
            @NonNull TextView tvDate, @NonNull TextView tvDateValue,
            @NonNull TextView tvErrArticles, @NonNull TextView tvErrCashbox,
            @NonNull TextView tvErrDate, @NonNull TextView tvErrPayer, @NonNull TextView tvPayer,
            @NonNull TextView tvPayerName, @NonNull TextView tvPayerType) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnDone = btnDone;
        this.ivAccountArrow = ivAccountArrow;
        this.ivCashBoxArrow = ivCashBoxArrow;
        this.llCashbox = llCashbox;
        this.llPayer = llPayer;
        this.residueContainer = residueContainer;
        this.rvArticles = rvArticles;
        this.tvAccount = tvAccount;
        this.tvAccountValue = tvAccountValue;
        this.tvCashboxName = tvCashboxName;
        this.tvDate = tvDate;
        this.tvDateValue = tvDateValue;
        this.tvErrArticles = tvErrArticles;
        this.tvErrCashbox = tvErrCashbox;
        this.tvErrDate = tvErrDate;
        this.tvErrPayer = tvErrPayer;
        this.tvPayer = tvPayer;
        this.tvPayerName = tvPayerName;
        this.tvPayerType = tvPayerType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFinanceOperationBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, so the root is neither attached nor given parent-based
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFinanceOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching. The parent is used only for the root's
        // layout params, and attaching happens in the branch below, which needs parent non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_finance_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups run only after any attach, so a missing view throws after the root may
        // already sit in parent.
        return bind(root);
    }

    @NonNull
    public static FragmentFinanceOperationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in a fixed order inside this labelled block. The first null result breaks
        // out with id still set to the id that failed.
        missingId: {
            id = R.id.btnAdd;
            // Returns null when no child of rootView carries this id. A view of the wrong class
            // fails at this assignment with a cast error rather than a null.
            TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btnDone;
            TextView btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.ivAccountArrow;
            ImageView ivAccountArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivAccountArrow == null) {
                break missingId;
            }

            id = R.id.ivCashBoxArrow;
            ImageView ivCashBoxArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivCashBoxArrow == null) {
                break missingId;
            }

            id = R.id.llCashbox;
            LinearLayoutCompat llCashbox = ViewBindings.findChildViewById(rootView, id);
            if (llCashbox == null) {
                break missingId;
            }

            id = R.id.llPayer;
            LinearLayoutCompat llPayer = ViewBindings.findChildViewById(rootView, id);
            if (llPayer == null) {
                break missingId;
            }

            // The id here is residue_container, unlike the other ids, which match their field
            // names exactly.
            id = R.id.residue_container;
            RelativeLayout residueContainer = ViewBindings.findChildViewById(rootView, id);
            if (residueContainer == null) {
                break missingId;
            }

            id = R.id.rvArticles;
            RecyclerView rvArticles = ViewBindings.findChildViewById(rootView, id);
            if (rvArticles == null) {
                break missingId;
            }

            id = R.id.tvAccount;
            TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tvAccountValue;
            TextView tvAccountValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountValue == null) {
                break missingId;
            }

            id = R.id.tvCashboxName;
            TextView tvCashboxName = ViewBindings.findChildViewById(rootView, id);
            if (tvCashboxName == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDateValue;
            TextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDateValue == null) {
                break missingId;
            }

            id = R.id.tvErrArticles;
            TextView tvErrArticles = ViewBindings.findChildViewById(rootView, id);
            if (tvErrArticles == null) {
                break missingId;
            }

            id = R.id.tvErrCashbox;
            TextView tvErrCashbox = ViewBindings.findChildViewById(rootView, id);
            if (tvErrCashbox == null) {
                break missingId;
            }

            id = R.id.tvErrDate;
            TextView tvErrDate = ViewBindings.findChildViewById(rootView, id);
            if (tvErrDate == null) {
                break missingId;
            }

            id = R.id.tvErrPayer;
            TextView tvErrPayer = ViewBindings.findChildViewById(rootView, id);
            if (tvErrPayer == null) {
                break missingId;
            }

            id = R.id.tvPayer;
            TextView tvPayer = ViewBindings.findChildViewById(rootView, id);
            if (tvPayer == null) {
                break missingId;
            }

            id = R.id.tvPayerName;
            TextView tvPayerName = ViewBindings.findChildViewById(rootView, id);
            if (tvPayerName == null) {
                break missingId;
            }

            id = R.id.tvPayerType;
            TextView tvPayerType = ViewBindings.findChildViewById(rootView, id);
            if (tvPayerType == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeeded. Argument order has to match the
            // constructor's parameter order, or views of the same type would land in the wrong
            // fields.
            return new FragmentFinanceOperationBinding((RelativeLayout) rootView, btnAdd, btnDone,
                    ivAccountArrow, ivCashBoxArrow, llCashbox, llPayer, residueContainer, rvArticles,
                    tvAccount, tvAccountValue, tvCashboxName, tvDate, tvDateValue, tvErrArticles,
                    tvErrCashbox, tvErrDate, tvErrPayer, tvPayer, tvPayerName, tvPayerType);
        }
        // Maps the stored id to its full resource name for the message. For example, with only
        // tvPayerType absent, the error names R.id.tvPayerType after the nineteen earlier lookups
        // passed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
