/*
 * Binds the views of the fragment_add_edit_service_mvvm layout to typed, non-null fields, so
 * callers reach each child without calling findViewById again. Control enters through one of the
 * inflate overloads, which inflate the layout and pass its root to bind, or through bind directly
 * when the layout was inflated elsewhere. bind looks up each required child by id in a fixed
 * order. If any child is missing, it throws a NullPointerException that names the first missing
 * id; otherwise it passes every view to the private constructor. The resulting object holds only
 * final references, and getRoot returns the ScrollView that must be the layout's root.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import ru.garnetix.beauty.business.feature_services.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field therefore
 * points at a view that was found under the same root and type-checked by a cast. No field is
 * reassigned after construction, so one binding instance stays tied to one inflated view tree for
 * its whole life.
 */
public final class FragmentAddEditServiceMvvmBinding implements ViewBinding {
  /**
   * Holds the root of the inflated layout, which is returned by getRoot. Its type is ScrollView,
   * so bind can accept a root of any other type only by failing with a ClassCastException at its
   * casts.
   */
  @NonNull
  private final ScrollView rootView;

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
   * Although the field name is camel case, bind fills this field from the snake-case id cl_main,
   * so renaming that id in the layout changes this lookup.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clResources;

  @NonNull
  public final ConstraintLayout clTimeBreak;

  @NonNull
  public final CardView cvRemoveService;

  @NonNull
  public final CardView cvWorkers;

  /**
   * Declared as EditText, so whatever view carries the etCost id must be an EditText or a
   * subclass; any other type makes the assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final EditText etCost;

  /**
   * Typed as AutoCompleteTextView rather than a plain EditText, so callers can use its adapter and
   * drop-down methods directly without casting.
   */
  @NonNull
  public final AutoCompleteTextView etServiceName;

  /**
   * Filled from the snake-case id free_service_container, as are freeServiceHeader and
   * freeServiceSwitch from their own snake-case ids.
   */
  @NonNull
  public final ConstraintLayout freeServiceContainer;

  @NonNull
  public final TextView freeServiceHeader;

  @NonNull
  public final MaterialSwitch freeServiceSwitch;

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
   * Uses the PowerSpinnerView type from the powerspinner library, so the layout element with this
   * id must be that class or a subclass of it.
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
   * Filled from the snake-case id payment_info_container, not from a camel-case id.
   */
  @NonNull
  public final ConstraintLayout paymentInfoContainer;

  @NonNull
  public final RecyclerView rvServiceGallery;

  @NonNull
  public final RecyclerView rvServiceWorkers;

  /**
   * Unlike the other public fields, this one is not looked up by id. bind sets it to the root
   * itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Filled from the snake-case id separator_cost, while the other separator fields use camel-case
   * ids.
   */
  @NonNull
  public final View separatorCost;

  @NonNull
  public final View separatorDescriptionService;

  @NonNull
  public final View separatorDuration;

  @NonNull
  public final View separatorOnlineAccess;

  @NonNull
  public final View separatorWindowsService;

  @NonNull
  public final LinearLayout shareWindows;

  @NonNull
  public final MaterialSwitch swOnlineAccess;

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
   * Private, so the only way to get an instance is through bind, which guarantees that every
   * argument is non-null. The parameter order must match the argument list at the end of bind
   * exactly, because most parameters share a type and a swapped pair would still compile.
   */
  private FragmentAddEditServiceMvvmBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clAddWorker, @NonNull ConstraintLayout clAdditionalInfo,
      @NonNull ConstraintLayout clCategory, @NonNull ConstraintLayout clCost,
      @NonNull ConstraintLayout clDescriptionService, @NonNull ConstraintLayout clDuration,
      @NonNull ConstraintLayout clGallery, @NonNull ConstraintLayout clGeneralInfo,
      @NonNull ConstraintLayout clHead, @NonNull ConstraintLayout clLinkView,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clResources,
      @NonNull ConstraintLayout clTimeBreak, @NonNull CardView cvRemoveService,
      @NonNull CardView cvWorkers, @NonNull EditText etCost,
      @NonNull AutoCompleteTextView etServiceName,
      @NonNull ConstraintLayout freeServiceContainer, @NonNull TextView freeServiceHeader,
      @NonNull MaterialSwitch freeServiceSwitch, @NonNull Guideline guidelineVerticalEnd,
      @NonNull Guideline guidelineVerticalStart, @NonNull ImageView imageOnlinePayChain,
      @NonNull ImageView imageOnlinePayCopy, @NonNull ImageView imageOnlinePayShare,
      @NonNull PowerSpinnerView imageSpinner, @NonNull ImageView ivAddWorker,
      @NonNull ImageView ivAddWorkerArrow, @NonNull ImageView ivArrow, @NonNull ImageView ivClear,
      @NonNull ImageView ivDescriptionServiceArrow, @NonNull ImageView ivResourcesArrow,
      @NonNull ImageView ivService, @NonNull ConstraintLayout paymentInfoContainer,
      @NonNull RecyclerView rvServiceGallery, @NonNull RecyclerView rvServiceWorkers,
      @NonNull ScrollView scrollView, @NonNull View separatorCost,
      @NonNull View separatorDescriptionService, @NonNull View separatorDuration,
      @NonNull View separatorOnlineAccess, @NonNull View separatorWindowsService,
      @NonNull LinearLayout shareWindows, @NonNull MaterialSwitch swOnlineAccess,
      @NonNull TextView tvAccessOnline, @NonNull TextView tvAddDescriptionService,
      @NonNull TextView tvCategory, @NonNull TextView tvCostFrom,
      @NonNull TextView tvDescriptionGeneralInfo, @NonNull TextView tvDuration,
      @NonNull TextView tvEditImage, @NonNull TextView tvLinkDescription,
      @NonNull TextView tvOnlinePayChain, @NonNull TextView tvResources,
      @NonNull TextView tvResourcesCount, @NonNull TextView tvServiceLink,
      @NonNull TextView tvTimeBreak, @NonNull TextView tvTitleAddWorker,
      @NonNull TextView tvTitleCost, @NonNull TextView tvTitleDescriptionService,
      @NonNull TextView tvTitleDuration, @NonNull TextView tvTitleGallery,
      @NonNull TextView tvTitleGeneralInfo, @NonNull TextView tvTitleNameCategory,
      @NonNull TextView tvTitleResources, @NonNull TextView tvTitleTimeBreak,
      @NonNull TextView tvTitleWorkers) {
    // Each assignment only stores a reference; no view is copied, measured or changed here.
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
    // At this point scrollView and rootView refer to the same object, because bind passes the root
    // twice.
    this.scrollView = scrollView;
    this.separatorCost = separatorCost;
    this.separatorDescriptionService = separatorDescriptionService;
    this.separatorDuration = separatorDuration;
    this.separatorOnlineAccess = separatorOnlineAccess;
    this.separatorWindowsService = separatorWindowsService;
    this.shareWindows = shareWindows;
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
   * Returns the ScrollView root so a caller can hand the whole tree to a container, for example as
   * a fragment's content view. The same instance is returned on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent, so the root gets no layout parameters from a container,
   * and it is not attached anywhere. Delegating to the three-argument form keeps one path into
   * bind.
   */
  @NonNull
  public static FragmentAddEditServiceMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * parent. When attachToParent is true, the root is added as the last child of parent after
   * inflation.
   */
  @NonNull
  public static FragmentAddEditServiceMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root from that container.
    // Passing false keeps LayoutInflater.inflate returning the inflated root instead of parent. If
    // true were passed here, the returned view would be parent, and the ScrollView cast in bind
    // would fail unless parent happened to be a ScrollView with the same children.
    View root = inflater.inflate(R.layout.fragment_add_edit_service_mvvm, parent, false);
    // Attaching by hand after inflation keeps the root, not the parent, as the value handed to
    // bind, while still honouring a request to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so the lookups see the same tree the caller now holds.
    return bind(root);
  }

  /**
   * Accepts a root that was already inflated elsewhere, such as a fragment's view, and resolves
   * every child in a fixed order. It throws a NullPointerException for the first id that finds no
   * view, and it throws a ClassCastException if a found view or the root has the wrong type. No
   * partial binding is ever returned.
   */
  @NonNull
  public static FragmentAddEditServiceMvvmBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the id of the failed lookup is still readable after a
    // break. Every break follows an assignment to id, so the variable is always assigned when the
    // error message is built.
    int id;
    // The labelled block works as a single exit for all failed lookups. A break skips straight to
    // the error path, and normal completion ends in the return statement inside the block.
    missingId: {
      // Each step follows the same pattern. It records the id, searches the descendants of the
      // root, and stops at the first null. For example, if clAddWorker and clAdditionalInfo are
      // found but clCategory is not, id holds R.id.clCategory when control leaves the block.
      id = R.id.clAddWorker;
      // findChildViewById searches below the root rather than the root itself and returns null
      // when nothing matches. The generic return type is cast to ConstraintLayout on assignment,
      // so a view of another type with this id fails here rather than later.
      ConstraintLayout clAddWorker = ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout in use lacks this id, for instance a configuration-specific
      // variant that leaves the view out. The lookup fails immediately instead of building a
      // binding with a null field.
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

      // The id here is cl_main, while the field it fills is clMain; the error message on failure
      // would report the resource name of cl_main.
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

      // Snake-case id feeding the freeServiceContainer field; the next two lookups follow the same
      // naming.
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

      // The assignment casts the found view to PowerSpinnerView, so a plain spinner or other view
      // carrying this id in the layout would raise a ClassCastException at this point.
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

      // Snake-case id feeding the paymentInfoContainer field.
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

      // No lookup is needed, because this field is the root itself. The cast throws a
      // ClassCastException when the layout's root is not a ScrollView. Because it sits in the
      // middle of the sequence, any missing id among the earlier lookups is reported before a
      // wrong root type would be.
      ScrollView scrollView = (ScrollView) rootView;

      // Snake-case id feeding the separatorCost field; the remaining separators use camel-case
      // ids.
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

      id = R.id.separatorWindowsService;
      View separatorWindowsService = ViewBindings.findChildViewById(rootView, id);
      if (separatorWindowsService == null) {
        break missingId;
      }

      id = R.id.shareWindows;
      LinearLayout shareWindows = ViewBindings.findChildViewById(rootView, id);
      if (shareWindows == null) {
        break missingId;
      }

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

      // This is the last required lookup. Passing it means every child named in the field list
      // exists and has the expected type.
      id = R.id.tvTitleWorkers;
      TextView tvTitleWorkers = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWorkers == null) {
        break missingId;
      }

      // Reached only when no break fired. The root is cast to ScrollView again for the rootView
      // parameter and also passed as scrollView, so both fields share one object.
      return new FragmentAddEditServiceMvvmBinding((ScrollView) rootView, clAddWorker,
          clAdditionalInfo, clCategory, clCost, clDescriptionService, clDuration, clGallery,
          clGeneralInfo, clHead, clLinkView, clMain, clResources, clTimeBreak, cvRemoveService,
          cvWorkers, etCost, etServiceName, freeServiceContainer, freeServiceHeader,
          freeServiceSwitch, guidelineVerticalEnd, guidelineVerticalStart, imageOnlinePayChain,
          imageOnlinePayCopy, imageOnlinePayShare, imageSpinner, ivAddWorker, ivAddWorkerArrow,
          ivArrow, ivClear, ivDescriptionServiceArrow, ivResourcesArrow, ivService,
          paymentInfoContainer, rvServiceGallery, rvServiceWorkers, scrollView, separatorCost,
          separatorDescriptionService, separatorDuration, separatorOnlineAccess,
          separatorWindowsService, shareWindows, swOnlineAccess, tvAccessOnline,
          tvAddDescriptionService, tvCategory, tvCostFrom, tvDescriptionGeneralInfo, tvDuration,
          tvEditImage, tvLinkDescription, tvOnlinePayChain, tvResources, tvResourcesCount,
          tvServiceLink, tvTimeBreak, tvTitleAddWorker, tvTitleCost, tvTitleDescriptionService,
          tvTitleDuration, tvTitleGallery, tvTitleGeneralInfo, tvTitleNameCategory,
          tvTitleResources, tvTitleTimeBreak, tvTitleWorkers);
    }
    // Reached only through a break, with id holding the first id that found no view.
    // getResourceName turns that integer into a readable resource name, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException instead of returning null, so callers never receive a binding
    // that lacks a required view; the message begins with a fixed prefix followed by the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
