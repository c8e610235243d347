/*
 * Binds the views of the fragment_finance layout to typed final fields, so callers can reach them
 * without their own findViewById calls. Callers get an instance from either inflate method, which
 * inflates the layout and passes its root to bind, or by calling bind directly on a view tree
 * inflated elsewhere. bind looks up each required child by id in a fixed order. It stops at the
 * first one not found and throws a NullPointerException naming that id, so an instance only exists
 * with every field non-null. The root must be a CoordinatorLayout; it is returned by getRoot and
 * is also stored as clFinance.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.common.view.PieChartView;
import ru.garnetix.beauty.business.common.view.segmented_control.SegmentedControl2;
import ru.garnetix.beauty.business.feature_finance.R;
import ru.garnetix.beauty.business.module.navigation.control.finance.LinearView;

/**
 * Instances never change: every field is final and is assigned once by the private constructor,
 * and only bind calls that constructor. A new or removed view in the layout therefore needs
 * matching edits in the field list, the constructor parameters, the assignments, the lookup in
 * bind and the final constructor call.
 */
public final class FragmentFinanceBinding implements ViewBinding {
  /**
   * Holds the same object as clFinance. It stays private and is exposed only through getRoot,
   * which is the method the ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ImageView btnAddCred;

  @NonNull
  public final ImageView btnAddDebt;

  @NonNull
  public final ImageView btnAddMove;

  /**
   * Typed as TextView even though its name starts with btn, so only TextView methods are available
   * on it without a cast.
   */
  @NonNull
  public final TextView btnAllOperations;

  /**
   * A RelativeLayout container rather than a button widget; click handling, if any, is set on this
   * container by the caller, not here.
   */
  @NonNull
  public final RelativeLayout btnBalance;

  @NonNull
  public final TextView btnExpend;

  /**
   * Declared as a plain View, so the layout may use any view class for this id without breaking
   * the assignment in bind.
   */
  @NonNull
  public final View btnExpendIndicator;

  @NonNull
  public final TextView btnIncome;

  @NonNull
  public final View btnIncomeIndicator;

  /**
   * Forms a pair with btnNextPlot; each is bound to its own id, so a change made through one field
   * never reaches the view behind the other.
   */
  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnNextPlot;

  @NonNull
  public final ImageView btnPie;

  @NonNull
  public final ImageView btnPrev;

  @NonNull
  public final ImageView btnPrevPlot;

  @NonNull
  public final ImageView btnRadial;

  @NonNull
  public final CardView cardPeriodLength;

  /**
   * Not found by id: bind casts the root itself to fill this field, so it refers to the same view
   * that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout clFinance;

  @NonNull
  public final View credIndicator;

  @NonNull
  public final LinearLayout credLayout;

  @NonNull
  public final View debtIndicator;

  @NonNull
  public final LinearLayout debtLayout;

  /**
   * A Material Components floating action button, held only as a reference; its icon and listener
   * are not set by this class.
   */
  @NonNull
  public final FloatingActionButton fabAddOperation;

  @NonNull
  public final ImageView ivBlank;

  @NonNull
  public final ImageView ivCred;

  @NonNull
  public final ImageView ivCredPlot;

  @NonNull
  public final ImageView ivDebt;

  @NonNull
  public final ImageView ivDebtPlot;

  /**
   * A project view type; bind finds it under the id linear_view, whose spelling differs from the
   * field name.
   */
  @NonNull
  public final LinearView linearView;

  /**
   * The field name keeps the spelling of its id, liner_layout_table_data; callers must use that
   * spelling.
   */
  @NonNull
  public final LinearLayoutCompat linerLayoutTableData;

  @NonNull
  public final LinearLayoutCompat llFinanceLegend;

  @NonNull
  public final LinearLayoutCompat mainLayout;

  @NonNull
  public final LinearLayout moveLayout;

  /**
   * Holds the scroll container. Views found under it are still looked up from the root in bind, so
   * nesting depth does not matter to the binding.
   */
  @NonNull
  public final NestedScrollView nsvFinance;

  /**
   * Separate from cardPeriodLength: both are CardView fields, but they are bound to the distinct
   * ids period_length and card_period_length.
   */
  @NonNull
  public final CardView periodLength;

  @NonNull
  public final ConstraintLayout profitBox;

  @NonNull
  public final ConstraintLayout profitBoxGraph;

  @NonNull
  public final RelativeLayout rlChart;

  @NonNull
  public final RelativeLayout rlCred;

  @NonNull
  public final RelativeLayout rlCredPlot;

  @NonNull
  public final RelativeLayout rlDebt;

  @NonNull
  public final RelativeLayout rlDebtPlot;

  @NonNull
  public final RelativeLayout rlFinance;

  @NonNull
  public final RelativeLayout rlIncome;

  @NonNull
  public final RelativeLayout rlPeriod;

  @NonNull
  public final RelativeLayout rlPeriodPlot;

  /**
   * Only the reference is stored; no adapter or layout manager is attached by this class, so the
   * caller must set them before the list shows anything.
   */
  @NonNull
  public final RecyclerView rvOperations;

  @NonNull
  public final RecyclerView rvPeriodFilter;

  @NonNull
  public final SegmentedControl2 scDataType;

  @NonNull
  public final TextView tvCred;

  /**
   * The field name matches the id tvCredChangPlot letter for letter, while the debt counterpart is
   * spelled tvDebtChangePlot; callers must use each name exactly as written.
   */
  @NonNull
  public final TextView tvCredChangPlot;

  @NonNull
  public final TextView tvCredChange;

  @NonNull
  public final TextView tvCredLabel;

  @NonNull
  public final TextView tvCredLabelPlot;

  @NonNull
  public final TextView tvCredPlot;

  @NonNull
  public final TextView tvDebt;

  @NonNull
  public final TextView tvDebtChange;

  @NonNull
  public final TextView tvDebtChangePlot;

  @NonNull
  public final TextView tvDebtLabel;

  @NonNull
  public final TextView tvDebtLabelPlot;

  @NonNull
  public final TextView tvDebtPlot;

  @NonNull
  public final TextView tvFinanceTitle;

  @NonNull
  public final TextView tvForecast;

  @NonNull
  public final TextView tvForecastPlot;

  @NonNull
  public final TextView tvPeriodDate;

  @NonNull
  public final TextView tvPeriodDatePlot;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final TextView tvProfitGraph;

  @NonNull
  public final TextView tvProfitProf;

  @NonNull
  public final TextView tvProfitProfGraph;

  @NonNull
  public final TextView tvProfitTitle;

  @NonNull
  public final TextView tvProfitTitleGraph;

  /**
   * A plain View, so only View methods are available; nothing here sets its visibility or
   * background.
   */
  @NonNull
  public final View vDark;

  /**
   * A chart view from the MPAndroidChart library, used next to the project's own PieChartView
   * below.
   */
  @NonNull
  public final LineChart vLineChart;

  @NonNull
  public final PieChartView viewPieChart;

  /**
   * Stores each reference as given, with no checks; the non-null guarantee comes from bind, its
   * only caller. Many neighbouring parameters share a type, such as the long run of TextView ones.
   * Swapping two of them in the call from bind would still compile, but it would bind each field
   * to the wrong view. Keep the order in step with the argument list there.
   */
  private FragmentFinanceBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView balance,
      @NonNull ImageView btnAddCred, @NonNull ImageView btnAddDebt, @NonNull ImageView btnAddMove,
      @NonNull TextView btnAllOperations, @NonNull RelativeLayout btnBalance,
      @NonNull TextView btnExpend, @NonNull View btnExpendIndicator, @NonNull TextView btnIncome,
      @NonNull View btnIncomeIndicator, @NonNull ImageView btnNext, @NonNull ImageView btnNextPlot,
      @NonNull ImageView btnPie, @NonNull ImageView btnPrev, @NonNull ImageView btnPrevPlot,
      @NonNull ImageView btnRadial, @NonNull CardView cardPeriodLength,
      @NonNull CoordinatorLayout clFinance, @NonNull View credIndicator,
      @NonNull LinearLayout credLayout, @NonNull View debtIndicator,
      @NonNull LinearLayout debtLayout, @NonNull FloatingActionButton fabAddOperation,
      @NonNull ImageView ivBlank, @NonNull ImageView ivCred, @NonNull ImageView ivCredPlot,
      @NonNull ImageView ivDebt, @NonNull ImageView ivDebtPlot, @NonNull LinearView linearView,
      @NonNull LinearLayoutCompat linerLayoutTableData, @NonNull LinearLayoutCompat llFinanceLegend,
      @NonNull LinearLayoutCompat mainLayout, @NonNull LinearLayout moveLayout,
      @NonNull NestedScrollView nsvFinance, @NonNull CardView periodLength,
      @NonNull ConstraintLayout profitBox,
      @NonNull ConstraintLayout profitBoxGraph, @NonNull RelativeLayout rlChart,
      @NonNull RelativeLayout rlCred, @NonNull RelativeLayout rlCredPlot,
      @NonNull RelativeLayout rlDebt, @NonNull RelativeLayout rlDebtPlot,
      @NonNull RelativeLayout rlFinance, @NonNull RelativeLayout rlIncome,
      @NonNull RelativeLayout rlPeriod, @NonNull RelativeLayout rlPeriodPlot,
      @NonNull RecyclerView rvOperations, @NonNull RecyclerView rvPeriodFilter,
      @NonNull SegmentedControl2 scDataType, @NonNull TextView tvCred,
      @NonNull TextView tvCredChangPlot, @NonNull TextView tvCredChange,
      @NonNull TextView tvCredLabel, @NonNull TextView tvCredLabelPlot,
      @NonNull TextView tvCredPlot, @NonNull TextView tvDebt, @NonNull TextView tvDebtChange,
      @NonNull TextView tvDebtChangePlot, @NonNull TextView tvDebtLabel,
      @NonNull TextView tvDebtLabelPlot, @NonNull TextView tvDebtPlot,
      @NonNull TextView tvFinanceTitle, @NonNull TextView tvForecast, @NonNull TextView tvForecastPlot,
      @NonNull TextView tvPeriodDate, @NonNull TextView tvPeriodDatePlot,
      @NonNull TextView tvProfit, @NonNull TextView tvProfitGraph, @NonNull TextView tvProfitProf,
      @NonNull TextView tvProfitProfGraph, @NonNull TextView tvProfitTitle,
      @NonNull TextView tvProfitTitleGraph, @NonNull View vDark, @NonNull LineChart vLineChart,
      @NonNull PieChartView viewPieChart) {
    this.rootView = rootView;
    this.balance = balance;
    this.btnAddCred = btnAddCred;
    this.btnAddDebt = btnAddDebt;
    this.btnAddMove = btnAddMove;
    this.btnAllOperations = btnAllOperations;
    this.btnBalance = btnBalance;
    this.btnExpend = btnExpend;
    this.btnExpendIndicator = btnExpendIndicator;
    this.btnIncome = btnIncome;
    this.btnIncomeIndicator = btnIncomeIndicator;
    this.btnNext = btnNext;
    this.btnNextPlot = btnNextPlot;
    this.btnPie = btnPie;
    this.btnPrev = btnPrev;
    this.btnPrevPlot = btnPrevPlot;
    this.btnRadial = btnRadial;
    this.cardPeriodLength = cardPeriodLength;
    this.clFinance = clFinance;
    this.credIndicator = credIndicator;
    this.credLayout = credLayout;
    this.debtIndicator = debtIndicator;
    this.debtLayout = debtLayout;
    this.fabAddOperation = fabAddOperation;
    this.ivBlank = ivBlank;
    this.ivCred = ivCred;
    this.ivCredPlot = ivCredPlot;
    this.ivDebt = ivDebt;
    this.ivDebtPlot = ivDebtPlot;
    this.linearView = linearView;
    this.linerLayoutTableData = linerLayoutTableData;
    this.llFinanceLegend = llFinanceLegend;
    this.mainLayout = mainLayout;
    this.moveLayout = moveLayout;
    this.nsvFinance = nsvFinance;
    this.periodLength = periodLength;
    this.profitBox = profitBox;
    this.profitBoxGraph = profitBoxGraph;
    this.rlChart = rlChart;
    this.rlCred = rlCred;
    this.rlCredPlot = rlCredPlot;
    this.rlDebt = rlDebt;
    this.rlDebtPlot = rlDebtPlot;
    this.rlFinance = rlFinance;
    this.rlIncome = rlIncome;
    this.rlPeriod = rlPeriod;
    this.rlPeriodPlot = rlPeriodPlot;
    this.rvOperations = rvOperations;
    this.rvPeriodFilter = rvPeriodFilter;
    this.scDataType = scDataType;
    this.tvCred = tvCred;
    this.tvCredChangPlot = tvCredChangPlot;
    this.tvCredChange = tvCredChange;
    this.tvCredLabel = tvCredLabel;
    this.tvCredLabelPlot = tvCredLabelPlot;
    this.tvCredPlot = tvCredPlot;
    this.tvDebt = tvDebt;
    this.tvDebtChange = tvDebtChange;
    this.tvDebtChangePlot = tvDebtChangePlot;
    this.tvDebtLabel = tvDebtLabel;
    this.tvDebtLabelPlot = tvDebtLabelPlot;
    this.tvDebtPlot = tvDebtPlot;
    this.tvFinanceTitle = tvFinanceTitle;
    this.tvForecast = tvForecast;
    this.tvForecastPlot = tvForecastPlot;
    this.tvPeriodDate = tvPeriodDate;
    this.tvPeriodDatePlot = tvPeriodDatePlot;
    this.tvProfit = tvProfit;
    this.tvProfitGraph = tvProfitGraph;
    this.tvProfitProf = tvProfitProf;
    this.tvProfitProfGraph = tvProfitProfGraph;
    this.tvProfitTitle = tvProfitTitle;
    this.tvProfitTitleGraph = tvProfitTitleGraph;
    this.vDark = vDark;
    this.vLineChart = vLineChart;
    this.viewPieChart = viewPieChart;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout that was passed to bind, which is the same object as
    // clFinance.
    return rootView;
  }

  /**
   * Passes no parent and false, so the root gets no layout parameters from a container and is not
   * attached; the caller has to add it to a view hierarchy.
   */
  @NonNull
  public static FragmentFinanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * then called on it. A null parent with false behaves like the one-argument form.
   */
  @NonNull
  public static FragmentFinanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set to true, LayoutInflater would
    // return parent instead of the inflated root, and bind needs the root. A non-null parent is
    // still passed so the root receives layout parameters generated by that parent.
    View root = inflater.inflate(R.layout.fragment_finance, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent before any lookup runs. If bind then throws for
      // a missing view, the root stays attached to parent.
      parent.addView(root);
    }
    // Binding the inflated root rather than parent keeps every lookup within this layout's own
    // views, even when parent holds other children with matching ids.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated by other means. Each lookup goes through
   * ViewBindings.findChildViewById, which searches the children of rootView and their descendants
   * and returns null when no view has that id. The result is assigned to a typed local, so a view
   * that exists under the right id but with an incompatible class throws ClassCastException at
   * that assignment, not the NullPointerException at the end.
   */
  @NonNull
  public static FragmentFinanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block gives all lookups one shared failure path after it. The success path
    // returns from inside the block, so control reaches the code after it only through a break.
    missingId: {
      // id is assigned before each lookup, not after it, so on a break it still holds the id that
      // was being searched. Moving the assignment below the lookup would report the previous
      // view's id instead.
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacks balance, the block is left here with id equal to
      // R.id.balance, and none of the later views are looked up.
      if (balance == null) {
        break missingId;
      }

      id = R.id.btnAddCred;
      ImageView btnAddCred = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCred == null) {
        break missingId;
      }

      id = R.id.btnAddDebt;
      ImageView btnAddDebt = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDebt == null) {
        break missingId;
      }

      id = R.id.btnAddMove;
      ImageView btnAddMove = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMove == null) {
        break missingId;
      }

      id = R.id.btnAllOperations;
      TextView btnAllOperations = ViewBindings.findChildViewById(rootView, id);
      if (btnAllOperations == null) {
        break missingId;
      }

      id = R.id.btnBalance;
      RelativeLayout btnBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnBalance == null) {
        break missingId;
      }

      id = R.id.btnExpend;
      TextView btnExpend = ViewBindings.findChildViewById(rootView, id);
      if (btnExpend == null) {
        break missingId;
      }

      id = R.id.btnExpendIndicator;
      View btnExpendIndicator = ViewBindings.findChildViewById(rootView, id);
      if (btnExpendIndicator == null) {
        break missingId;
      }

      id = R.id.btnIncome;
      TextView btnIncome = ViewBindings.findChildViewById(rootView, id);
      if (btnIncome == null) {
        break missingId;
      }

      id = R.id.btnIncomeIndicator;
      View btnIncomeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (btnIncomeIndicator == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnNextPlot;
      ImageView btnNextPlot = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPlot == null) {
        break missingId;
      }

      id = R.id.btnPie;
      ImageView btnPie = ViewBindings.findChildViewById(rootView, id);
      if (btnPie == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      ImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btnPrevPlot;
      ImageView btnPrevPlot = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevPlot == null) {
        break missingId;
      }

      id = R.id.btnRadial;
      ImageView btnRadial = ViewBindings.findChildViewById(rootView, id);
      if (btnRadial == null) {
        break missingId;
      }

      // The id card_period_length is written in a different style from the field cardPeriodLength;
      // the lookup uses the id exactly as the layout declares it.
      id = R.id.card_period_length;
      CardView cardPeriodLength = ViewBindings.findChildViewById(rootView, id);
      if (cardPeriodLength == null) {
        break missingId;
      }

      // No lookup happens here: the root itself becomes clFinance, so bind succeeds only when
      // rootView is a CoordinatorLayout, and otherwise this cast throws ClassCastException. The
      // cast runs only after the earlier lookups have succeeded, so a missing earlier view, such
      // as btnPie, is still reported as a NullPointerException first.
      CoordinatorLayout clFinance = (CoordinatorLayout) rootView;

      id = R.id.credIndicator;
      View credIndicator = ViewBindings.findChildViewById(rootView, id);
      if (credIndicator == null) {
        break missingId;
      }

      id = R.id.credLayout;
      LinearLayout credLayout = ViewBindings.findChildViewById(rootView, id);
      if (credLayout == null) {
        break missingId;
      }

      id = R.id.debtIndicator;
      View debtIndicator = ViewBindings.findChildViewById(rootView, id);
      if (debtIndicator == null) {
        break missingId;
      }

      id = R.id.debtLayout;
      LinearLayout debtLayout = ViewBindings.findChildViewById(rootView, id);
      if (debtLayout == null) {
        break missingId;
      }

      id = R.id.fabAddOperation;
      // The id must belong to a FloatingActionButton or a subclass of it; any other view class
      // fails at this assignment.
      FloatingActionButton fabAddOperation = ViewBindings.findChildViewById(rootView, id);
      if (fabAddOperation == null) {
        break missingId;
      }

      id = R.id.ivBlank;
      ImageView ivBlank = ViewBindings.findChildViewById(rootView, id);
      if (ivBlank == null) {
        break missingId;
      }

      id = R.id.ivCred;
      ImageView ivCred = ViewBindings.findChildViewById(rootView, id);
      if (ivCred == null) {
        break missingId;
      }

      id = R.id.ivCredPlot;
      ImageView ivCredPlot = ViewBindings.findChildViewById(rootView, id);
      if (ivCredPlot == null) {
        break missingId;
      }

      id = R.id.ivDebt;
      ImageView ivDebt = ViewBindings.findChildViewById(rootView, id);
      if (ivDebt == null) {
        break missingId;
      }

      id = R.id.ivDebtPlot;
      ImageView ivDebtPlot = ViewBindings.findChildViewById(rootView, id);
      if (ivDebtPlot == null) {
        break missingId;
      }

      id = R.id.linear_view;
      // The declared type is the project's LinearView, so the layout must use that class, or a
      // subclass, for linear_view.
      LinearView linearView = ViewBindings.findChildViewById(rootView, id);
      if (linearView == null) {
        break missingId;
      }

      id = R.id.liner_layout_table_data;
      LinearLayoutCompat linerLayoutTableData = ViewBindings.findChildViewById(rootView, id);
      if (linerLayoutTableData == null) {
        break missingId;
      }

      id = R.id.llFinanceLegend;
      LinearLayoutCompat llFinanceLegend = ViewBindings.findChildViewById(rootView, id);
      if (llFinanceLegend == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayoutCompat mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.moveLayout;
      LinearLayout moveLayout = ViewBindings.findChildViewById(rootView, id);
      if (moveLayout == null) {
        break missingId;
      }

      id = R.id.nsvFinance;
      NestedScrollView nsvFinance = ViewBindings.findChildViewById(rootView, id);
      if (nsvFinance == null) {
        break missingId;
      }

      // period_length is a separate id from card_period_length above, and both must be present for
      // bind to succeed.
      id = R.id.period_length;
      CardView periodLength = ViewBindings.findChildViewById(rootView, id);
      if (periodLength == null) {
        break missingId;
      }

      id = R.id.profitBox;
      ConstraintLayout profitBox = ViewBindings.findChildViewById(rootView, id);
      if (profitBox == null) {
        break missingId;
      }

      id = R.id.profitBoxGraph;
      ConstraintLayout profitBoxGraph = ViewBindings.findChildViewById(rootView, id);
      if (profitBoxGraph == null) {
        break missingId;
      }

      id = R.id.rlChart;
      RelativeLayout rlChart = ViewBindings.findChildViewById(rootView, id);
      if (rlChart == null) {
        break missingId;
      }

      id = R.id.rlCred;
      RelativeLayout rlCred = ViewBindings.findChildViewById(rootView, id);
      if (rlCred == null) {
        break missingId;
      }

      id = R.id.rlCredPlot;
      RelativeLayout rlCredPlot = ViewBindings.findChildViewById(rootView, id);
      if (rlCredPlot == null) {
        break missingId;
      }

      id = R.id.rlDebt;
      RelativeLayout rlDebt = ViewBindings.findChildViewById(rootView, id);
      if (rlDebt == null) {
        break missingId;
      }

      id = R.id.rlDebtPlot;
      RelativeLayout rlDebtPlot = ViewBindings.findChildViewById(rootView, id);
      if (rlDebtPlot == null) {
        break missingId;
      }

      id = R.id.rlFinance;
      RelativeLayout rlFinance = ViewBindings.findChildViewById(rootView, id);
      if (rlFinance == null) {
        break missingId;
      }

      id = R.id.rlIncome;
      RelativeLayout rlIncome = ViewBindings.findChildViewById(rootView, id);
      if (rlIncome == null) {
        break missingId;
      }

      id = R.id.rlPeriod;
      RelativeLayout rlPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rlPeriod == null) {
        break missingId;
      }

      id = R.id.rlPeriodPlot;
      RelativeLayout rlPeriodPlot = ViewBindings.findChildViewById(rootView, id);
      if (rlPeriodPlot == null) {
        break missingId;
      }

      id = R.id.rvOperations;
      RecyclerView rvOperations = ViewBindings.findChildViewById(rootView, id);
      if (rvOperations == null) {
        break missingId;
      }

      id = R.id.rvPeriodFilter;
      RecyclerView rvPeriodFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvPeriodFilter == null) {
        break missingId;
      }

      id = R.id.scDataType;
      // The id must resolve to the project's SegmentedControl2 or a subclass of it; a different
      // segmented control under this id fails the typed assignment.
      SegmentedControl2 scDataType = ViewBindings.findChildViewById(rootView, id);
      if (scDataType == null) {
        break missingId;
      }

      id = R.id.tvCred;
      TextView tvCred = ViewBindings.findChildViewById(rootView, id);
      if (tvCred == null) {
        break missingId;
      }

      // The lookup uses the id spelled tvCredChangPlot, which must match the layout exactly; the
      // debt counterpart below uses the id tvDebtChangePlot.
      id = R.id.tvCredChangPlot;
      TextView tvCredChangPlot = ViewBindings.findChildViewById(rootView, id);
      if (tvCredChangPlot == null) {
        break missingId;
      }

      id = R.id.tvCredChange;
      TextView tvCredChange = ViewBindings.findChildViewById(rootView, id);
      if (tvCredChange == null) {
        break missingId;
      }

      id = R.id.tvCredLabel;
      TextView tvCredLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCredLabel == null) {
        break missingId;
      }

      id = R.id.tvCredLabelPlot;
      TextView tvCredLabelPlot = ViewBindings.findChildViewById(rootView, id);
      if (tvCredLabelPlot == null) {
        break missingId;
      }

      id = R.id.tvCredPlot;
      TextView tvCredPlot = ViewBindings.findChildViewById(rootView, id);
      if (tvCredPlot == null) {
        break missingId;
      }

      id = R.id.tvDebt;
      TextView tvDebt = ViewBindings.findChildViewById(rootView, id);
      if (tvDebt == null) {
        break missingId;
      }

      id = R.id.tvDebtChange;
      TextView tvDebtChange = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtChange == null) {
        break missingId;
      }

      id = R.id.tvDebtChangePlot;
      TextView tvDebtChangePlot = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtChangePlot == null) {
        break missingId;
      }

      id = R.id.tvDebtLabel;
      TextView tvDebtLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtLabel == null) {
        break missingId;
      }

      id = R.id.tvDebtLabelPlot;
      TextView tvDebtLabelPlot = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtLabelPlot == null) {
        break missingId;
      }

      id = R.id.tvDebtPlot;
      TextView tvDebtPlot = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtPlot == null) {
        break missingId;
      }

      id = R.id.tvFinanceTitle;
      TextView tvFinanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFinanceTitle == null) {
        break missingId;
      }

      id = R.id.tvForecast;
      TextView tvForecast = ViewBindings.findChildViewById(rootView, id);
      if (tvForecast == null) {
        break missingId;
      }

      id = R.id.tvForecastPlot;
      TextView tvForecastPlot = ViewBindings.findChildViewById(rootView, id);
      if (tvForecastPlot == null) {
        break missingId;
      }

      id = R.id.tvPeriodDate;
      TextView tvPeriodDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodDate == null) {
        break missingId;
      }

      id = R.id.tvPeriodDatePlot;
      TextView tvPeriodDatePlot = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodDatePlot == null) {
        break missingId;
      }

      id = R.id.tvProfit;
      TextView tvProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfit == null) {
        break missingId;
      }

      id = R.id.tvProfitGraph;
      TextView tvProfitGraph = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitGraph == null) {
        break missingId;
      }

      id = R.id.tvProfitProf;
      TextView tvProfitProf = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitProf == null) {
        break missingId;
      }

      id = R.id.tvProfitProfGraph;
      TextView tvProfitProfGraph = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitProfGraph == null) {
        break missingId;
      }

      id = R.id.tvProfitTitle;
      TextView tvProfitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitTitle == null) {
        break missingId;
      }

      id = R.id.tvProfitTitleGraph;
      TextView tvProfitTitleGraph = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitTitleGraph == null) {
        break missingId;
      }

      id = R.id.vDark;
      View vDark = ViewBindings.findChildViewById(rootView, id);
      if (vDark == null) {
        break missingId;
      }

      id = R.id.vLineChart;
      // If the layout declares this id with a different chart class, the assignment throws
      // ClassCastException here.
      LineChart vLineChart = ViewBindings.findChildViewById(rootView, id);
      if (vLineChart == null) {
        break missingId;
      }

      id = R.id.viewPieChart;
      // This is the last lookup; passing its null check means every required view was found.
      PieChartView viewPieChart = ViewBindings.findChildViewById(rootView, id);
      if (viewPieChart == null) {
        break missingId;
      }

      // rootView is cast again here. This is the same object as clFinance, so the rootView field
      // and clFinance refer to one view. The arguments follow the constructor parameters one for
      // one.
      return new FragmentFinanceBinding((CoordinatorLayout) rootView, balance, btnAddCred,
          btnAddDebt, btnAddMove, btnAllOperations, btnBalance, btnExpend, btnExpendIndicator,
          btnIncome, btnIncomeIndicator, btnNext, btnNextPlot, btnPie, btnPrev, btnPrevPlot,
          btnRadial, cardPeriodLength, clFinance, credIndicator, credLayout, debtIndicator,
          debtLayout, fabAddOperation, ivBlank, ivCred, ivCredPlot, ivDebt, ivDebtPlot, linearView,
          linerLayoutTableData, llFinanceLegend, mainLayout, moveLayout, nsvFinance, periodLength,
          profitBox, profitBoxGraph, rlChart, rlCred, rlCredPlot, rlDebt, rlDebtPlot, rlFinance,
          rlIncome, rlPeriod, rlPeriodPlot, rvOperations, rvPeriodFilter, scDataType, tvCred,
          tvCredChangPlot, tvCredChange, tvCredLabel, tvCredLabelPlot, tvCredPlot, tvDebt,
          tvDebtChange, tvDebtChangePlot, tvDebtLabel, tvDebtLabelPlot, tvDebtPlot, tvFinanceTitle,
          tvForecast, tvForecastPlot, tvPeriodDate, tvPeriodDatePlot, tvProfit, tvProfitGraph,
          tvProfitProf, tvProfitProfGraph, tvProfitTitle, tvProfitTitleGraph, vDark, vLineChart,
          viewPieChart);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing vDark yields a name ending in id/vDark rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever created. A caller that catches this exception has no instance to
    // use, and it must inflate or bind again with a layout that contains the named view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
