/*
 * Provides an abstract base fragment that lists items of type M, lets the user select them, and
 * shows the selection count in a toolbar action mode with a drop-down of the checked items. List
 * clicks go to onSingleClick or onMultiClick depending on chooseMode. Subclasses call
 * toggleSelection, which updates the adapter's selected ids, rebuilds checkedItems in that id
 * order and then refreshes or ends the action mode. Tapping the action mode's custom view shows or
 * hides the drop-down, and each drop-down row removes one selection by position. A search view
 * filters items by title, and the lists, selection and flags are saved to and read back from a
 * Bundle under fixed keys.
 */
package ru.garnetix.beauty.business.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.DropDownAdapter;
import ru.garnetix.beauty.business.adapter.RecyclerArrayAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

/**
 * Creates lists and action mode by default.
 */
public abstract class ActionModeSelection<M extends Parcelable, A extends RecyclerArrayAdapter, D extends DropDownAdapter<M>> extends ChildFragment implements ActionMode.Callback, View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    /**
     * Values for chooseMode, read from the "mode" argument. Any other value, such as the 0 that
     * getInt gives for a missing key, still goes to onMultiClick but makes isChoosing false.
     */
    public final static int SINGLE_MODE = 1;
    public final static int MULTIPLE_MODE = 2;
    /**
     * When true, the next onDestroyActionMode does not pop the back stack. It is set by taps on
     * the action mode view and by onPause, and cleared after each destroy.
     */
    protected boolean actionClicked = false;
    protected ActionMode actionMode;
    protected A listAdapter;
    /**
     * Shared by every animation helper, and each helper resets it to -1 on exit. As a result, a
     * following call animates whenever its position is 0 or more.
     */
    protected int lastPosition = -1;
    protected LinearLayout darkBackground;
    protected TextView title;
    /**
     * Never assigned in this class: a subclass must set it before onActivityCreated, which finds
     * every child view through it.
     */
    protected View fragmentView;
    protected ImageView spinnerImage;
    private View dropDownView;
    protected D dropDownAdapter;
    private View messageView;
    private TextView message;
    /**
     * Gates the subclass onDestroyActionMode hook. It is set true when an action mode is created
     * and false by onPause and destroyManually.
     */
    private boolean performDestroyCallback = true;
    /**
     * When true, onPause leaves the action mode open.
     */
    private boolean destroyDisabled = false;
    /**
     * items holds the full data set, checkedItems the selected models in adapter selection order,
     * and searchedItems the current title-filter result.
     */
    protected ArrayList<M> items = new ArrayList<>();
    protected ArrayList<M> checkedItems = new ArrayList<>();
    protected ArrayList<M> searchedItems = new ArrayList<>();
    private SearchView searchView;
    protected int chooseMode = MULTIPLE_MODE;
    /**
     * When false, deselecting the last item keeps the action mode open and only refreshes its
     * title.
     */
    private boolean closeActionModeWhenEmpty = true;

    @Override
    public void onResume() {
        super.onResume();
        // The mode is read again here, as in onActivityCreated. If arguments exist but have no
        // "mode" key, the value becomes 0.
        if (getArguments() != null)
            chooseMode = getArguments().getInt("mode");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both adapters are built before any view exists, so restore and onActivityCreated can use
        // them.
        listAdapter = onCreateAdapter(createItemClick());
        dropDownAdapter = onCreateDropDownAdapter(createDropDownClick());
    }

    protected abstract A onCreateAdapter(SimpleItemClickListener clickListener);

    protected abstract D onCreateDropDownAdapter(SimpleItemClickListener clickListener);

    protected void setCloseActionModeWhenEmpty(boolean closeActionModeWhenEmpty) {
        this.closeActionModeWhenEmpty = closeActionModeWhenEmpty;
    }

    /**
     * Pushes the ids of checkedItems into the list adapter as its selection and opens the action
     * mode. A null or empty list leaves the adapter untouched.
     */
    protected void readSelection() {
        if (checkedItems == null) return;
        if (checkedItems.isEmpty()) return;

        ArrayList<Long> ids = new ArrayList<>();
        for (M item : checkedItems) {
            ids.add(getIdFromItem(item));
        }
        listAdapter.setSelectedItems(ids);
        showActionMode();
    }

    /**
     * Plays side_down on view when position exceeds lastPosition. It then hides the drop-down
     * area, whatever view was passed, and resets lastPosition to -1.
     */
    protected void setAnimationDown(View view, int position) {
        if (position > lastPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(Beauty.getAppContext(), R.anim.side_down));
            lastPosition = position;
        }
        dropDownView.setVisibility(View.INVISIBLE);
        lastPosition = -1;
    }

    public boolean isChoosing() {
        return chooseMode == MULTIPLE_MODE;
    }

    private SimpleItemClickListener createItemClick() {
        return (view, position) -> {
            if (chooseMode == SINGLE_MODE) {
                onSingleClick(view, position);
            } else {
                onMultiClick(view, position);
            }
        };
    }

    protected abstract void onSingleClick(View view, int position);

    protected abstract void onMultiClick(View view, int position);

    /**
     * Builds the checked list in the adapter's selected-id order, preferring the model already in
     * checkedItems and falling back to items; an id found in neither adds a null entry. Example:
     * ids [7, 3] with 7 already checked gives [checked 7, items' 3].
     */
    private ArrayList<M> createCheckedItems() {
        ArrayList<M> checked = new ArrayList<>();
        for (long id : (ArrayList<Long>) listAdapter.getSelectedItems()) {
            M checkedItem = getCheckedItemById(id);
            if (checkedItem == null) checkedItem = findItemByID(id);
            checked.add(checkedItem);
        }
        return checked;
    }

    private M getCheckedItemById(long id) {
        for (M item : checkedItems) {
            if (getIdFromItem(item) == id) return item;
        }
        return null;
    }

    protected M findItemByID(long id) {
        for (M item : items) {
            if (getIdFromItem(item) == id) return item;
        }
        return null;
    }

    /**
     * Unlike startActionMode, this opens only when at least one id is selected; both do nothing
     * while a mode is open. invalidateTitle comes after startActionMode because title is assigned
     * in onCreateActionMode.
     */
    protected void showActionMode() {
        if (actionMode == null) {
            if (listAdapter.getSelectedItems().size() > 0) {
                actionMode = getContext().getToolbar().startActionMode(this);
                invalidateTitle();
                actionMode.invalidate();
            }
        }
    }

    public void startActionMode() {
        if (actionMode == null) {
            actionMode = getContext().getToolbar().startActionMode(this);
            invalidateTitle();
            actionMode.invalidate();
        }
    }

    protected void hideSearchView() {
        fragmentView.findViewById(R.id.search_area).setVisibility(View.GONE);
    }

    protected void invalidateTitle() {
        title.setText(generateCount());
    }

    /**
     * Formats the action title resource with the selected count as its argument (3 selected passes
     * "3") and colors the whole text white.
     */
    private SpannableString generateCount() {
        SpannableString span = new SpannableString(Beauty.getStr(getActionTitleId(), String.valueOf(listAdapter.getSelectedCount())));
        span.setSpan(new ForegroundColorSpan(Beauty.getClr(R.color.white)), 0, span.length(), 0);
        return span;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        View custom = LayoutInflater.from(getContext()).inflate(R.layout.action_mode_services, null);
        mode.setCustomView(custom);
        // Re-arms the subclass destroy hook for each new action mode, undoing destroyManually or
        // onPause.
        performDestroyCallback = true;

        title = (TextView) custom.findViewById(R.id.title_action);
        TextView next = (TextView) custom.findViewById(R.id.action_next);
        next.setText(getActionButtonText());
        spinnerImage = (ImageView) custom.findViewById(R.id.image_selected);
        // Placeholder text that showActionMode and startActionMode replace with the count right
        // after creation.
        title.setText(Beauty.getStr(R.string.services_selected));

        custom.setOnClickListener(createActionModeClick());
        next.setOnClickListener(this);

        return true;
    }

    private View.OnClickListener createActionModeClick() {
        // Marks the tap so that ending the mode later does not pop the back stack. If the
        // drop-down is visible, it is refilled, slid down and hidden, and the overlay fades out.
        // Otherwise it is filled and shown with a fade-in, and the spinner rotates in.
        return view -> {
            actionClicked = true;
            //находим все в зависимости видна вьюшка или нет
            if (dropDownView.isShown()) {
                onCreateDropDown(listAdapter.getSelectedCount());
                setAnimationDown(dropDownView, listAdapter.getSelectedCount());
                setAnimationBackgroundOut(darkBackground, listAdapter.getSelectedCount());
                setAnimationRotate(spinnerImage, listAdapter.getSelectedCount());
            } else {
                onCreateDropDown(listAdapter.getSelectedCount());
                setAnimationRotateIn(spinnerImage, listAdapter.getSelectedCount());
            }
        };
    }

    /**
     * The parameter shadows the lastPosition field and is only passed on to the fade-in.
     */
    protected void onCreateDropDown(int lastPosition) {
        dropDownView.setVisibility(View.VISIBLE);
        darkBackground.setVisibility(View.VISIBLE);
        dropDownAdapter.setItems(checkedItems);
        setAnimationBackground(darkBackground, lastPosition);
    }

    public ArrayList<M> getCheckedItems() {
        return checkedItems;
    }

    public A getListAdapter() {
        return listAdapter;
    }

    public D getDropDownAdapter() {
        return dropDownAdapter;
    }

    private SimpleItemClickListener createDropDownClick() {
        // Drop-down row i maps to the adapter's i-th selected id, which lines up because
        // checkedItems is built in selected-id order. toggleSelection deselects the id and
        // rebuilds checkedItems before the row is removed and the hook runs.
        return (view, position) -> {
            Long id = (Long) listAdapter.getSelectedItems().get(position);
            toggleSelection(id);
            getDropDownAdapter().deleteItem(position);
            onDropDownDelete(id, position);
        };
    }

    /**
     * Empty hook for subclasses, called after a drop-down row is removed.
     */
    protected void onDropDownDelete(long id, int position) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentView.findViewById(R.id.search_button).setOnClickListener(this);
        actionClicked = false;
        if (getArguments() != null)
            chooseMode = getArguments().getInt("mode");
        dropDownView = fragmentView.findViewById(R.id.drop_down_area);

        messageView = fragmentView.findViewById(R.id.error_area);
        message = (TextView) fragmentView.findViewById(R.id.message);
        darkBackground = (LinearLayout) fragmentView.findViewById(R.id.dark_layout);
        darkBackground.setOnClickListener(this);
        // Lists the checked items from dropDownAdapter, which onCreateDropDown fills from
        // checkedItems.
        RecyclerView choosed = (RecyclerView) fragmentView.findViewById(R.id.action_list_content);
        choosed.setLayoutManager(new LinearLayoutManager(getContext()));
        choosed.setAdapter(dropDownAdapter);

        ImageView hint = (ImageView) fragmentView.findViewById(R.id.hint_image);
        hint.setImageResource(getHintImage());

        setupSearchView();
    }

    @Override
    public void onClick(View view) {
        // The dark overlay collapses the drop-down, the next button goes to onNextClick, and the
        // search button hides the search area and runs the subclass query.
        if (view.getId() == R.id.dark_layout) goneView();
        if (view.getId() == R.id.action_next) onNextClick(view);
        if (view.getId() == R.id.search_button) {
            fragmentView.findViewById(R.id.search_area).setVisibility(View.GONE);
            executeQuery();
        }
    }

    protected abstract void onNextClick(View view);

    /**
     * Collapses an open drop-down: it slides down, the overlay fades out and hides, and the
     * spinner rotates back.
     */
    private void goneView() {
        if (dropDownView.isShown()) {
            setAnimationDown(dropDownView, listAdapter.getSelectedCount());
            setAnimationBackgroundOut(darkBackground, listAdapter.getSelectedCount());
            setAnimationRotate(spinnerImage, listAdapter.getSelectedCount());
        }
    }

    private void setupSearchView() {
        searchView = (SearchView) fragmentView.findViewById(R.id.search_view);
        // Layouts without search_view skip all search wiring, and onPause then skips clearing
        // focus.
        if (searchView == null) return;
        searchView.setOnQueryTextListener(this);
        // Keeps the field expanded but unfocused, then styles its backgrounds, hint and magnifier
        // icon.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setIconifiedByDefault(false);
        searchView.findViewById(R.id.search_plate).setBackgroundColor(Beauty.getClr(R.color.white));
        searchView.findViewById(R.id.search_edit_frame).setBackgroundColor(Beauty.getClr(R.color.white));
        TextView searchText = (TextView) searchView.findViewById(R.id.search_src_text);

        searchView.setQueryHint(Beauty.getStr(R.string.search));
        searchText.setHintTextColor(Beauty.getClr(R.color.body_text_4));

        ImageView resIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        Bitmap searchIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_action_search);
        resIcon.setImageBitmap(searchIcon);
    }

    /**
     * Submit, text change and close all refilter the list.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        onTextChange(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        onTextChange(newText);
        return true;
    }

    @Override
    public boolean onClose() {
        onTextChange("");
        return true;
    }

    /**
     * Rebuilds searchedItems from items by case-insensitive substring match on each title,
     * skipping items whose title is null. It then shows the result and the nothing-found message
     * when the result is empty.
     */
    protected void onTextChange(String newText) {
        searchedItems = new ArrayList<>();
        for (M item : items) {
            if (getTitleFromItem(item) != null && FormatUtils.toLowerCase(getTitleFromItem(item)).contains(FormatUtils.toLowerCase(newText))) {
                searchedItems.add(item);
            }
        }
        listAdapter.setAll(searchedItems);
        setupMessage(searchedItems, R.string.nothing_is_founded);
    }

    protected void setupMessage(ArrayList<M> items, int stringRes) {
        if (items.isEmpty()) {
            messageView.setVisibility(View.VISIBLE);
            message.setText(stringRes);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter writes its own selection into the same bundle. The keys below must match
        // those read in restore.
        listAdapter.saveState(outState);

        outState.putParcelableArrayList("searched", searchedItems);
        outState.putParcelableArrayList("items", items);
        outState.putParcelableArrayList("checked", checkedItems);
        outState.putInt("mode", chooseMode);
        outState.putBoolean("action_clicked", actionClicked);
        outState.putBoolean("disable_destroy", destroyDisabled);
        outState.putInt("project_clicked", lastPosition);
        outState.putBoolean("destroy", performDestroyCallback);
    }

    /**
     * Reads back every key written by onSaveInstanceState; lastPosition comes from
     * "project_clicked". listAdapter must already exist, so this works only after onCreate.
     */
    protected void restore(Bundle bundle) {
        searchedItems = bundle.getParcelableArrayList("searched");
        items = bundle.getParcelableArrayList("items");
        checkedItems = bundle.getParcelableArrayList("checked");
        listAdapter.restore(bundle);
        chooseMode = bundle.getInt("mode");
        actionClicked = bundle.getBoolean("action_clicked");
        destroyDisabled = bundle.getBoolean("disable_destroy");
        lastPosition = bundle.getInt("project_clicked");
        performDestroyCallback = bundle.getBoolean("destroy");
    }

    protected abstract long getIdFromItem(M item);

    protected abstract String getTitleFromItem(M item);

    protected abstract void executeQuery();

    protected abstract int getActionTitleId();

    protected abstract int getHintImage();

    /**
     * Fades in view when position exceeds lastPosition and always resets lastPosition to -1.
     */
    protected void setAnimationBackground(View view, int position) {
        if (position > lastPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(Beauty.getAppContext(), R.anim.fadein));
            lastPosition = position;
        }
        lastPosition = -1;
    }

    /**
     * Fades out view when position exceeds lastPosition, then hides darkBackground rather than the
     * passed view.
     */
    protected void setAnimationBackgroundOut(View view, int position) {
        if (position > lastPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(Beauty.getAppContext(), R.anim.fadeout));
            lastPosition = position;
        }
        darkBackground.setVisibility(View.INVISIBLE);
        lastPosition = -1;
    }

    /**
     * The action mode must be open here. Example: toggling off the only selected item gives count
     * 0, which finishes the mode when closeActionModeWhenEmpty is set; any other count refreshes
     * the title.
     */
    protected void toggleSelection(long id) {
        listAdapter.toggleSelection(id);
        int count = listAdapter.getSelectedCount();
        checkedItems = createCheckedItems();
        if (count == 0 && closeActionModeWhenEmpty) {
            actionMode.finish();
        } else {
            invalidateTitle();
            actionMode.invalidate();
        }
    }

    /**
     * Same position rule as the other helpers, playing rotate. setAnimationRotateIn plays
     * rotate_in and setAnimationUp plays slide_up.
     */
    protected void setAnimationRotate(View view, int position) {
        if (position > lastPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(Beauty.getAppContext(), R.anim.rotate));
            lastPosition = position;
        }
        lastPosition = -1;
    }

    protected void setAnimationRotateIn(View view, int position) {
        if (position > lastPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(Beauty.getAppContext(), R.anim.rotate_in));
            lastPosition = position;
        }
        lastPosition = -1;
    }

    protected void setAnimationUp(View view, int position) {
        if (position > lastPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_up));
            lastPosition = position;
        }

        lastPosition = -1;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        return true;
    }

    public abstract String getActionButtonText();

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    /**
     * Collapses an open drop-down, clears the selection and nulls actionMode so a new one can
     * start. If actionClicked is false and the fragment is not being removed, the back stack is
     * popped, leaving this screen.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (dropDownView.isShown()) {
            setAnimationDown(dropDownView, listAdapter.getSelectedCount());
            setAnimationBackgroundOut(darkBackground, listAdapter.getSelectedCount());
        }
        listAdapter.clearSelection();
        actionMode = null;
        if (!actionClicked && !isRemoving()) {
            popBackStackImmediate();
        }
        actionClicked = false;
        if (performDestroyCallback) onDestroyActionMode();
    }

    /**
     * Empty hook for subclasses, run after the action mode ends unless performDestroyCallback was
     * cleared.
     */
    public void onDestroyActionMode() {

    }

    /**
     * Ends the selection without the subclass hook; the adapter is cleared even when no mode is
     * open.
     */
    protected void destroyManually() {
        performDestroyCallback = false;
        if (actionMode != null) actionMode.finish();
        listAdapter.clearSelection();

    }

    /**
     * These two methods decide whether onPause finishes the action mode.
     */
    protected void enableDestroySelectionOnPause() {
        destroyDisabled = false;
    }

    protected void disableDestroySelectionOnPause() {
        destroyDisabled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchView != null) searchView.clearFocus();
        // Clearing the callback flag and setting actionClicked before finishing means pausing ends
        // the mode without popping the back stack or running the hook.
        performDestroyCallback = false;
        if (actionMode != null && !destroyDisabled) {
            actionClicked = true;
            actionMode.finish();
        }
    }

    public void finishActionMode() {
        if (actionMode != null) actionMode.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finishActionMode();
    }
}
