/*
 * Dialog screen that lists service categories and lets the user add, rename and delete them,
 * acting as the view for CategoriesPresenter. The presenter is created and attached in onCreate.
 * It loads data in onActivityCreated and again on each swipe-to-refresh, and sends results back
 * through the CategoriesMvpView callbacks. Row events arrive through categoryClickListener, which
 * the adapter calls. Edit opens an input dialog, and delete goes through a popup menu and then a
 * confirmation alert before the presenter is asked to act.
 */
package ru.garnetix.beauty.business.ui.services.categories;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.ui.base.BaseDialog;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

/**
 * Implements OnRefreshListener itself so swipeContainer can hand pull gestures straight to
 * onRefresh.
 */
public class CategoriesDialog extends BaseDialog implements CategoriesMvpView, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.rv_categories)
    RecyclerView mRecyclerView;

    @BindView(R.id.pb_loading)
    ProgressBar mProgressBar;

    @BindView(R.id.fab_add_category)
    FloatingActionButton mFab;

    @BindView(R.id.tv_ready)
    TextView mReadyTextView;

    @BindView(R.id.tv_empty)
    TextView mEmptyTextView;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    /**
     * Created per dialog instance in onCreate and detached in onDestroy, so the presenter lives as
     * long as the fragment rather than its view.
     */
    private CategoriesPresenter<CategoriesMvpView> mPresenter;
    /**
     * Built in onCreate, before any view exists, so setUp can attach the same adapter whenever the
     * layout is inflated.
     */
    private CategoryAdapter mAdapter;

    /**
     * Passes an empty argument bundle, since the dialog reads no arguments.
     */
    public static CategoriesDialog newInstance() {

        Bundle args = new Bundle();

        CategoriesDialog fragment = new CategoriesDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            // Reports a screen view for analytics each time the dialog resumes, skipped while no
            // context is attached.
            GoogleAnalyticsHelper.sendView("\u041f\u0440\u0438\u0432\u0430\u0442\u043d\u0430\u044f \u0443\u0441\u043b\u0443\u0433\u0430 \u0432\u044b\u0431\u043e\u0440 \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u0438");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CategoriesPresenter<>();
        // The presenter is attached before the layout is inflated; loading starts only in
        // onActivityCreated, after onCreateView has bound the views it updates.
        mPresenter.onAttach(this);
        mAdapter = new CategoryAdapter(categoryClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_service_categories, container, false);
        // Binding must come before setUp, which reads the bound fields; the unbinder is handed to
        // the base dialog.
        setUnBinder(ButterKnife.bind(this, view));
        setUp();
        return view;
    }

    private void setUp() {
        // Without a context the whole setup is skipped, leaving the list without an adapter or
        // refresh listener.
        if (getContext() != null) {
            mReadyTextView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            // Hide the add button while scrolling down, show it again when scrolling up
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // dy is the vertical scroll delta: dy = -12 (moving back up) shows the button
                    // and dy = 12 hides it; the isShown checks keep the animation from restarting
                    // on every scroll frame.
                    if (dy < 0 && !mFab.isShown()) {
                        mFab.show();
                    } else if (dy > 0 && mFab.isShown()) {
                        mFab.hide();
                    }
                }
            });
            swipeContainer.setOnRefreshListener(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load; it runs after onCreateView, so the progress bar, list and refresh view are
        // bound when results arrive.
        mPresenter.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter when the dialog is destroyed; its response handlers check
        // isViewAttached before touching the view.
        mPresenter.onDetach();
    }

    @Override
    public void updateView(List<Category> items) {
        // The adapter copies the list, so later changes to the presenter's list appear only after
        // the next call here.
        mAdapter.setItems(items);
    }

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        mPresenter.onNavBackClick();
    }

    @OnClick(R.id.fab_add_category)
    public void onFabClick() {
        // A null category makes showEditDialog work in create mode.
        showEditDialog(null);
    }

    @Override
    public void showEditDialog(Category category) {
        // Called both by the FAB with null and by the presenter with an existing category; returns
        // quietly when detached from a context.
        if (getContext() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        AppCompatEditText input = new AppCompatEditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        input.setSingleLine();
        // The FrameLayout wrapper lets the input carry side margins of spacing_normal inside the
        // alert.
        FrameLayout container = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        input.setLayoutParams(params);
        container.addView(input);

        // Edit mode: prefill the current name and put the cursor at its end, so a 7-character name
        // gives selection 7.
        if (category != null) {
            input.setText(category.getValue());
            input.setSelection(category.getValue().length());
        }

        builder.setTitle(getString(R.string.service_category_name));
        builder.setView(container);

        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            // Empty input shows an error and sends nothing; otherwise the trimmed text, such as "
            // Hair " becoming "Hair", goes to create when no category was passed or to update when
            // one was.
            if (input.getText() == null || TextUtils.isEmpty(input.getText().toString())) {
                showMessage(R.string.error_empty);
            } else {
                String value = input.getText().toString().trim();
                if (category == null) {
                    mPresenter.onAddCategory(value);
                } else {
                    mPresenter.onEditCategory(value, category);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }


    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Shows the spinner explicitly and reloads; the presenter stops it through
        // setRefreshingStop on both success and failure.
        swipeContainer.setRefreshing(true);
        mPresenter.init();
    }

    @Override
    public void setRefreshingStop() {
        swipeContainer.setRefreshing(false);
    }

    /**
     * Receives row events from the adapter: the menu icon passes its view and adapter position for
     * the popup, and a row tap passes the category itself.
     */
    private CategoryClickListener categoryClickListener = new CategoryClickListener() {
        @Override
        public void onMenuClick(View v, int position) {
            showPopupCategories(v, position);
        }

        @Override
        public void onItemClick(Category category) {
            mPresenter.onCategoryClick(category);
        }
    };

    private void showPopupCategories(View view, int position) {
        if (getContext() == null) return;

        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.inflate(R.menu.service_item_menu);
        // position is the adapter position captured when the menu icon was tapped, and the
        // presenter uses it as an index into its own list.
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.edit:
                    mPresenter.onEditClick(position);
                    break;
                case R.id.delete:
                    showDeleteCategoryAlertDialog(position);
                    break;
            }
            return false;
        });
        popup.show();
    }

    private void showDeleteCategoryAlertDialog(int position) {
        if (getContext() == null) return;

        // Deletion is requested only after the user confirms; cancel just closes the alert.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.attention)
                .setMessage(R.string.service_delete_category_notification)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    mPresenter.onDeleteClick(position);
                })
                .create().show();
    }


    /**
     * Contract between CategoryAdapter and this dialog, kept package-private so only classes in
     * this package implement or call it.
     */
    interface CategoryClickListener {
        void onMenuClick(View v, int position);

        void onItemClick(Category category);
    }

    @Override
    public void showEmptyTextView(boolean isVisible) {
        // Shown by the presenter when a load or delete leaves the list empty, and hidden
        // otherwise.
        mEmptyTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
