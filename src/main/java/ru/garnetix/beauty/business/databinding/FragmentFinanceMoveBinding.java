/*
 * Binds the views of the fragment_finance_move layout to typed fields, so callers can work with
 * them directly. inflate creates the tree from that layout, optionally attaches it to a parent,
 * and passes its root to bind. bind looks up twenty child views one after another. It builds the
 * binding only if every one is found, and otherwise throws an exception naming the first absent id
 * in lookup order. Callers show the tree through getRoot and reach individual views through the
 * public fields.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentFinanceMoveBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the view passed to bind, which must itself be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * None of the public fields can be null once an instance exists, since the private constructor
     * is called only from bind after all lookups succeed.
     */
    @NonNull
    public final TextView btnDone;

    /**
     * Declared as EditText, so the layout must put an EditText or a subclass under
     * R.id.etSumValue. Any other widget fails at the assignment in bind with a cast error.
     */
    @NonNull
    public final EditText etSumValue;

    /**
     * The Where and WhereFrom fields form two matching sets. bind checks each member on its own,
     * so a layout that lacks just one view from either set still fails.
     */
    @NonNull
    public final ImageView ivAccountArrowWhere;

    @NonNull
    public final ImageView ivAccountArrowWhereFrom;

    @NonNull
    public final LinearLayoutCompat llCashboxWhere;

    @NonNull
    public final LinearLayoutCompat llCashboxWhereFrom;

    /**
     * A RelativeLayout distinct from rootView. It is found by its own id among the root's
     * children, not taken from the root.
     */
    @NonNull
    public final RelativeLayout rlIncome;

    @NonNull
    public final TextView tvAccountValueWhere;

    @NonNull
    public final TextView tvAccountValueWhereFrom;

    @NonNull
    public final TextView tvAccountWhere;

    @NonNull
    public final TextView tvAccountWhereFrom;

    @NonNull
    public final TextView tvCashboxNameWhere;

    @NonNull
    public final TextView tvCashboxNameWhereFrom;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDateValue;

    @NonNull
    public final TextView tvErrDate;

    @NonNull
    public final TextView tvErrSum;

    @NonNull
    public final TextView tvErrWhere;

    @NonNull
    public final TextView tvErrWhereFrom;

    @NonNull
    public final TextView tvSum;

    private FragmentFinanceMoveBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDone,
            @NonNull EditText etSumValue, @NonNull ImageView ivAccountArrowWhere,
            @NonNull ImageView ivAccountArrowWhereFrom, @NonNull LinearLayoutCompat llCashboxWhere,
            @NonNull LinearLayoutCompat llCashboxWhereFrom, @NonNull RelativeLayout rlIncome,
            @NonNull TextView tvAccountValueWhere, @NonNull TextView tvAccountValueWhereFrom,
            @NonNull TextView tvAccountWhere, @NonNull TextView tvAccountWhereFrom,
            @NonNull TextView tvCashboxNameWhere, @NonNull TextView tvCashboxNameWhereFrom,
            @NonNull TextView tvDate, @NonNull TextView tvDateValue, @NonNull TextView tvErrDate,
            @NonNull TextView tvErrSum, @NonNull TextView tvErrWhere,
            @NonNull TextView tvErrWhereFrom, @NonNull TextView tvSum) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.etSumValue = etSumValue;
        this.ivAccountArrowWhere = ivAccountArrowWhere;
        this.ivAccountArrowWhereFrom = ivAccountArrowWhereFrom;
        this.llCashboxWhere = llCashboxWhere;
        this.llCashboxWhereFrom = llCashboxWhereFrom;
        this.rlIncome = rlIncome;
        this.tvAccountValueWhere = tvAccountValueWhere;
        this.tvAccountValueWhereFrom = tvAccountValueWhereFrom;
        this.tvAccountWhere = tvAccountWhere;
        this.tvAccountWhereFrom = tvAccountWhereFrom;
        this.tvCashboxNameWhere = tvCashboxNameWhere;
        this.tvCashboxNameWhereFrom = tvCashboxNameWhereFrom;
        this.tvDate = tvDate;
        this.tvDateValue = tvDateValue;
        this.tvErrDate = tvErrDate;
        this.tvErrSum = tvErrSum;
        this.tvErrWhere = tvErrWhere;
        this.tvErrWhereFrom = tvErrWhereFrom;
        this.tvSum = tvSum;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFinanceMoveBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent. The root gets no parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFinanceMoveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. Giving the parent only shapes the root's layout params,
        // and the attach step below does the adding, which fails if attachToParent is true while
        // parent is null.
        View root = inflater.inflate(R.layout.fragment_finance_move, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach. A missing view therefore throws even when the root
        // has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentFinanceMoveBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A labelled block stands in for twenty separate error branches. Any null result breaks to
        // the shared throw, and id still holds the id whose lookup failed.
        missingId: {
            id = R.id.btnDone;
            // Looks for the id among rootView's descendants and returns null when it is absent.
            // The result is typed by the variable it is assigned to.
            TextView btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.etSumValue;
            EditText etSumValue = ViewBindings.findChildViewById(rootView, id);
            if (etSumValue == null) {
                break missingId;
            }

            id = R.id.ivAccountArrowWhere;
            ImageView ivAccountArrowWhere = ViewBindings.findChildViewById(rootView, id);
            if (ivAccountArrowWhere == null) {
                break missingId;
            }

            id = R.id.ivAccountArrowWhereFrom;
            ImageView ivAccountArrowWhereFrom = ViewBindings.findChildViewById(rootView, id);
            if (ivAccountArrowWhereFrom == null) {
                break missingId;
            }

            id = R.id.llCashboxWhere;
            // LinearLayoutCompat is required here, so a plain LinearLayout under this id would
            // fail with a cast error rather than a null.
            LinearLayoutCompat llCashboxWhere = ViewBindings.findChildViewById(rootView, id);
            if (llCashboxWhere == null) {
                break missingId;
            }

            id = R.id.llCashboxWhereFrom;
            LinearLayoutCompat llCashboxWhereFrom = ViewBindings.findChildViewById(rootView, id);
            if (llCashboxWhereFrom == null) {
                break missingId;
            }

            id = R.id.rlIncome;
            RelativeLayout rlIncome = ViewBindings.findChildViewById(rootView, id);
            if (rlIncome == null) {
                break missingId;
            }

            id = R.id.tvAccountValueWhere;
            TextView tvAccountValueWhere = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountValueWhere == null) {
                break missingId;
            }

            id = R.id.tvAccountValueWhereFrom;
            TextView tvAccountValueWhereFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountValueWhereFrom == null) {
                break missingId;
            }

            id = R.id.tvAccountWhere;
            TextView tvAccountWhere = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountWhere == null) {
                break missingId;
            }

            id = R.id.tvAccountWhereFrom;
            TextView tvAccountWhereFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountWhereFrom == null) {
                break missingId;
            }

            id = R.id.tvCashboxNameWhere;
            TextView tvCashboxNameWhere = ViewBindings.findChildViewById(rootView, id);
            if (tvCashboxNameWhere == null) {
                break missingId;
            }

            id = R.id.tvCashboxNameWhereFrom;
            TextView tvCashboxNameWhereFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvCashboxNameWhereFrom == null) {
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

            id = R.id.tvErrDate;
            TextView tvErrDate = ViewBindings.findChildViewById(rootView, id);
            if (tvErrDate == null) {
                break missingId;
            }

            id = R.id.tvErrSum;
            TextView tvErrSum = ViewBindings.findChildViewById(rootView, id);
            if (tvErrSum == null) {
                break missingId;
            }

            id = R.id.tvErrWhere;
            TextView tvErrWhere = ViewBindings.findChildViewById(rootView, id);
            if (tvErrWhere == null) {
                break missingId;
            }

            id = R.id.tvErrWhereFrom;
            TextView tvErrWhereFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvErrWhereFrom == null) {
                break missingId;
            }

            id = R.id.tvSum;
            TextView tvSum = ViewBindings.findChildViewById(rootView, id);
            if (tvSum == null) {
                break missingId;
            }

            // Only reachable when all twenty views were found. Arguments go to the constructor in
            // the same order as its parameter list, which must stay in step with the field
            // assignments.
            return new FragmentFinanceMoveBinding((RelativeLayout) rootView, btnDone, etSumValue,
                    ivAccountArrowWhere, ivAccountArrowWhereFrom, llCashboxWhere, llCashboxWhereFrom,
                    rlIncome, tvAccountValueWhere, tvAccountValueWhereFrom, tvAccountWhere,
                    tvAccountWhereFrom, tvCashboxNameWhere, tvCashboxNameWhereFrom, tvDate,
                    tvDateValue, tvErrDate, tvErrSum, tvErrWhere, tvErrWhereFrom, tvSum);
        }
        // Resolves the numeric id kept from the failed lookup into its resource name. For example,
        // if tvErrSum and tvSum were both missing, only tvErrSum would be named, because it is
        // checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
