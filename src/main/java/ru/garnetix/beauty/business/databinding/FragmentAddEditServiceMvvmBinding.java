/*
 * Wraps one inflated layout whose root must be a ScrollView and exposes each identified child view
 * as a typed final field, so callers reach them without repeated lookups. Every path to an
 * instance runs through bind. Either inflate overload first builds the tree from
 * R.layout.fragment_add_edit_service_mvvm and hands the root to bind, or a caller passes an
 * already inflated root to bind directly. bind resolves each id in a fixed sequence and calls the
 * private constructor only when all are found; the constructor just stores the references.
 * Instances share no state, and no field is reassigned after construction.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.skydoves.powerspinner.PowerSpinnerView;

import ru.garnetix.beauty.business.R;

public final class FragmentAddEditServiceMvvmBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot. It is private, but the same object is also published
     * through the public scrollView field, so both names refer to one view.
     */
    @NonNull
    private final ScrollView rootView;
    /**
     * Layout containers follow, each found by the resource id spelled like the field except where
     * noted. The references point at live views inside the displayed tree, so visibility,
     * listeners or children changed through them act on the layout on screen.
     */
    @NonNull
    public final ConstraintLayout clAddWorker;
    @NonNull
    public final ConstraintLayout clAdditionalInfo;
    @NonNull
    public final ConstraintLayout clCategory;
    @NonNull
    public final ConstraintLayout clCost;
    @NonNull
    public final ConstraintLayout clDescriptionService;
    @NonNull
    public final ConstraintLayout clDuration;
    @NonNull
    public final ConstraintLayout clGallery;
    @NonNull
    public final ConstraintLayout clGeneralInfo;
    @NonNull
    public final ConstraintLayout clHead;
    @NonNull
    public final ConstraintLayout clLinkView;
    /**
     * Looked up by R.id.cl_main, not by an id spelled like the field, so searching the layout for
     * the field name will not find where it is declared.
     */
    @NonNull
    public final ConstraintLayout clMain;
    @NonNull
    public final ConstraintLayout clResources;
    @NonNull
    public final ConstraintLayout clTimeBreak;
    /**
     * bind only checks that a view exists under each id. The declared type is applied when the
     * generic result of findChildViewById is assigned, so a view of another class under the same
     * id fails with ClassCastException at that assignment rather than with the missing-id error.
     */
    @NonNull
    public final CardView cvRemoveService;
    @NonNull
    public final CardView cvWorkers;
    /**
     * A plain EditText; this class never reads or writes view content, so any conversion of its
     * text to a number happens in callers.
     */
    @NonNull
    public final EditText etCost;
    /**
     * Typed as AutoCompleteTextView, which extends EditText, so both the text editing calls and
     * the suggestion adapter calls are available through this one field.
     */
    @NonNull
    public final AutoCompleteTextView etServiceName;
    /**
     * The three fields from here to freeServiceSwitch come from snake_case ids:
     * free_service_container, free_service_header and free_service_switch.
     */
    @NonNull
    public final ConstraintLayout freeServiceContainer;
    @NonNull
    public final TextView freeServiceHeader;
    @NonNull
    public final MaterialSwitch freeServiceSwitch;
    /**
     * Guidelines are ConstraintLayout helpers that live in the tree as views. They carry no
     * content but are bound like any other child, and bind fails if either is absent.
     */
    @NonNull
    public final Guideline guidelineVerticalEnd;
    @NonNull
    public final Guideline guidelineVerticalStart;
    @NonNull
    public final ImageView imageOnlinePayChain;
    @NonNull
    public final ImageView imageOnlinePayCopy;
    @NonNull
    public final ImageView imageOnlinePayShare;
    /**
     * Declared as PowerSpinnerView from the powerspinner library, not as ImageView like the fields
     * around it that start with image.
     */
    @NonNull
    public final PowerSpinnerView imageSpinner;
    @NonNull
    public final ImageView ivAddWorker;
    @NonNull
    public final ImageView ivAddWorkerArrow;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final ImageView ivDescriptionServiceArrow;
    @NonNull
    public final ImageView ivResourcesArrow;
    @NonNull
    public final ImageView ivService;
    /**
     * Resolved from the snake_case id payment_info_container.
     */
    @NonNull
    public final ConstraintLayout paymentInfoContainer;
    /**
     * Only references are held here. Adapters and layout managers are not set, so a RecyclerView
     * shows no items until the caller attaches both.
     */
    @NonNull
    public final RecyclerView rvServiceGallery;
    @NonNull
    public final RecyclerView rvServiceWorkers;
    /**
     * Not looked up by id: bind casts the root itself to ScrollView and passes it here, so this is
     * the very object held in rootView and returned by getRoot.
     */
    @NonNull
    public final ScrollView scrollView;
    /**
     * Plain View separators. separatorCost comes from separator_cost, while the other three come
     * from ids spelled like their fields.
     */
    @NonNull
    public final View separatorCost;
    @NonNull
    public final View separatorDescriptionService;
    @NonNull
    public final View separatorDuration;
    @NonNull
    public final View separatorOnlineAccess;
    /**
     * A MaterialSwitch like freeServiceSwitch. Its checked state and listener are left entirely to
     * the caller.
     */
    @NonNull
    public final MaterialSwitch swOnlineAccess;
    /**
     * All TextView fields from here to the end of the list are resolved by ids spelled exactly
     * like the field names.
     */
    @NonNull
    public final TextView tvAccessOnline;
    @NonNull
    public final TextView tvAddDescriptionService;
    @NonNull
    public final TextView tvCategory;
    @NonNull
    public final TextView tvCostFrom;
    @NonNull
    public final TextView tvDescriptionGeneralInfo;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvEditImage;
    @NonNull
    public final TextView tvLinkDescription;
    @NonNull
    public final TextView tvOnlinePayChain;
    @NonNull
    public final TextView tvResources;
    @NonNull
    public final TextView tvResourcesCount;
    @NonNull
    public final TextView tvServiceLink;
    @NonNull
    public final TextView tvTimeBreak;
    @NonNull
    public final TextView tvTitleAddWorker;
    @NonNull
    public final TextView tvTitleCost;
    @NonNull
    public final TextView tvTitleDescriptionService;
    @NonNull
    public final TextView tvTitleDuration;
    @NonNull
    public final TextView tvTitleGallery;
    @NonNull
    public final TextView tvTitleGeneralInfo;
    @NonNull
    public final TextView tvTitleNameCategory;
    @NonNull
    public final TextView tvTitleResources;
    @NonNull
    public final TextView tvTitleTimeBreak;
    @NonNull
    public final TextView tvTitleWorkers;

    /**
     * Private, so bind is the only way to get an instance. The parameter order must match the
     * argument order in bind's return statement exactly. Many neighbouring parameters share a
     * type, such as the long run of TextViews, so swapping two would still compile yet wire fields
     * to the wrong views.
     */
    private FragmentAddEditServiceMvvmBinding(@NonNull ScrollView rootView,
                                              @NonNull ConstraintLayout clAddWorker,
                                              @NonNull ConstraintLayout clAdditionalInfo,
                                              @NonNull ConstraintLayout clCategory,
                                              @NonNull ConstraintLayout clCost,
                                              @NonNull ConstraintLayout clDescriptionService,
                                              @NonNull ConstraintLayout clDuration,
                                              @NonNull ConstraintLayout clGallery,
                                              @NonNull ConstraintLayout clGeneralInfo,
                                              @NonNull ConstraintLayout clHead,
                                              @NonNull ConstraintLayout clLinkView,
                                              @NonNull ConstraintLayout clMain,
                                              @NonNull ConstraintLayout clResources,
                                              @NonNull ConstraintLayout clTimeBreak,
                                              @NonNull CardView cvRemoveService,
                                              @NonNull CardView cvWorkers,
                                              @NonNull EditText etCost,
                                              @NonNull AutoCompleteTextView etServiceName,
                                              @NonNull ConstraintLayout freeServiceContainer,
                                              @NonNull TextView freeServiceHeader,
                                              @NonNull MaterialSwitch freeServiceSwitch,
                                              @NonNull Guideline guidelineVerticalEnd,
                                              @NonNull Guideline guidelineVerticalStart,
                                              @NonNull ImageView imageOnlinePayChain,
                                              @NonNull ImageView imageOnlinePayCopy,
                                              @NonNull ImageView imageOnlinePayShare,
                                              @NonNull PowerSpinnerView imageSpinner,
                                              @NonNull ImageView ivAddWorker,
                                              @NonNull ImageView ivAddWorkerArrow,
                                              @NonNull ImageView ivArrow,
                                              @NonNull ImageView ivClear,
                                              @NonNull ImageView ivDescriptionServiceArrow,
                                              @NonNull ImageView ivResourcesArrow,
                                              @NonNull ImageView ivService,
                                              @NonNull ConstraintLayout paymentInfoContainer,
                                              @NonNull RecyclerView rvServiceGallery,
                                              @NonNull RecyclerView rvServiceWorkers,
                                              @NonNull ScrollView scrollView,
                                              @NonNull View separatorCost,
                                              @NonNull View separatorDescriptionService,
                                              @NonNull View separatorDuration,
                                              @NonNull View separatorOnlineAccess,
                                              @NonNull MaterialSwitch swOnlineAccess,
                                              @NonNull TextView tvAccessOnline,
                                              @NonNull TextView tvAddDescriptionService,
                                              @NonNull TextView tvCategory,
                                              @NonNull TextView tvCostFrom,
                                              @NonNull TextView tvDescriptionGeneralInfo,
                                              @NonNull TextView tvDuration,
                                              @NonNull TextView tvEditImage,
                                              @NonNull TextView tvLinkDescription,
                                              @NonNull TextView tvOnlinePayChain,
                                              @NonNull TextView tvResources,
                                              @NonNull TextView tvResourcesCount,
                                              @NonNull TextView tvServiceLink,
                                              @NonNull TextView tvTimeBreak,
                                              @NonNull TextView tvTitleAddWorker,
                                              @NonNull TextView tvTitleCost,
                                              @NonNull TextView tvTitleDescriptionService,
                                              @NonNull TextView tvTitleDuration,
                                              @NonNull TextView tvTitleGallery,
                                              @NonNull TextView tvTitleGeneralInfo,
                                              @NonNull TextView tvTitleNameCategory,
                                              @NonNull TextView tvTitleResources,
                                              @NonNull TextView tvTitleTimeBreak,
                                              @NonNull TextView tvTitleWorkers) {
        // Stores each reference as given, with no null checks of its own; the non-null guarantee
        // depends on bind having verified every lookup first.
        this.rootView = rootView;
        this.clAddWorker = clAddWorker;
        this.clAdditionalInfo = clAdditionalInfo;
        this.clCategory = clCategory;
        this.clCost = clCost;
        this.clDescriptionService = clDescriptionService;
        this.clDuration = clDuration;
        this.clGallery = clGallery;
        this.clGeneralInfo = clGeneralInfo;
        this.clHead = clHead;
        this.clLinkView = clLinkView;
        this.clMain = clMain;
        this.clResources = clResources;
        this.clTimeBreak = clTimeBreak;
        this.cvRemoveService = cvRemoveService;
        this.cvWorkers = cvWorkers;
        this.etCost = etCost;
        this.etServiceName = etServiceName;
        this.freeServiceContainer = freeServiceContainer;
        this.freeServiceHeader = freeServiceHeader;
        this.freeServiceSwitch = freeServiceSwitch;
        this.guidelineVerticalEnd = guidelineVerticalEnd;
        this.guidelineVerticalStart = guidelineVerticalStart;
        this.imageOnlinePayChain = imageOnlinePayChain;
        this.imageOnlinePayCopy = imageOnlinePayCopy;
        this.imageOnlinePayShare = imageOnlinePayShare;
        this.imageSpinner = imageSpinner;
        this.ivAddWorker = ivAddWorker;
        this.ivAddWorkerArrow = ivAddWorkerArrow;
        this.ivArrow = ivArrow;
        this.ivClear = ivClear;
        this.ivDescriptionServiceArrow = ivDescriptionServiceArrow;
        this.ivResourcesArrow = ivResourcesArrow;
        this.ivService = ivService;
        this.paymentInfoContainer = paymentInfoContainer;
        this.rvServiceGallery = rvServiceGallery;
        this.rvServiceWorkers = rvServiceWorkers;
        // Receives the same object as rootView, because bind passes the cast root for both of
        // these arguments.
        this.scrollView = scrollView;
        this.separatorCost = separatorCost;
        this.separatorDescriptionService = separatorDescriptionService;
        this.separatorDuration = separatorDuration;
        this.separatorOnlineAccess = separatorOnlineAccess;
        this.swOnlineAccess = swOnlineAccess;
        this.tvAccessOnline = tvAccessOnline;
        this.tvAddDescriptionService = tvAddDescriptionService;
        this.tvCategory = tvCategory;
        this.tvCostFrom = tvCostFrom;
        this.tvDescriptionGeneralInfo = tvDescriptionGeneralInfo;
        this.tvDuration = tvDuration;
        this.tvEditImage = tvEditImage;
        this.tvLinkDescription = tvLinkDescription;
        this.tvOnlinePayChain = tvOnlinePayChain;
        this.tvResources = tvResources;
        this.tvResourcesCount = tvResourcesCount;
        this.tvServiceLink = tvServiceLink;
        this.tvTimeBreak = tvTimeBreak;
        this.tvTitleAddWorker = tvTitleAddWorker;
        this.tvTitleCost = tvTitleCost;
        this.tvTitleDescriptionService = tvTitleDescriptionService;
        this.tvTitleDuration = tvTitleDuration;
        this.tvTitleGallery = tvTitleGallery;
        this.tvTitleGeneralInfo = tvTitleGeneralInfo;
        this.tvTitleNameCategory = tvTitleNameCategory;
        this.tvTitleResources = tvTitleResources;
        this.tvTitleTimeBreak = tvTitleTimeBreak;
        this.tvTitleWorkers = tvTitleWorkers;
    }

    /**
     * Satisfies ViewBinding. The returned view is the layout root, the same object reachable
     * through scrollView.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        // No lookup or cast happens here; the root was fixed when bind built the instance.
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into layout
     * parameters and the view is not attached; the caller places it in a hierarchy.
     */
    @NonNull
    public static FragmentAddEditServiceMvvmBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the null parent is never
        // dereferenced on this path.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates, optionally attaches, then binds. A missing required view comes out of bind as a
     * NullPointerException.
     */
    @NonNull
    public static FragmentAddEditServiceMvvmBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. The parent is used
        // only so the root gets layout parameters that suit it. Attaching happens explicitly
        // below, so the inflated view is always the layout root and never the parent, which
        // inflate would return if it attached.
        View rootView = inflater.inflate(R.layout.fragment_add_edit_service_mvvm, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly. Passing true with a null parent throws NullPointerException here, before any
        // binding.
        if (attachToParent) {
            // Adds the root as the parent's last child, using the layout parameters produced
            // during inflation.
            parent.addView(rootView);
        }
        // The root is attached before bind runs, so if bind throws for a missing view, the root
        // remains added to the parent.
        return bind(rootView);
    }

    /**
     * Accepts an already inflated root, which must be a ScrollView containing every id looked up
     * below. The sixty-four lookups run top to bottom and stop at the first failure, so when
     * several views are absent the exception names only the earliest one in this order.
     */
    @NonNull
    public static FragmentAddEditServiceMvvmBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it still names the view that was
        // not found, and the code after the block uses it to build the error message.
        int id;
        // A labeled block serves as a single exit for every failure. Any null lookup breaks to the
        // code after the block, which throws, while full success returns from inside it.
        missingId:
        {
            // findChildViewById searches the children of rootView for the id and returns null when
            // none matches, which is the case each break below handles.
            id = R.id.clAddWorker;
            ConstraintLayout clAddWorker = ViewBindings.findChildViewById(rootView, id);
            if (clAddWorker == null) {
                break missingId;
            }

            id = R.id.clAdditionalInfo;
            ConstraintLayout clAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
            if (clAdditionalInfo == null) {
                break missingId;
            }

            id = R.id.clCategory;
            ConstraintLayout clCategory = ViewBindings.findChildViewById(rootView, id);
            if (clCategory == null) {
                break missingId;
            }

            id = R.id.clCost;
            ConstraintLayout clCost = ViewBindings.findChildViewById(rootView, id);
            if (clCost == null) {
                break missingId;
            }

            id = R.id.clDescriptionService;
            ConstraintLayout clDescriptionService = ViewBindings.findChildViewById(rootView, id);
            if (clDescriptionService == null) {
                break missingId;
            }

            id = R.id.clDuration;
            ConstraintLayout clDuration = ViewBindings.findChildViewById(rootView, id);
            if (clDuration == null) {
                break missingId;
            }

            id = R.id.clGallery;
            ConstraintLayout clGallery = ViewBindings.findChildViewById(rootView, id);
            if (clGallery == null) {
                break missingId;
            }

            id = R.id.clGeneralInfo;
            ConstraintLayout clGeneralInfo = ViewBindings.findChildViewById(rootView, id);
            if (clGeneralInfo == null) {
                break missingId;
            }

            id = R.id.clHead;
            ConstraintLayout clHead = ViewBindings.findChildViewById(rootView, id);
            if (clHead == null) {
                break missingId;
            }

            id = R.id.clLinkView;
            ConstraintLayout clLinkView = ViewBindings.findChildViewById(rootView, id);
            if (clLinkView == null) {
                break missingId;
            }

            // The resource name here is cl_main while the field is clMain, so renaming either one
            // means keeping this id and the field paired by hand.
            id = R.id.cl_main;
            ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.clResources;
            ConstraintLayout clResources = ViewBindings.findChildViewById(rootView, id);
            if (clResources == null) {
                break missingId;
            }

            id = R.id.clTimeBreak;
            ConstraintLayout clTimeBreak = ViewBindings.findChildViewById(rootView, id);
            if (clTimeBreak == null) {
                break missingId;
            }

            id = R.id.cvRemoveService;
            CardView cvRemoveService = ViewBindings.findChildViewById(rootView, id);
            if (cvRemoveService == null) {
                break missingId;
            }

            id = R.id.cvWorkers;
            CardView cvWorkers = ViewBindings.findChildViewById(rootView, id);
            if (cvWorkers == null) {
                break missingId;
            }

            id = R.id.etCost;
            EditText etCost = ViewBindings.findChildViewById(rootView, id);
            if (etCost == null) {
                break missingId;
            }

            id = R.id.etServiceName;
            AutoCompleteTextView etServiceName = ViewBindings.findChildViewById(rootView, id);
            if (etServiceName == null) {
                break missingId;
            }

            // When a snake_case lookup like this fails, the error text carries the resource name,
            // ending in id/free_service_container, rather than the field name
            // freeServiceContainer.
            id = R.id.free_service_container;
            ConstraintLayout freeServiceContainer = ViewBindings.findChildViewById(rootView, id);
            if (freeServiceContainer == null) {
                break missingId;
            }

            id = R.id.free_service_header;
            TextView freeServiceHeader = ViewBindings.findChildViewById(rootView, id);
            if (freeServiceHeader == null) {
                break missingId;
            }

            id = R.id.free_service_switch;
            MaterialSwitch freeServiceSwitch = ViewBindings.findChildViewById(rootView, id);
            // The local's type drives the cast of the generic result, so a view under
            // free_service_switch that is not a MaterialSwitch raises ClassCastException here
            // instead of breaking.
            if (freeServiceSwitch == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEnd;
            Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEnd == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalStart;
            Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStart == null) {
                break missingId;
            }

            id = R.id.imageOnlinePayChain;
            ImageView imageOnlinePayChain = ViewBindings.findChildViewById(rootView, id);
            if (imageOnlinePayChain == null) {
                break missingId;
            }

            id = R.id.imageOnlinePayCopy;
            ImageView imageOnlinePayCopy = ViewBindings.findChildViewById(rootView, id);
            if (imageOnlinePayCopy == null) {
                break missingId;
            }

            id = R.id.imageOnlinePayShare;
            ImageView imageOnlinePayShare = ViewBindings.findChildViewById(rootView, id);
            if (imageOnlinePayShare == null) {
                break missingId;
            }

            // The library type PowerSpinnerView is inferred from the local. If another view class
            // sits under this id, a ClassCastException is thrown here, not the missing-id error.
            id = R.id.imageSpinner;
            PowerSpinnerView imageSpinner = ViewBindings.findChildViewById(rootView, id);
            if (imageSpinner == null) {
                break missingId;
            }

            id = R.id.ivAddWorker;
            ImageView ivAddWorker = ViewBindings.findChildViewById(rootView, id);
            if (ivAddWorker == null) {
                break missingId;
            }

            id = R.id.ivAddWorkerArrow;
            ImageView ivAddWorkerArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivAddWorkerArrow == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.ivDescriptionServiceArrow;
            ImageView ivDescriptionServiceArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDescriptionServiceArrow == null) {
                break missingId;
            }

            id = R.id.ivResourcesArrow;
            ImageView ivResourcesArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivResourcesArrow == null) {
                break missingId;
            }

            id = R.id.ivService;
            ImageView ivService = ViewBindings.findChildViewById(rootView, id);
            if (ivService == null) {
                break missingId;
            }

            // Looked up by payment_info_container; a failure here is reported under that
            // snake_case name.
            id = R.id.payment_info_container;
            ConstraintLayout paymentInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (paymentInfoContainer == null) {
                break missingId;
            }

            id = R.id.rvServiceGallery;
            RecyclerView rvServiceGallery = ViewBindings.findChildViewById(rootView, id);
            if (rvServiceGallery == null) {
                break missingId;
            }

            id = R.id.rvServiceWorkers;
            RecyclerView rvServiceWorkers = ViewBindings.findChildViewById(rootView, id);
            if (rvServiceWorkers == null) {
                break missingId;
            }

            // The root is cast rather than looked up, since it is the view bind received and
            // findChildViewById searches only its children. The cast comes after the first
            // thirty-six lookups. A root that is another view group containing all those ids
            // passes them and then fails here with ClassCastException, not with the missing-id
            // message.
            ScrollView scrollView = (ScrollView) rootView;

            // separator_cost is the only snake_case id among the four separators; the other three
            // use resource names spelled like their fields.
            id = R.id.separator_cost;
            View separatorCost = ViewBindings.findChildViewById(rootView, id);
            if (separatorCost == null) {
                break missingId;
            }

            id = R.id.separatorDescriptionService;
            View separatorDescriptionService = ViewBindings.findChildViewById(rootView, id);
            if (separatorDescriptionService == null) {
                break missingId;
            }

            id = R.id.separatorDuration;
            View separatorDuration = ViewBindings.findChildViewById(rootView, id);
            if (separatorDuration == null) {
                break missingId;
            }

            id = R.id.separatorOnlineAccess;
            View separatorOnlineAccess = ViewBindings.findChildViewById(rootView, id);
            if (separatorOnlineAccess == null) {
                break missingId;
            }

            // On success the order of lookups does not affect the result. It only decides which id
            // is reported when more than one view is missing.
            id = R.id.swOnlineAccess;
            MaterialSwitch swOnlineAccess = ViewBindings.findChildViewById(rootView, id);
            if (swOnlineAccess == null) {
                break missingId;
            }

            id = R.id.tvAccessOnline;
            TextView tvAccessOnline = ViewBindings.findChildViewById(rootView, id);
            if (tvAccessOnline == null) {
                break missingId;
            }

            id = R.id.tvAddDescriptionService;
            TextView tvAddDescriptionService = ViewBindings.findChildViewById(rootView, id);
            if (tvAddDescriptionService == null) {
                break missingId;
            }

            id = R.id.tvCategory;
            TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tvCostFrom;
            TextView tvCostFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvCostFrom == null) {
                break missingId;
            }

            id = R.id.tvDescriptionGeneralInfo;
            TextView tvDescriptionGeneralInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvDescriptionGeneralInfo == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvEditImage;
            TextView tvEditImage = ViewBindings.findChildViewById(rootView, id);
            if (tvEditImage == null) {
                break missingId;
            }

            id = R.id.tvLinkDescription;
            TextView tvLinkDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvLinkDescription == null) {
                break missingId;
            }

            id = R.id.tvOnlinePayChain;
            TextView tvOnlinePayChain = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlinePayChain == null) {
                break missingId;
            }

            id = R.id.tvResources;
            TextView tvResources = ViewBindings.findChildViewById(rootView, id);
            if (tvResources == null) {
                break missingId;
            }

            id = R.id.tvResourcesCount;
            TextView tvResourcesCount = ViewBindings.findChildViewById(rootView, id);
            if (tvResourcesCount == null) {
                break missingId;
            }

            id = R.id.tvServiceLink;
            TextView tvServiceLink = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceLink == null) {
                break missingId;
            }

            id = R.id.tvTimeBreak;
            TextView tvTimeBreak = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeBreak == null) {
                break missingId;
            }

            id = R.id.tvTitleAddWorker;
            TextView tvTitleAddWorker = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleAddWorker == null) {
                break missingId;
            }

            id = R.id.tvTitleCost;
            TextView tvTitleCost = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleCost == null) {
                break missingId;
            }

            id = R.id.tvTitleDescriptionService;
            TextView tvTitleDescriptionService = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDescriptionService == null) {
                break missingId;
            }

            id = R.id.tvTitleDuration;
            TextView tvTitleDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDuration == null) {
                break missingId;
            }

            id = R.id.tvTitleGallery;
            TextView tvTitleGallery = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleGallery == null) {
                break missingId;
            }

            id = R.id.tvTitleGeneralInfo;
            TextView tvTitleGeneralInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleGeneralInfo == null) {
                break missingId;
            }

            id = R.id.tvTitleNameCategory;
            TextView tvTitleNameCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleNameCategory == null) {
                break missingId;
            }

            id = R.id.tvTitleResources;
            TextView tvTitleResources = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleResources == null) {
                break missingId;
            }

            id = R.id.tvTitleTimeBreak;
            TextView tvTitleTimeBreak = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTimeBreak == null) {
                break missingId;
            }

            // The last lookup. Reaching the return below means all sixty-four lookups found a view
            // and the root cast succeeded.
            id = R.id.tvTitleWorkers;
            TextView tvTitleWorkers = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleWorkers == null) {
                break missingId;
            }

            // Passes the cast root twice, once for rootView and once beside scrollView's slot, and
            // the other locals in the constructor's declared order. Positional mix-ups among
            // arguments of the same type would not be caught by the compiler.
            return new FragmentAddEditServiceMvvmBinding((ScrollView) rootView, clAddWorker, clAdditionalInfo, clCategory, clCost, clDescriptionService, clDuration, clGallery, clGeneralInfo, clHead, clLinkView, clMain, clResources, clTimeBreak, cvRemoveService, cvWorkers, etCost, etServiceName, freeServiceContainer, freeServiceHeader, freeServiceSwitch, guidelineVerticalEnd, guidelineVerticalStart, imageOnlinePayChain, imageOnlinePayCopy, imageOnlinePayShare, imageSpinner, ivAddWorker, ivAddWorkerArrow, ivArrow, ivClear, ivDescriptionServiceArrow, ivResourcesArrow, ivService, paymentInfoContainer, rvServiceGallery, rvServiceWorkers, scrollView, separatorCost, separatorDescriptionService, separatorDuration, separatorOnlineAccess, swOnlineAccess, tvAccessOnline, tvAddDescriptionService, tvCategory, tvCostFrom, tvDescriptionGeneralInfo, tvDuration, tvEditImage, tvLinkDescription, tvOnlinePayChain, tvResources, tvResourcesCount, tvServiceLink, tvTimeBreak, tvTitleAddWorker, tvTitleCost, tvTitleDescriptionService, tvTitleDuration, tvTitleGallery, tvTitleGeneralInfo, tvTitleNameCategory, tvTitleResources, tvTitleTimeBreak, tvTitleWorkers);
        }
        // Reached only through a break, while id still holds the failed lookup. getResourceName
        // turns it into a full name of the form package:id/entry, for example ending in
        // id/tvTitleWorkers if the final lookup failed. This local reuses the label's spelling
        // without conflict, because Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception text is the fixed prefix joined with the resource name, so the caller
        // learns which view is missing; no binding is returned in this case.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
