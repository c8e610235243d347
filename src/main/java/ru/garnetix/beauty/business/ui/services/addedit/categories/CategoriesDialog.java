/*
 * Dialog for picking a service category, and for adding or renaming one, driven by a
 * CategoriesPresenter that loads and changes the list. The presenter is created and attached in
 * onCreate, views are bound and the list set up in onCreateView, and then onActivityCreated passes
 * the preselected id from the arguments and starts loading, in that order. The presenter is
 * detached in onDestroy. Row taps reach the presenter through categoryClickListener, and the
 * presenter answers through the view methods here. On Ready, the chosen category goes to a
 * Callback resolved through FragmentUtil, and the dialog closes.
 */
package ru.garnetix.beauty.business.ui.services.addedit.categories;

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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.ui.base.BaseDialog;
import ru.garnetix.beauty.business.utils.FragmentUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class CategoriesDialog extends BaseDialog implements CategoriesMvpView {

    /**
     * Bundle key holding the id of the category to preselect.
     */
    private static final String ARGUMENT_ID = "ARGUMENT_ID";

    @BindView(R.id.rv_categories)
    RecyclerView mRecyclerView;
    @BindView(R.id.pb_loading)
    ProgressBar mProgressBar;
    @BindView(R.id.fab_add_category)
    FloatingActionButton mFab;
    @BindView(R.id.tv_empty)
    TextView mEmptyTextView;

    private CategoriesPresenter<CategoriesMvpView> mPresenter;
    private CategoryAdapter mAdapter;

    /**
     * The id given here is later compared against the loaded category ids to mark the matching row
     * as checked.
     */
    public static CategoriesDialog newInstance(int categoryId) {
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_ID, categoryId);
        CategoriesDialog fragment = new CategoriesDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            GoogleAnalyticsHelper.sendView("Приватная услуга выбор категории");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so the adapter's listener and the later lifecycle steps
        // always find a presenter.
        mPresenter = new CategoriesPresenter<>();
        mPresenter.onAttach(this);
        mAdapter = new CategoryAdapter(categoryClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_service_categories, container, false);
        // Views must be bound before setUp, which uses the list and the add button fields.
        setUnBinder(ButterKnife.bind(this, view));
        setUp();
        return view;
    }

    private void setUp() {
        if (getContext() != null) {
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            // Hides the add button while scrolling down (positive dy) and shows it while scrolling
            // up. The isShown checks keep it from being shown or hidden again on every scroll
            // event.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy < 0 && !mFab.isShown()) {
                        mFab.show();
                    } else if (dy > 0 && mFab.isShown()) {
                        mFab.hide();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when the key is absent, so the presenter then preselects only a
            // category whose id is 0.
            int selectedCategory = bundle.getInt(ARGUMENT_ID);
            mPresenter.setSelectedCategory(selectedCategory);
        }
        // Loading starts only after the selected id is set, because the presenter needs that id
        // when handling the response to mark the checked row.
        mPresenter.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void updateView(List<Category> categories) {
        mAdapter.setItems(categories);
    }

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        mPresenter.onNavBackClick();
    }

    @OnClick(R.id.tv_ready)
    public void onReadyClick() {
        mPresenter.onReadyClick();
    }

    @OnClick(R.id.fab_add_category)
    public void onFabClick() {
        // Null means add: the editor starts empty, and OK creates a new category.
        showEditDialog(null);
    }

    @Override
    public void showAddEditFragment(Category category) {
        // The opener is told first, then the dialog closes. If no Callback is resolved, the
        // selection is dropped but the dialog still closes.
        Callback callback = callback();
        if (callback != null) {
            callback.onSaveCategory(category);
        }
        dismissDialog();
    }

    @Override
    public void showEditDialog(@Nullable Category category) {
        if (getContext() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The editor is wrapped in a FrameLayout so its side margins apply inside the alert's
        // content area.
        final AppCompatEditText input = new AppCompatEditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        input.setSingleLine();
        FrameLayout container = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        input.setLayoutParams(params);
        container.addView(input);

        if (category != null) {
            input.setText(category.getValue());
            // Puts the cursor after the existing name.
            input.setSelection(category.getValue().length());
        }

        builder.setTitle(getString(R.string.service_category_name));
        builder.setView(container);

        builder.setPositiveButton(R.string.ok, (dialog, whichButton) -> {
            // The name is trimmed first. A blank name only shows an error, and the alert still
            // closes because its positive button dismisses it.
            if (input.getText() != null && !TextUtils.isEmpty(input.getText().toString().trim())) {
                String name = input.getText().toString().trim();
                if (category == null) {
                    mPresenter.onAddCategory(name);
                } else {
                    mPresenter.onEditCategory(name, category);
                }
            } else {
                showMessage(R.string.error_empty);
            }
        });
        builder.setNegativeButton(R.string.cancel, (dialog, whichButton) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Nullable
    private Callback callback() {
        // Resolves whoever implements Callback for this dialog; the result may be null.
        return FragmentUtil.getCallback(this, Callback.class);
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
    public void showEmptyTextView(boolean show) {
        mEmptyTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLastCheckedPosition(int position) {
        // Receives the index of the preselected category so the adapter can show that row checked.
        mAdapter.setLastCheckedPosition(position);
    }

    /**
     * Forwards adapter events to the presenter. A row tap only records the choice, which is
     * delivered when Ready is pressed.
     */
    private CategoryClickListener categoryClickListener = new CategoryClickListener() {
        @Override
        public void onItemClick(Category category) {
            mPresenter.onCategoryClick(category);
        }

        @Override
        public void onEditClick(Category category) {
            mPresenter.onEditClick(category);
        }
    };

    /**
     * Receives the category chosen when Ready is pressed.
     */
    public interface Callback {
        void onSaveCategory(Category category);
    }

    /**
     * Events the adapter raises for a row tap and for a row's edit action.
     */
    interface CategoryClickListener {
        void onItemClick(Category category);

        void onEditClick(Category category);
    }
}
