/*
 * Looks up every view this fragment layout needs and keeps each one in a typed final field, so
 * callers reach views through fields instead of repeated id lookups. Callers go through inflate or
 * bind: the one-argument inflate delegates to the three-argument one, which inflates the layout,
 * optionally adds it to a parent, and passes the root to bind. bind resolves each required id
 * under the root and stops at the first one it cannot find, throwing a NullPointerException that
 * names that id's resource. The placeholder entry is wrapped in its own
 * CertificatesTemplatesPlaceholderBinding rather than kept as a raw view. Since the constructor is
 * private, a binding exists only after every required view has been found.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.view.segmented_control.SegmentedControl2;

/**
 * Immutable holder: every field is final and set exactly once by the private constructor, so a
 * binding never points at a view from another inflation.
 */
public final class FragmentTemplatesCertificatesBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind stores the same root object here and in mainLayout, so the two
     * always refer to one view.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnActivate;

    @NonNull
    public final TextView btnSaleCertificate;

    @NonNull
    public final Guideline centerVerticalGuideLine;

    @NonNull
    public final CardView cvChangeStatus;

    @NonNull
    public final CardView cvLinkToCertificates;

    @NonNull
    public final CardView cvNumberSold;

    @NonNull
    public final CardView cvOnlineSale;

    @NonNull
    public final CardView cvSalesAndWriteOffs;

    @NonNull
    public final CardView cvSettingsTemplate;

    @NonNull
    public final ImageView ivActive;

    @NonNull
    public final ImageView ivSettings;

    /**
     * Not looked up by id: bind casts the root itself into this field, so it is identical to what
     * getRoot returns.
     */
    @NonNull
    public final FrameLayout mainLayout;

    @NonNull
    public final NestedScrollView mainScrollView;

    @NonNull
    public final ConstraintLayout pagerContentLayout;

    /**
     * Holds a nested binding for the included placeholder layout, not the placeholder view, so its
     * child views are reached through this object's own fields.
     */
    @NonNull
    public final CertificatesTemplatesPlaceholderBinding placeholder;

    @NonNull
    public final RecyclerView rvCertificatesList;

    @NonNull
    public final SegmentedControl2 segmentControlPager;

    @NonNull
    public final MaterialSwitch swActivateOnlineSale;

    @NonNull
    public final ViewPager2 templatesPager;

    @NonNull
    public final TextView tvCertificateTemplate;

    @NonNull
    public final TextView tvCertificateTemplateCount;

    @NonNull
    public final TextView tvChangeStatus;

    @NonNull
    public final TextView tvNumberSold;

    @NonNull
    public final TextView tvNumberSoldTitle;

    @NonNull
    public final TextView tvOnlineSale;

    @NonNull
    public final TextView tvOnlineSaleDesc;

    @NonNull
    public final TextView tvOnlineSaleStatus;

    /**
     * Reached only from bind, which passes arguments in the same order as the field declarations;
     * the root is passed twice, once as rootView and once as mainLayout.
     */
    private FragmentTemplatesCertificatesBinding(@NonNull FrameLayout rootView, @NonNull TextView btnActivate,
            @NonNull TextView btnSaleCertificate, @NonNull Guideline centerVerticalGuideLine,
            @NonNull CardView cvChangeStatus, @NonNull CardView cvLinkToCertificates, @NonNull CardView cvNumberSold,
            @NonNull CardView cvOnlineSale, @NonNull CardView cvSalesAndWriteOffs, @NonNull CardView cvSettingsTemplate,
            @NonNull ImageView ivActive, @NonNull ImageView ivSettings, @NonNull FrameLayout mainLayout,
            @NonNull NestedScrollView mainScrollView, @NonNull ConstraintLayout pagerContentLayout,
            @NonNull CertificatesTemplatesPlaceholderBinding placeholder,
            @NonNull RecyclerView rvCertificatesList, @NonNull SegmentedControl2 segmentControlPager,
            @NonNull MaterialSwitch swActivateOnlineSale, @NonNull ViewPager2 templatesPager,
            @NonNull TextView tvCertificateTemplate, @NonNull TextView tvCertificateTemplateCount,
            @NonNull TextView tvChangeStatus, @NonNull TextView tvNumberSold, @NonNull TextView tvNumberSoldTitle,
            @NonNull TextView tvOnlineSale, @NonNull TextView tvOnlineSaleDesc,
            @NonNull TextView tvOnlineSaleStatus) {
        this.rootView = rootView;
        this.btnActivate = btnActivate;
        this.btnSaleCertificate = btnSaleCertificate;
        this.centerVerticalGuideLine = centerVerticalGuideLine;
        this.cvChangeStatus = cvChangeStatus;
        this.cvLinkToCertificates = cvLinkToCertificates;
        this.cvNumberSold = cvNumberSold;
        this.cvOnlineSale = cvOnlineSale;
        this.cvSalesAndWriteOffs = cvSalesAndWriteOffs;
        this.cvSettingsTemplate = cvSettingsTemplate;
        this.ivActive = ivActive;
        this.ivSettings = ivSettings;
        this.mainLayout = mainLayout;
        this.mainScrollView = mainScrollView;
        this.pagerContentLayout = pagerContentLayout;
        this.placeholder = placeholder;
        this.rvCertificatesList = rvCertificatesList;
        this.segmentControlPager = segmentControlPager;
        this.swActivateOnlineSale = swActivateOnlineSale;
        this.templatesPager = templatesPager;
        this.tvCertificateTemplate = tvCertificateTemplate;
        this.tvCertificateTemplateCount = tvCertificateTemplateCount;
        this.tvChangeStatus = tvChangeStatus;
        this.tvNumberSold = tvNumberSold;
        this.tvNumberSoldTitle = tvNumberSoldTitle;
        this.tvOnlineSale = tvOnlineSale;
        this.tvOnlineSaleDesc = tvOnlineSaleDesc;
        this.tvOnlineSaleStatus = tvOnlineSaleStatus;
    }

    /**
     * Returns FrameLayout instead of the View the ViewBinding interface declares, so callers get
     * the concrete root type without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent and false means the root is inflated without parent layout params and
     * stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentTemplatesCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
     * add the root.
     */
    @NonNull
    public static FragmentTemplatesCertificatesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because LayoutInflater returns the parent, not the
        // inflated layout, when attaching; keeping false guarantees root is the layout's own
        // FrameLayout, which bind needs.
        View root = inflater.inflate(R.layout.fragment_templates_certificates, parent, false);
        if (attachToParent) {
            // Attaching manually after inflation keeps the returned root pointing at the inflated
            // layout while still honouring the caller's request to attach.
            parent.addView(root);
        }
        // Every inflate path ends here, so a layout that lacks a required view fails at inflation
        // time rather than on first use.
        return bind(root);
    }

    /**
     * Works on any view tree that already holds this layout, such as one inflated elsewhere; the
     * root must be a FrameLayout or the casts below throw ClassCastException.
     */
    @NonNull
    public static FragmentTemplatesCertificatesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is set before each lookup, so on a break it already holds the id being searched; for
        // example, if btnActivate is found but btnSaleCertificate is not, id is
        // R.id.btnSaleCertificate when control leaves the block.
        missingId: {
            id = R.id.btnActivate;
            // The lookup returns null when no view with the id exists, which triggers the break; a
            // view that exists but has another type fails the generic assignment's cast with
            // ClassCastException instead.
            TextView btnActivate = ViewBindings.findChildViewById(rootView, id);
            if (btnActivate == null) {
                break missingId;
            }

            id = R.id.btnSaleCertificate;
            TextView btnSaleCertificate = ViewBindings.findChildViewById(rootView, id);
            if (btnSaleCertificate == null) {
                break missingId;
            }

            id = R.id.centerVerticalGuideLine;
            Guideline centerVerticalGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (centerVerticalGuideLine == null) {
                break missingId;
            }

            id = R.id.cvChangeStatus;
            CardView cvChangeStatus = ViewBindings.findChildViewById(rootView, id);
            if (cvChangeStatus == null) {
                break missingId;
            }

            id = R.id.cvLinkToCertificates;
            CardView cvLinkToCertificates = ViewBindings.findChildViewById(rootView, id);
            if (cvLinkToCertificates == null) {
                break missingId;
            }

            id = R.id.cvNumberSold;
            CardView cvNumberSold = ViewBindings.findChildViewById(rootView, id);
            if (cvNumberSold == null) {
                break missingId;
            }

            id = R.id.cvOnlineSale;
            CardView cvOnlineSale = ViewBindings.findChildViewById(rootView, id);
            if (cvOnlineSale == null) {
                break missingId;
            }

            id = R.id.cvSalesAndWriteOffs;
            CardView cvSalesAndWriteOffs = ViewBindings.findChildViewById(rootView, id);
            if (cvSalesAndWriteOffs == null) {
                break missingId;
            }

            id = R.id.cvSettingsTemplate;
            CardView cvSettingsTemplate = ViewBindings.findChildViewById(rootView, id);
            if (cvSettingsTemplate == null) {
                break missingId;
            }

            id = R.id.ivActive;
            ImageView ivActive = ViewBindings.findChildViewById(rootView, id);
            if (ivActive == null) {
                break missingId;
            }

            id = R.id.ivSettings;
            ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivSettings == null) {
                break missingId;
            }

            // The root is used directly with no lookup and no change to id, so the id of the last
            // view searched is unaffected here.
            FrameLayout mainLayout = (FrameLayout) rootView;

            id = R.id.mainScrollView;
            NestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
            if (mainScrollView == null) {
                break missingId;
            }

            id = R.id.pagerContentLayout;
            ConstraintLayout pagerContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (pagerContentLayout == null) {
                break missingId;
            }

            id = R.id.placeholder;
            // Found as a plain View because only its presence is checked here; its typed children
            // are resolved by the nested binding on the next line.
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }
            // Runs only after the placeholder view is known to exist, so the nested bind always
            // receives a non-null view.
            CertificatesTemplatesPlaceholderBinding binding_placeholder = CertificatesTemplatesPlaceholderBinding.bind(placeholder);

            id = R.id.rvCertificatesList;
            RecyclerView rvCertificatesList = ViewBindings.findChildViewById(rootView, id);
            if (rvCertificatesList == null) {
                break missingId;
            }

            id = R.id.segmentControlPager;
            SegmentedControl2 segmentControlPager = ViewBindings.findChildViewById(rootView, id);
            if (segmentControlPager == null) {
                break missingId;
            }

            id = R.id.swActivateOnlineSale;
            MaterialSwitch swActivateOnlineSale = ViewBindings.findChildViewById(rootView, id);
            if (swActivateOnlineSale == null) {
                break missingId;
            }

            id = R.id.templatesPager;
            ViewPager2 templatesPager = ViewBindings.findChildViewById(rootView, id);
            if (templatesPager == null) {
                break missingId;
            }

            id = R.id.tvCertificateTemplate;
            TextView tvCertificateTemplate = ViewBindings.findChildViewById(rootView, id);
            if (tvCertificateTemplate == null) {
                break missingId;
            }

            id = R.id.tvCertificateTemplateCount;
            TextView tvCertificateTemplateCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCertificateTemplateCount == null) {
                break missingId;
            }

            id = R.id.tvChangeStatus;
            TextView tvChangeStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeStatus == null) {
                break missingId;
            }

            id = R.id.tvNumberSold;
            TextView tvNumberSold = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberSold == null) {
                break missingId;
            }

            id = R.id.tvNumberSoldTitle;
            TextView tvNumberSoldTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberSoldTitle == null) {
                break missingId;
            }

            id = R.id.tvOnlineSale;
            TextView tvOnlineSale = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlineSale == null) {
                break missingId;
            }

            id = R.id.tvOnlineSaleDesc;
            TextView tvOnlineSaleDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlineSaleDesc == null) {
                break missingId;
            }

            id = R.id.tvOnlineSaleStatus;
            TextView tvOnlineSaleStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlineSaleStatus == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded, so each constructor argument is
            // non-null and the @NonNull field annotations hold.
            return new FragmentTemplatesCertificatesBinding((FrameLayout) rootView, btnActivate, btnSaleCertificate,
                    centerVerticalGuideLine, cvChangeStatus, cvLinkToCertificates, cvNumberSold, cvOnlineSale,
                    cvSalesAndWriteOffs, cvSettingsTemplate, ivActive, ivSettings, mainLayout, mainScrollView,
                    pagerContentLayout, binding_placeholder, rvCertificatesList, segmentControlPager,
                    swActivateOnlineSale, templatesPager, tvCertificateTemplate, tvCertificateTemplateCount,
                    tvChangeStatus, tvNumberSold, tvNumberSoldTitle, tvOnlineSale, tvOnlineSaleDesc,
                    tvOnlineSaleStatus);
        }
        // Reached only through a break, with id holding the first missing view; getResourceName
        // turns it into the package:type/entry form, so the message names the view in the layout
        // rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as one immediate exception with its name, instead of a null
        // field that would fail later far from the cause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
