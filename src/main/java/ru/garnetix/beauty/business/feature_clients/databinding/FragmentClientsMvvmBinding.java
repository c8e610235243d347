/*
 * Binds the fragment_clients_mvvm layout to typed view references, so callers reach its views
 * without doing their own lookups. Both inflate overloads inflate the layout and hand the root to
 * bind. bind looks up each required child by id in field order, takes the root itself as
 * mainLayout, and passes everything to the private constructor. The object then only holds those
 * references, and getRoot returns the root for the caller to display. If any child id is absent,
 * bind stops at the first one and throws instead of returning a partly filled binding.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_clients.R;

/**
 * The constructor is private, so every instance comes out of bind, and a live binding therefore
 * has every view field set to a found view.
 */
public final class FragmentClientsMvvmBinding implements ViewBinding {
  /**
   * The layout root. bind casts it to RelativeLayout, so a tree with another root type fails with
   * ClassCastException unless a child lookup fails first.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once, in the constructor, from the child whose id matches
   * its name; snake_case ids such as cancel_filter and tv_count_selected map to camelCase fields.
   */
  @NonNull
  public final TextView btnAddAllClients;

  @NonNull
  public final TextView btnAddChosenClients;

  @NonNull
  public final FloatingActionButton btnAddClient;

  @NonNull
  public final TextView btnAddToGroups;

  @NonNull
  public final TextView btnBonuses;

  @NonNull
  public final TextView btnBonusesAll;

  @NonNull
  public final TextView btnClearSelection;

  @NonNull
  public final TextView btnDeleteFromGroups;

  @NonNull
  public final CardView btnGroups;

  @NonNull
  public final CardView btnMassMailings;

  @NonNull
  public final RelativeLayout btnMenu;

  @NonNull
  public final TextView btnRestoreChosenClients;

  @NonNull
  public final CardView btnRetention;

  @NonNull
  public final TextView cancelFilter;

  @NonNull
  public final CollapsingToolbarLayout collapsingTitle;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView editFilter;

  @NonNull
  public final LinearLayout filterArea;

  @NonNull
  public final TextView hintButton;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final ImageView icArrowGroups;

  @NonNull
  public final ImageView icArrowMailings;

  @NonNull
  public final ImageView icArrowRetention;

  @NonNull
  public final ImageView icDiagram;

  @NonNull
  public final ImageView imageMailings;

  @NonNull
  public final ImageView imageViewGroupClients;

  @NonNull
  public final ImageView ivActionsArrow;

  @NonNull
  public final TextView label;

  @NonNull
  public final CoordinatorLayout layoutClients;

  @NonNull
  public final LinearLayoutCompat llCollapsible;

  @NonNull
  public final LinearLayout llInCollapsing;

  /**
   * This is the same object as rootView, because bind assigns it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout noClients;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvClients;

  @NonNull
  public final RecyclerView rvStatistic;

  @NonNull
  public final TextView tags;

  @NonNull
  public final AppBarLayout titleAppBar;

  @NonNull
  public final TextView tvCountSelected;

  @NonNull
  public final TextView tvLabelActions;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the views bind has already checked, in field order. It makes no checks of its own, so
   * the non-null contract rests on bind being its only caller.
   */
  private FragmentClientsMvvmBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAddAllClients, @NonNull TextView btnAddChosenClients,
      @NonNull FloatingActionButton btnAddClient, @NonNull TextView btnAddToGroups,
      @NonNull TextView btnBonuses, @NonNull TextView btnBonusesAll,
      @NonNull TextView btnClearSelection, @NonNull TextView btnDeleteFromGroups,
      @NonNull CardView btnGroups, @NonNull CardView btnMassMailings,
      @NonNull RelativeLayout btnMenu, @NonNull TextView btnRestoreChosenClients,
      @NonNull CardView btnRetention, @NonNull TextView cancelFilter,
      @NonNull CollapsingToolbarLayout collapsingTitle, @NonNull TextView desc,
      @NonNull TextView editFilter, @NonNull LinearLayout filterArea, @NonNull TextView hintButton,
      @NonNull ImageView hintImage, @NonNull ImageView icArrowGroups,
      @NonNull ImageView icArrowMailings, @NonNull ImageView icArrowRetention,
      @NonNull ImageView icDiagram, @NonNull ImageView imageMailings,
      @NonNull ImageView imageViewGroupClients, @NonNull ImageView ivActionsArrow,
      @NonNull TextView label, @NonNull CoordinatorLayout layoutClients,
      @NonNull LinearLayoutCompat llCollapsible, @NonNull LinearLayout llInCollapsing,
      @NonNull RelativeLayout mainLayout, @NonNull TextView message,
      @NonNull LinearLayout noClients, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvClients, @NonNull RecyclerView rvStatistic, @NonNull TextView tags,
      @NonNull AppBarLayout titleAppBar, @NonNull TextView tvCountSelected,
      @NonNull TextView tvLabelActions, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddAllClients = btnAddAllClients;
    this.btnAddChosenClients = btnAddChosenClients;
    this.btnAddClient = btnAddClient;
    this.btnAddToGroups = btnAddToGroups;
    this.btnBonuses = btnBonuses;
    this.btnBonusesAll = btnBonusesAll;
    this.btnClearSelection = btnClearSelection;
    this.btnDeleteFromGroups = btnDeleteFromGroups;
    this.btnGroups = btnGroups;
    this.btnMassMailings = btnMassMailings;
    this.btnMenu = btnMenu;
    this.btnRestoreChosenClients = btnRestoreChosenClients;
    this.btnRetention = btnRetention;
    this.cancelFilter = cancelFilter;
    this.collapsingTitle = collapsingTitle;
    this.desc = desc;
    this.editFilter = editFilter;
    this.filterArea = filterArea;
    this.hintButton = hintButton;
    this.hintImage = hintImage;
    this.icArrowGroups = icArrowGroups;
    this.icArrowMailings = icArrowMailings;
    this.icArrowRetention = icArrowRetention;
    this.icDiagram = icDiagram;
    this.imageMailings = imageMailings;
    this.imageViewGroupClients = imageViewGroupClients;
    this.ivActionsArrow = ivActionsArrow;
    this.label = label;
    this.layoutClients = layoutClients;
    this.llCollapsible = llCollapsible;
    this.llInCollapsing = llInCollapsing;
    this.mainLayout = mainLayout;
    this.message = message;
    this.noClients = noClients;
    this.refreshLayout = refreshLayout;
    this.rvClients = rvClients;
    this.rvStatistic = rvStatistic;
    this.tags = tags;
    this.titleAppBar = titleAppBar;
    this.tvCountSelected = tvCountSelected;
    this.tvLabelActions = tvLabelActions;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows ViewBinding.getRoot to RelativeLayout, so callers get the root with its layout type
   * and need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's layout_
   * attributes from the XML are not used.
   */
  @NonNull
  public static FragmentClientsMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly in addView.
   */
  @NonNull
  public static FragmentClientsMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than
    // parent. parent is still passed so that layout params fitting it are built from the XML.
    // Attaching is done below, only when asked.
    View root = inflater.inflate(R.layout.fragment_clients_mvvm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after any attach, so if bind throws, the view has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view tree of this layout, including one inflated elsewhere. rootView must be the
   * layout's RelativeLayout root, since children are searched below it and the root itself is
   * cast.
   */
  @NonNull
  public static FragmentClientsMvvmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // The block ends in a return, so the code after it runs only when a lookup breaks out. Lookups
    // run in field order and the first absent id wins: with both desc and tags absent, the error
    // names desc.
    missingId: {
      id = R.id.btnAddAllClients;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches. A view of another type under this id fails with ClassCastException
      // at the assignment instead.
      TextView btnAddAllClients = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAllClients == null) {
        break missingId;
      }

      id = R.id.btnAddChosenClients;
      TextView btnAddChosenClients = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChosenClients == null) {
        break missingId;
      }

      id = R.id.btnAddClient;
      FloatingActionButton btnAddClient = ViewBindings.findChildViewById(rootView, id);
      if (btnAddClient == null) {
        break missingId;
      }

      id = R.id.btnAddToGroups;
      TextView btnAddToGroups = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToGroups == null) {
        break missingId;
      }

      id = R.id.btnBonuses;
      TextView btnBonuses = ViewBindings.findChildViewById(rootView, id);
      if (btnBonuses == null) {
        break missingId;
      }

      id = R.id.btnBonusesAll;
      TextView btnBonusesAll = ViewBindings.findChildViewById(rootView, id);
      if (btnBonusesAll == null) {
        break missingId;
      }

      id = R.id.btnClearSelection;
      TextView btnClearSelection = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSelection == null) {
        break missingId;
      }

      id = R.id.btnDeleteFromGroups;
      TextView btnDeleteFromGroups = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFromGroups == null) {
        break missingId;
      }

      id = R.id.btnGroups;
      CardView btnGroups = ViewBindings.findChildViewById(rootView, id);
      if (btnGroups == null) {
        break missingId;
      }

      id = R.id.btnMassMailings;
      CardView btnMassMailings = ViewBindings.findChildViewById(rootView, id);
      if (btnMassMailings == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      RelativeLayout btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnRestoreChosenClients;
      TextView btnRestoreChosenClients = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreChosenClients == null) {
        break missingId;
      }

      id = R.id.btnRetention;
      CardView btnRetention = ViewBindings.findChildViewById(rootView, id);
      if (btnRetention == null) {
        break missingId;
      }

      // The id is cancel_filter while the field is cancelFilter. If this view is absent, id holds
      // R.id.cancel_filter and the message ends in id/cancel_filter.
      id = R.id.cancel_filter;
      TextView cancelFilter = ViewBindings.findChildViewById(rootView, id);
      if (cancelFilter == null) {
        break missingId;
      }

      id = R.id.collapsingTitle;
      CollapsingToolbarLayout collapsingTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsingTitle == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.edit_filter;
      TextView editFilter = ViewBindings.findChildViewById(rootView, id);
      if (editFilter == null) {
        break missingId;
      }

      id = R.id.filter_area;
      LinearLayout filterArea = ViewBindings.findChildViewById(rootView, id);
      if (filterArea == null) {
        break missingId;
      }

      id = R.id.hint_button;
      TextView hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      id = R.id.hint_image;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.icArrowGroups;
      ImageView icArrowGroups = ViewBindings.findChildViewById(rootView, id);
      if (icArrowGroups == null) {
        break missingId;
      }

      id = R.id.icArrowMailings;
      ImageView icArrowMailings = ViewBindings.findChildViewById(rootView, id);
      if (icArrowMailings == null) {
        break missingId;
      }

      id = R.id.icArrowRetention;
      ImageView icArrowRetention = ViewBindings.findChildViewById(rootView, id);
      if (icArrowRetention == null) {
        break missingId;
      }

      id = R.id.icDiagram;
      ImageView icDiagram = ViewBindings.findChildViewById(rootView, id);
      if (icDiagram == null) {
        break missingId;
      }

      id = R.id.imageMailings;
      ImageView imageMailings = ViewBindings.findChildViewById(rootView, id);
      if (imageMailings == null) {
        break missingId;
      }

      id = R.id.imageViewGroupClients;
      ImageView imageViewGroupClients = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGroupClients == null) {
        break missingId;
      }

      id = R.id.ivActionsArrow;
      ImageView ivActionsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivActionsArrow == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.layoutClients;
      CoordinatorLayout layoutClients = ViewBindings.findChildViewById(rootView, id);
      if (layoutClients == null) {
        break missingId;
      }

      id = R.id.llCollapsible;
      LinearLayoutCompat llCollapsible = ViewBindings.findChildViewById(rootView, id);
      if (llCollapsible == null) {
        break missingId;
      }

      id = R.id.ll_in_collapsing;
      LinearLayout llInCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (llInCollapsing == null) {
        break missingId;
      }

      // mainLayout gets no lookup, because the view it names is the root itself, which
      // findChildViewById would not match. This cast fails for a root that is not a
      // RelativeLayout, but only once every earlier lookup has passed.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no_clients;
      LinearLayout noClients = ViewBindings.findChildViewById(rootView, id);
      if (noClients == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvClients;
      RecyclerView rvClients = ViewBindings.findChildViewById(rootView, id);
      if (rvClients == null) {
        break missingId;
      }

      id = R.id.rvStatistic;
      RecyclerView rvStatistic = ViewBindings.findChildViewById(rootView, id);
      if (rvStatistic == null) {
        break missingId;
      }

      id = R.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.titleAppBar;
      AppBarLayout titleAppBar = ViewBindings.findChildViewById(rootView, id);
      if (titleAppBar == null) {
        break missingId;
      }

      id = R.id.tv_count_selected;
      TextView tvCountSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvCountSelected == null) {
        break missingId;
      }

      id = R.id.tvLabelActions;
      TextView tvLabelActions = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelActions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. rootView is passed twice: as the root and,
      // through mainLayout, as a named field.
      return new FragmentClientsMvvmBinding((RelativeLayout) rootView, btnAddAllClients,
          btnAddChosenClients, btnAddClient, btnAddToGroups, btnBonuses, btnBonusesAll,
          btnClearSelection, btnDeleteFromGroups, btnGroups, btnMassMailings, btnMenu,
          btnRestoreChosenClients, btnRetention, cancelFilter, collapsingTitle, desc, editFilter,
          filterArea, hintButton, hintImage, icArrowGroups, icArrowMailings, icArrowRetention,
          icDiagram, imageMailings, imageViewGroupClients, ivActionsArrow, label, layoutClients,
          llCollapsible, llInCollapsing, mainLayout, message, noClients, refreshLayout, rvClients,
          rvStatistic, tags, titleAppBar, tvCountSelected, tvLabelActions, tvTitle);
    }
    // getResourceName gives the package:type/entry form. For example, with tvTitle absent the
    // message reads "Missing required view with ID: " followed by the package and id/tvTitle.
    // Throwing instead of returning null means bind never yields a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
