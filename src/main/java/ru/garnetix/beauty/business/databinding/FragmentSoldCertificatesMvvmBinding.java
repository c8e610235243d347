/*
 * Binds the views of the fragment_sold_certificates_mvvm layout into one object of typed, final
 * references, so calling code can reach each child without doing its own lookups. Control enters
 * through either inflate overload, which builds the view tree and passes its root to bind, or
 * directly through bind when a tree already exists. bind looks up 41 child ids beneath the root in
 * a fixed order, stops at the first one it cannot find and throws a NullPointerException that
 * names that id. Only when every lookup succeeds does it cast the root to RelativeLayout and call
 * the private constructor, which stores each reference once. getRoot later hands back that root.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.HorizontalScrollViewForViewPager;
import ru.garnetix.beauty.business.common.view.circularProgressIndicator.CircularProgressIndicator;

/**
 * Holds one reference per required child view plus the root. Instances come only from bind, so any
 * instance means all 41 child views were found with the expected types. Every field is final and
 * set once in the constructor. If a view is later removed from the tree or replaced, its field
 * still points to the original object.
 */
public final class FragmentSoldCertificatesMvvmBinding implements ViewBinding {
    /**
     * Callers read these public references directly. None is null on a constructed binding,
     * because bind throws before reaching the constructor if any lookup returns null.
     */
    public final TextView btnAdd;
    public final TextView btnSell;
    public final ConstraintLayout clEmptyHolder;
    public final ConstraintLayout clEmptySearchHolder;
    public final ConstraintLayout clSearch;
    /**
     * CardView fields must be CardView instances in the layout, because bind casts each found view
     * to its declared type.
     */
    public final CardView cvPeriodFilter;
    public final CardView cvTemplateFilter;
    public final EditText etSearchResources;
    /**
     * This is a ConstraintLayout Group helper. It is still found by id under the root like any
     * other child, so the layout must declare it for bind to succeed.
     */
    public final Group group;
    public final ImageView ivClose;
    public final ImageView ivSearch;
    public final LinearLayout llFilters;
    public final LinearLayout llStatistic;
    public final CardView resetFilters;
    public final RecyclerView rvSoldCertificates;
    /**
     * Declared with the project's HorizontalScrollViewForViewPager class, so the layout element
     * with this id must be of that class or the cast in bind throws ClassCastException.
     */
    public final HorizontalScrollViewForViewPager scFilters;
    /**
     * Typed CoordinatorLayout despite its name. bind casts the found view to CoordinatorLayout, so
     * the element with this id has to be one.
     */
    public final CoordinatorLayout scrollView;
    /**
     * This is a ConstraintLayout Barrier. Like the Group and the two Guideline fields, it shows no
     * content of its own but is still a required lookup in bind.
     */
    public final Barrier soldEndBarrier;
    /**
     * The private root of the tree, which is the view passed to bind, exposed only through
     * getRoot. Unlike the other fields it is not searched for, only cast.
     */
    private final RelativeLayout rootView;
    public final TextView titleSoldCertificates;
    public final TextView titleStatistic;
    public final TextView tvDenominationSum;
    public final TextView tvDenominationSumTitle;
    public final TextView tvLeftWriteOffs;
    public final TextView tvLeftWriteOffsCount;
    public final TextView tvLeftWriteOffsPercent;
    public final TextView tvName;
    public final TextView tvNoCertificates;
    public final TextView tvNotFound;
    public final TextView tvPeriod;
    public final TextView tvPeriodInfo;
    public final TextView tvSalesAmount;
    public final TextView tvSalesAmountTitle;
    public final TextView tvSellCertificates;
    public final TextView tvSoldCount;
    public final TextView tvSoldTitle;
    public final TextView tvTemplateName;
    public final TextView tvTemplates;
    public final TextView tvTryToChangeSearch;
    /**
     * These two Guidelines are ConstraintLayout helpers, and bind requires both to be present.
     */
    public final Guideline verticalDivider;
    public final Guideline verticalGuideline;
    /**
     * Uses the project's CircularProgressIndicator class, so the same cast rule as for scFilters
     * applies to this id.
     */
    public final CircularProgressIndicator writeOffIndicator;

    /**
     * Private, so bind is the only path to an instance and no argument can be null. The argument
     * order must match the call in bind exactly. Many parameters share a type, especially
     * TextView, so swapping two would still compile but would wire a field to the wrong view.
     */
    private FragmentSoldCertificatesMvvmBinding(RelativeLayout rootView, TextView btnAdd, TextView btnSell, ConstraintLayout clEmptyHolder, ConstraintLayout clEmptySearchHolder, ConstraintLayout clSearch, CardView cvPeriodFilter, CardView cvTemplateFilter, EditText etSearchResources, Group group, ImageView ivClose, ImageView ivSearch, LinearLayout llFilters, LinearLayout llStatistic, CardView resetFilters, RecyclerView rvSoldCertificates, HorizontalScrollViewForViewPager scFilters, CoordinatorLayout scrollView, Barrier soldEndBarrier, TextView titleSoldCertificates, TextView titleStatistic, TextView tvDenominationSum, TextView tvDenominationSumTitle, TextView tvLeftWriteOffs, TextView tvLeftWriteOffsCount, TextView tvLeftWriteOffsPercent, TextView tvName, TextView tvNoCertificates, TextView tvNotFound, TextView tvPeriod, TextView tvPeriodInfo, TextView tvSalesAmount, TextView tvSalesAmountTitle, TextView tvSellCertificates, TextView tvSoldCount, TextView tvSoldTitle, TextView tvTemplateName, TextView tvTemplates, TextView tvTryToChangeSearch, Guideline verticalDivider, Guideline verticalGuideline, CircularProgressIndicator writeOffIndicator) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnSell = btnSell;
        this.clEmptyHolder = clEmptyHolder;
        this.clEmptySearchHolder = clEmptySearchHolder;
        this.clSearch = clSearch;
        this.cvPeriodFilter = cvPeriodFilter;
        this.cvTemplateFilter = cvTemplateFilter;
        this.etSearchResources = etSearchResources;
        this.group = group;
        this.ivClose = ivClose;
        this.ivSearch = ivSearch;
        this.llFilters = llFilters;
        this.llStatistic = llStatistic;
        this.resetFilters = resetFilters;
        this.rvSoldCertificates = rvSoldCertificates;
        this.scFilters = scFilters;
        this.scrollView = scrollView;
        this.soldEndBarrier = soldEndBarrier;
        this.titleSoldCertificates = titleSoldCertificates;
        this.titleStatistic = titleStatistic;
        this.tvDenominationSum = tvDenominationSum;
        this.tvDenominationSumTitle = tvDenominationSumTitle;
        this.tvLeftWriteOffs = tvLeftWriteOffs;
        this.tvLeftWriteOffsCount = tvLeftWriteOffsCount;
        this.tvLeftWriteOffsPercent = tvLeftWriteOffsPercent;
        this.tvName = tvName;
        this.tvNoCertificates = tvNoCertificates;
        this.tvNotFound = tvNotFound;
        this.tvPeriod = tvPeriod;
        this.tvPeriodInfo = tvPeriodInfo;
        this.tvSalesAmount = tvSalesAmount;
        this.tvSalesAmountTitle = tvSalesAmountTitle;
        this.tvSellCertificates = tvSellCertificates;
        this.tvSoldCount = tvSoldCount;
        this.tvSoldTitle = tvSoldTitle;
        this.tvTemplateName = tvTemplateName;
        this.tvTemplates = tvTemplates;
        this.tvTryToChangeSearch = tvTryToChangeSearch;
        this.verticalDivider = verticalDivider;
        this.verticalGuideline = verticalGuideline;
        this.writeOffIndicator = writeOffIndicator;
    }

    /**
     * Meets the ViewBinding contract with the return type narrowed to RelativeLayout, which Java's
     * covariant return types allow. Callers therefore get the concrete root type without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false. The root therefore gets no LayoutParams from a parent during
     * inflation and comes back unattached, so the caller must place it in a hierarchy.
     */
    public static FragmentSoldCertificatesMvvmBinding inflate(LayoutInflater layoutInflater) {
        // Delegating means both overloads share the same inflation and bind path.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Parameter z chooses whether to attach the result. When z is true, viewGroup must be
     * non-null, because addView is called on it and a null parent throws NullPointerException.
     * When z is false, viewGroup may be null or may serve only as the source of layout parameters.
     */
    public static FragmentSoldCertificatesMvvmBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Always inflates with attachToRoot false, even when z is true. With true, LayoutInflater
        // would return viewGroup instead of the layout's own root, and bind needs that root.
        // Passing viewGroup still lets the inflater create LayoutParams matching the parent's
        // type.
        View inflate = layoutInflater.inflate(R.layout.fragment_sold_certificates_mvvm, viewGroup, false);
        if (z) {
            // Attachment happens before bind runs, so if a required id is missing, the exception
            // is thrown after the view has already been added to viewGroup.
            viewGroup.addView(inflate);
        }
        // Both the attached and unattached cases go through the same lookup and validation.
        return bind(inflate);
    }

    /**
     * Works on any existing tree whose root is a RelativeLayout with all 41 ids among its
     * descendants. Lookups run in a fixed order, each nested inside the previous success. The
     * variable i always holds the id being sought, so on failure the message names exactly the
     * first missing view. Example: if btnAdd and btnSell are found but clEmptyHolder is not,
     * control leaves the third if with i equal to R.id.clEmptyHolder, and the message ends with
     * that id's resource name.
     */
    public static FragmentSoldCertificatesMvvmBinding bind(View view) {
        // Set before the first lookup, so even a failure on the very first view reports the right
        // name.
        int i = R.id.btnAdd;
        // ViewBindings.findChildViewById returns null if view is not a ViewGroup. Otherwise it
        // searches each child and that child's subtree, never view itself. A found view of the
        // wrong class makes the cast throw ClassCastException, which escapes bind instead of
        // reaching the null check.
        TextView btnAdd = (TextView) ViewBindings.findChildViewById(view, R.id.btnAdd);
        // A null here skips every remaining lookup. The same pattern repeats at each level, so the
        // nesting depth equals the number of required child views.
        if (btnAdd != null) {
            i = R.id.btnSell;
            TextView btnSell = (TextView) ViewBindings.findChildViewById(view, R.id.btnSell);
            if (btnSell != null) {
                i = R.id.clEmptyHolder;
                // bind only collects references; it changes no view's visibility, text or other
                // state. Empty-state containers such as this one are required like any visible
                // view.
                ConstraintLayout clEmptyHolder = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clEmptyHolder);
                if (clEmptyHolder != null) {
                    i = R.id.clEmptySearchHolder;
                    ConstraintLayout clEmptySearchHolder = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clEmptySearchHolder);
                    if (clEmptySearchHolder != null) {
                        i = R.id.clSearch;
                        // Each found view stays in a local variable until the constructor call. No
                        // field is written before every lookup has passed, so a failed bind leaves
                        // no partly built binding.
                        ConstraintLayout clSearch = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clSearch);
                        if (clSearch != null) {
                            i = R.id.cvPeriodFilter;
                            CardView cvPeriodFilter = (CardView) ViewBindings.findChildViewById(view, R.id.cvPeriodFilter);
                            if (cvPeriodFilter != null) {
                                i = R.id.cvTemplateFilter;
                                CardView cvTemplateFilter = (CardView) ViewBindings.findChildViewById(view, R.id.cvTemplateFilter);
                                if (cvTemplateFilter != null) {
                                    i = R.id.etSearchResources;
                                    // The view under this id must be an EditText. A plain TextView
                                    // there would fail the cast rather than be accepted.
                                    EditText etSearchResources = (EditText) ViewBindings.findChildViewById(view, R.id.etSearchResources);
                                    if (etSearchResources != null) {
                                        i = R.id.group;
                                        // A Group is matched by id just like ordinary children, so
                                        // it counts toward the required set even though it only
                                        // references other views.
                                        Group group = (Group) ViewBindings.findChildViewById(view, R.id.group);
                                        if (group != null) {
                                            i = R.id.ivClose;
                                            // If the same id occurs more than once under the root,
                                            // the first match wins. findChildViewById checks
                                            // children in index order and each child's subtree
                                            // through findViewById.
                                            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, R.id.ivClose);
                                            if (ivClose != null) {
                                                i = R.id.ivSearch;
                                                ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(view, R.id.ivSearch);
                                                if (ivSearch != null) {
                                                    i = R.id.llFilters;
                                                    LinearLayout llFilters = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llFilters);
                                                    if (llFilters != null) {
                                                        i = R.id.llStatistic;
                                                        LinearLayout llStatistic = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llStatistic);
                                                        if (llStatistic != null) {
                                                            i = R.id.resetFilters;
                                                            CardView resetFilters = (CardView) ViewBindings.findChildViewById(view, R.id.resetFilters);
                                                            if (resetFilters != null) {
                                                                i = R.id.rvSoldCertificates;
                                                                // The RecyclerView is only located here. This class
                                                                // attaches no adapter or layout manager, so callers
                                                                // must set those up before the list can show
                                                                // anything.
                                                                RecyclerView rvSoldCertificates = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvSoldCertificates);
                                                                if (rvSoldCertificates != null) {
                                                                    i = R.id.scFilters;
                                                                    // Cast failures are not caught anywhere in bind. A
                                                                    // wrong class for this id propagates as
                                                                    // ClassCastException rather than becoming the
                                                                    // NullPointerException thrown at the end.
                                                                    HorizontalScrollViewForViewPager scFilters = (HorizontalScrollViewForViewPager) ViewBindings.findChildViewById(view, R.id.scFilters);
                                                                    if (scFilters != null) {
                                                                        i = R.id.scrollView;
                                                                        CoordinatorLayout scrollView = (CoordinatorLayout) ViewBindings.findChildViewById(view, R.id.scrollView);
                                                                        if (scrollView != null) {
                                                                            i = R.id.soldEndBarrier;
                                                                            // A Barrier is a ConstraintLayout helper, yet bind
                                                                            // still treats its absence as fatal and reports it
                                                                            // by name like any other view.
                                                                            Barrier soldEndBarrier = (Barrier) ViewBindings.findChildViewById(view, R.id.soldEndBarrier);
                                                                            if (soldEndBarrier != null) {
                                                                                i = R.id.titleSoldCertificates;
                                                                                TextView titleSoldCertificates = (TextView) ViewBindings.findChildViewById(view, R.id.titleSoldCertificates);
                                                                                if (titleSoldCertificates != null) {
                                                                                    i = R.id.titleStatistic;
                                                                                    TextView titleStatistic = (TextView) ViewBindings.findChildViewById(view, R.id.titleStatistic);
                                                                                    if (titleStatistic != null) {
                                                                                        i = R.id.tvDenominationSum;
                                                                                        TextView tvDenominationSum = (TextView) ViewBindings.findChildViewById(view, R.id.tvDenominationSum);
                                                                                        if (tvDenominationSum != null) {
                                                                                            i = R.id.tvDenominationSumTitle;
                                                                                            // Title and value TextViews are looked up
                                                                                            // separately, so the layout must provide both
                                                                                            // members of each pair.
                                                                                            TextView tvDenominationSumTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvDenominationSumTitle);
                                                                                            if (tvDenominationSumTitle != null) {
                                                                                                i = R.id.tvLeftWriteOffs;
                                                                                                TextView tvLeftWriteOffs = (TextView) ViewBindings.findChildViewById(view, R.id.tvLeftWriteOffs);
                                                                                                if (tvLeftWriteOffs != null) {
                                                                                                    i = R.id.tvLeftWriteOffsCount;
                                                                                                    TextView tvLeftWriteOffsCount = (TextView) ViewBindings.findChildViewById(view, R.id.tvLeftWriteOffsCount);
                                                                                                    if (tvLeftWriteOffsCount != null) {
                                                                                                        i = R.id.tvLeftWriteOffsPercent;
                                                                                                        TextView tvLeftWriteOffsPercent = (TextView) ViewBindings.findChildViewById(view, R.id.tvLeftWriteOffsPercent);
                                                                                                        if (tvLeftWriteOffsPercent != null) {
                                                                                                            i = R.id.tvName;
                                                                                                            // Ordering here only affects which id is reported
                                                                                                            // first when several are missing. It has no effect
                                                                                                            // on the binding built when all are present.
                                                                                                            TextView tvName = (TextView) ViewBindings.findChildViewById(view, R.id.tvName);
                                                                                                            if (tvName != null) {
                                                                                                                i = R.id.tvNoCertificates;
                                                                                                                TextView tvNoCertificates = (TextView) ViewBindings.findChildViewById(view, R.id.tvNoCertificates);
                                                                                                                if (tvNoCertificates != null) {
                                                                                                                    i = R.id.tvNotFound;
                                                                                                                    TextView tvNotFound = (TextView) ViewBindings.findChildViewById(view, R.id.tvNotFound);
                                                                                                                    if (tvNotFound != null) {
                                                                                                                        i = R.id.tvPeriod;
                                                                                                                        TextView tvPeriod = (TextView) ViewBindings.findChildViewById(view, R.id.tvPeriod);
                                                                                                                        if (tvPeriod != null) {
                                                                                                                            i = R.id.tvPeriodInfo;
                                                                                                                            TextView tvPeriodInfo = (TextView) ViewBindings.findChildViewById(view, R.id.tvPeriodInfo);
                                                                                                                            if (tvPeriodInfo != null) {
                                                                                                                                i = R.id.tvSalesAmount;
                                                                                                                                // Every TextView lookup uses the same cast, so any
                                                                                                                                // TextView subclass placed under these ids is
                                                                                                                                // accepted.
                                                                                                                                TextView tvSalesAmount = (TextView) ViewBindings.findChildViewById(view, R.id.tvSalesAmount);
                                                                                                                                if (tvSalesAmount != null) {
                                                                                                                                    i = R.id.tvSalesAmountTitle;
                                                                                                                                    TextView tvSalesAmountTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvSalesAmountTitle);
                                                                                                                                    if (tvSalesAmountTitle != null) {
                                                                                                                                        i = R.id.tvSellCertificates;
                                                                                                                                        TextView tvSellCertificates = (TextView) ViewBindings.findChildViewById(view, R.id.tvSellCertificates);
                                                                                                                                        if (tvSellCertificates != null) {
                                                                                                                                            i = R.id.tvSoldCount;
                                                                                                                                            TextView tvSoldCount = (TextView) ViewBindings.findChildViewById(view, R.id.tvSoldCount);
                                                                                                                                            if (tvSoldCount != null) {
                                                                                                                                                i = R.id.tvSoldTitle;
                                                                                                                                                TextView tvSoldTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvSoldTitle);
                                                                                                                                                if (tvSoldTitle != null) {
                                                                                                                                                    i = R.id.tvTemplateName;
                                                                                                                                                    TextView tvTemplateName = (TextView) ViewBindings.findChildViewById(view, R.id.tvTemplateName);
                                                                                                                                                    if (tvTemplateName != null) {
                                                                                                                                                        i = R.id.tvTemplates;
                                                                                                                                                        // With this many nested checks, adding a required
                                                                                                                                                        // view means adding a field, a constructor parameter
                                                                                                                                                        // and assignment, a nested lookup here, and an
                                                                                                                                                        // argument in the same position in the constructor
                                                                                                                                                        // call.
                                                                                                                                                        TextView tvTemplates = (TextView) ViewBindings.findChildViewById(view, R.id.tvTemplates);
                                                                                                                                                        if (tvTemplates != null) {
                                                                                                                                                            i = R.id.tvTryToChangeSearch;
                                                                                                                                                            TextView tvTryToChangeSearch = (TextView) ViewBindings.findChildViewById(view, R.id.tvTryToChangeSearch);
                                                                                                                                                            if (tvTryToChangeSearch != null) {
                                                                                                                                                                i = R.id.verticalDivider;
                                                                                                                                                                Guideline verticalDivider = (Guideline) ViewBindings.findChildViewById(view, R.id.verticalDivider);
                                                                                                                                                                if (verticalDivider != null) {
                                                                                                                                                                    i = R.id.verticalGuideline;
                                                                                                                                                                    // The two Guidelines are checked separately. If one
                                                                                                                                                                    // is present without the other, bind still fails,
                                                                                                                                                                    // with i naming whichever one is missing first in
                                                                                                                                                                    // this order.
                                                                                                                                                                    Guideline verticalGuideline = (Guideline) ViewBindings.findChildViewById(view, R.id.verticalGuideline);
                                                                                                                                                                    if (verticalGuideline != null) {
                                                                                                                                                                        i = R.id.writeOffIndicator;
                                                                                                                                                                        // The last lookup. The binding is created only if
                                                                                                                                                                        // this one also succeeds.
                                                                                                                                                                        CircularProgressIndicator writeOffIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.writeOffIndicator);
                                                                                                                                                                        if (writeOffIndicator != null) {
                                                                                                                                                                            // The root is cast here, not searched for, so bind
                                                                                                                                                                            // requires view itself to be a RelativeLayout.
                                                                                                                                                                            // Because this cast runs only after all 41 child
                                                                                                                                                                            // lookups succeed, a wrong root type surfaces as
                                                                                                                                                                            // ClassCastException here rather than as a
                                                                                                                                                                            // missing-view message.
                                                                                                                                                                            return new FragmentSoldCertificatesMvvmBinding((RelativeLayout) view, btnAdd, btnSell, clEmptyHolder, clEmptySearchHolder, clSearch, cvPeriodFilter, cvTemplateFilter, etSearchResources, group, ivClose, ivSearch, llFilters, llStatistic, resetFilters, rvSoldCertificates, scFilters, scrollView, soldEndBarrier, titleSoldCertificates, titleStatistic, tvDenominationSum, tvDenominationSumTitle, tvLeftWriteOffs, tvLeftWriteOffsCount, tvLeftWriteOffsPercent, tvName, tvNoCertificates, tvNotFound, tvPeriod, tvPeriodInfo, tvSalesAmount, tvSalesAmountTitle, tvSellCertificates, tvSoldCount, tvSoldTitle, tvTemplateName, tvTemplates, tvTryToChangeSearch, verticalDivider, verticalGuideline, writeOffIndicator);
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any nested check fails, since the only successful path returns above.
        // getResourceName turns the numeric id in i into its full package:type/entry name, so the
        // message shows the layout id rather than a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
