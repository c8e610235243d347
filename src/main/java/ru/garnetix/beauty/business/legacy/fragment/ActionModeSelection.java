/*
 * Base fragment for picking items from a list, using a contextual action mode that shows the
 * selection count and a drop-down of the chosen items. Subclasses supply the adapters, item titles
 * and ids, and the click handlers; item clicks go to onSingleClick or onMultiClick depending on
 * chooseMode. The list adapter owns the selected ids, and checkedItems is rebuilt from them after
 * each toggle so the drop-down and the ids stay in the same order. The action mode starts only
 * when at least one id is selected. How the mode ends (pause, destroyManually, a bar tap or a
 * plain close) decides, through actionClicked and performDestroyCallback, whether the screen is
 * popped and whether the subclass hook runs.
 */
package ru.garnetix.beauty.business.legacy.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener;
import ru.garnetix.beauty.business.common.core.BaseAppFragment;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.adapter.DropDownAdapter;
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter;

public abstract class ActionModeSelection<
        M extends Parcelable,
        A extends RecyclerArrayAdapter,
        D extends DropDownAdapter<M>> extends BaseAppFragment
        implements ActionMode.Callback,
        View.OnClickListener,
        SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    protected ActionMode actionMode;
    protected TextView title;
    protected View fragmentView;
    /**
     * Set by a tap on the action mode bar and by onPause. While it is true, ending the action mode
     * does not pop the back stack, and onDestroyActionMode resets it to false.
     */
    protected boolean actionClicked = false;
    /**
     * Shared marker for all the animation helpers. Each helper resets it to -1 before returning,
     * so any later call with a count of 0 or more passes its check. It is saved under the key
     * "project_clicked".
     */
    protected int lastPosition = -1;
    protected D dropDownAdapter;
    protected LinearLayout darkBackground;
    protected ImageView spinnerImage;
    private View dropDownView;
    private TextView message;
    /**
     * Gates the subclass onDestroyActionMode() hook. onCreateActionMode sets it to true, while
     * onPause and destroyManually set it to false so their closes skip the hook.
     */
    private boolean performDestroyCallback = true;
    /**
     * When true, onPause leaves the action mode open instead of finishing it.
     */
    private boolean destroyDisabled = false;
    /**
     * Full loaded list that search filters; matches go into searchedItems and the list adapter.
     */
    protected ArrayList<M> items = new ArrayList<>();

    /**
     * Selected items, kept in the order of the adapter's selected ids once createCheckedItems
     * rebuilds them; shown in the drop-down.
     */
    protected ArrayList<M> checkedItems = new ArrayList<>();
    protected ArrayList<M> searchedItems = new ArrayList<>();

    protected A listAdapter;
    public static final int SINGLE_MODE = 1;
    public static final int MULTIPLE_MODE = 2;

    private View messageView;
    protected int chooseMode = MULTIPLE_MODE;
    private SearchView searchView;
    /**
     * When true, deselecting the last item finishes the action mode; when false, the mode stays
     * open with a count of zero.
     */
    private boolean closeActionModeWhenEmpty = true;

    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing "mode" key, which matches neither constant.
            // Item clicks then go to onMultiClick, and isChoosing() returns false.
            chooseMode = getArguments().getInt("mode");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so both adapters exist before onViewCreated attaches the drop-down adapter
        // and before restore(bundle), which uses listAdapter.
        listAdapter = onCreateAdapter(createItemClick());
        dropDownAdapter = onCreateDropDownAdapter(createDropDownClick());
    }

    protected void setCloseActionModeWhenEmpty(boolean closeActionModeWhenEmpty) {
        this.closeActionModeWhenEmpty = closeActionModeWhenEmpty;
    }

    abstract protected void onNextClick(View view);

    abstract protected void onSingleClick(View view, int position);

    abstract protected void onMultiClick(View view, int position);

    abstract protected int getActionTitleId();

    abstract protected A onCreateAdapter(SimpleItemClickListener listener);

    abstract protected D onCreateDropDownAdapter(SimpleItemClickListener listener);

    abstract protected String getTitleFromItem(M item);

    abstract protected long getIdFromItem(M item);

    abstract public String getActionButtonText();

    abstract protected void executeQuery();

    abstract protected int getHintImage();

    /**
     * Pushes the ids of checkedItems (for example items restored from a bundle) into the list
     * adapter and opens the action mode. A null or empty list does nothing.
     */
    protected void readSelection() {
        if (checkedItems == null) {
            return;
        }
        if (checkedItems.isEmpty()) {
            return;
        }
        ArrayList<Long> longs = new ArrayList<>();
        for (M checkedItem : checkedItems) {
            longs.add(getIdFromItem(checkedItem));
        }
        listAdapter.setSelectedItems(longs);
        showActionMode();
    }

    /**
     * Animates only when pos exceeds lastPosition. Either way, the drop-down is hidden at once and
     * lastPosition returns to -1.
     */
    protected void setAnimationDown(View view, int pos) {
        if (pos > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(Beauty.getAppContext(), R.anim.side_down);
            view.startAnimation(animation);
            lastPosition = pos;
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

    /**
     * Maps each selected id back to an item, looking first in checkedItems and then in items, so a
     * selection outside the current search results is still found. An id present in neither list
     * adds null.
     */
    private ArrayList<M> createCheckedItems() {
        ArrayList<Long> ids = listAdapter.getSelectedItems();
        ArrayList<M> items = new ArrayList<>();

        for (long id : ids) {
            M item = getCheckedItemById(id);
            if (item == null) {
                item = findItemByID(id);
            }
            items.add(item);
        }

        return items;
    }

    private M getCheckedItemById(long id) {
        for (M checkedItem : checkedItems) {
            if (getIdFromItem(checkedItem) == id) {
                return checkedItem;
            }
        }
        return null;
    }

    protected M findItemByID(long id) {
        for (M item : items) {
            if (getIdFromItem(item) == id) {
                return item;
            }
        }
        return null;
    }

    protected void showActionMode() {
        // Starts at most one mode: an existing actionMode or an empty selection skips this.
        if (actionMode == null && listAdapter.getSelectedItems().size() > 0) {
            actionMode = getContext().getToolbar().startActionMode(this);
            invalidateTitle();
            actionMode.invalidate();
        }
    }

    protected void hideSearchView() {
        fragmentView.findViewById(R.id.search_area).setVisibility(View.GONE);
    }

    protected void invalidateTitle() {
        if (title != null) {
            title.setText(generateCount());
        }
    }

    private SpannableString generateCount() {
        // The string resource takes the selected count as its argument (3 selected gives the text
        // formatted with "3"), and the whole text is then coloured white.
        SpannableString title = new SpannableString(Beauty.getStr(getActionTitleId(), String.valueOf(listAdapter.getSelectedCount())));
        title.setSpan(new ForegroundColorSpan(Beauty.getClr(R.color.white)), 0, title.length(), 0);
        return title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Not every layout has a retry button, so the listener is attached only when one is found.
        if (fragmentView.findViewById(R.id.retry_button) != null) {
            fragmentView.findViewById(R.id.retry_button).setOnClickListener(this);
        }
        actionClicked = false;
        if (getArguments() != null) {
            chooseMode = getArguments().getInt("mode");
        }
        dropDownView = fragmentView.findViewById(R.id.drop_down_area);

        messageView = fragmentView.findViewById(R.id.message_text);
        message = fragmentView.findViewById(R.id.message);
        darkBackground = fragmentView.findViewById(R.id.dark_layout);
        darkBackground.setOnClickListener(this);

        RecyclerView list = fragmentView.findViewById(R.id.action_list_content);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(dropDownAdapter);

        ImageView imageView = fragmentView.findViewById(R.id.hint_image);
        imageView.setImageResource(getHintImage());

        setupSearchView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dark_layout) {
            goneView();
        }
        if (v.getId() == R.id.action_next) {
            onNextClick(v);
        }
        // Hides the error view and reloads through the subclass query.
        if (v.getId() == R.id.retry_button) {
            fragmentView.findViewById(R.id.error_view).setVisibility(View.GONE);
            executeQuery();
        }
    }

    private void goneView() {
        // A tap on the dark background closes the drop-down only when it is visible.
        if (dropDownView.isShown()) {
            setAnimationDown(dropDownView, listAdapter.getSelectedCount());
            setAnimationBackgroundOut(darkBackground, listAdapter.getSelectedCount());
            setAnimationRotate(spinnerImage, listAdapter.getSelectedCount());
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    private void setupSearchView() {
        searchView = fragmentView.findViewById(R.id.search_view);
        if (searchView == null) {
            return;
        }
        searchView.setOnQueryTextListener(this);
        // setIconified(false) expands the field, and clearFocus then drops focus so the field is
        // not focused when the screen opens.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setIconifiedByDefault(false);
        // These are appcompat's inner SearchView parts; all three get the card colour so no other
        // background shows through.
        searchView.findViewById(androidx.appcompat.R.id.search_bar).setBackgroundColor(getContext().getColor(R.color.color_card));
        searchView.findViewById(androidx.appcompat.R.id.search_plate).setBackgroundColor(getContext().getColor(R.color.color_card));
        searchView.findViewById(androidx.appcompat.R.id.search_edit_frame).setBackgroundColor(getContext().getColor(R.color.color_card));

        TextView searchText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchView.setQueryHint(Beauty.getStr(R.string.search));
        searchText.setHintTextColor(getContext().getColor(R.color.gray_2));

        ImageView magIcon = searchView.findViewById(R.id.search_mag_icon);
        magIcon.setVisibility(View.VISIBLE);
        magIcon.setImageDrawable(Beauty.getDrwbl(R.drawable.ic_search_grey));
    }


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
        // Closing the search runs the filter with an empty query.
        onTextChange("");
        return true;
    }

    /**
     * Rebuilds searchedItems from items on every query, so earlier results never carry over. Items
     * whose title is null are skipped and never appear. Both title and query pass through
     * FormatUtils.toLowerCase before the contains check. An empty result shows the nothing-found
     * message.
     */
    protected void onTextChange(String text) {
        searchedItems = new ArrayList<>();
        for (M item : items) {
            if (getTitleFromItem(item) == null) {
                continue;
            }

            if (FormatUtils.toLowerCase(getTitleFromItem(item)).contains(FormatUtils.toLowerCase(text))) {
                searchedItems.add(item);
            }
        }
        listAdapter.setAll(searchedItems);
        setupMessage(searchedItems, R.string.nothing_is_founded);
    }

    /**
     * type is a string resource id, shown when the list is empty; otherwise the message view is
     * hidden.
     */
    protected void setupMessage(ArrayList<M> list, int type) {
        if (list.isEmpty()) {
            messageView.setVisibility(View.VISIBLE);
            message.setText(type);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys here must match those read in restore; the adapter's selection is stored through
        // its own saveState.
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
     * Each list is replaced by what the bundle holds, which is null for a missing key;
     * readSelection checks checkedItems for null. listAdapter must already exist, so this has to
     * run after onCreate.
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

    protected void setAnimationBackground(View view, int pos) {
        if (pos > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(Beauty.getAppContext(), R.anim.fadein);
            view.startAnimation(animation);
            lastPosition = pos;
        }
        lastPosition = -1;
    }

    protected void setAnimationBackgroundOut(View view, int pos) {
        if (pos > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(Beauty.getAppContext(), R.anim.fadeout);
            view.startAnimation(animation);
            lastPosition = pos;
        }
        darkBackground.setVisibility(View.INVISIBLE);
        lastPosition = -1;
    }

    /**
     * The adapter toggles first, and checkedItems is then rebuilt from the new ids so the
     * drop-down matches. Reaching 0 with closeActionModeWhenEmpty finishes the mode; otherwise the
     * count title and menu are refreshed. actionMode is used directly, so a mode must be active.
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

    protected void setAnimationRotate(View view, int pos) {
        if (pos > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(Beauty.getAppContext(), R.anim.rotate);
            view.startAnimation(animation);
            lastPosition = pos;
        }
        lastPosition = -1;
    }

    protected void setAnimationRotateIn(View view, int pos) {
        if (pos > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(Beauty.getAppContext(), R.anim.rotate_in);
            view.startAnimation(animation);
            lastPosition = pos;
        }
        lastPosition = -1;
    }

    protected void setAnimationUp(View view, int pos) {
        if (pos > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
            view.startAnimation(animation);
            lastPosition = pos;
        }
        lastPosition = -1;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.action_mode_services, null);
        mode.setCustomView(view);
        // A new mode re-enables the destroy hook after an earlier pause or destroyManually turned
        // it off.
        performDestroyCallback = true;

        title = view.findViewById(R.id.title_action);
        TextView actionNext = view.findViewById(R.id.action_next);
        actionNext.setText(getActionButtonText());
        spinnerImage = view.findViewById(R.id.image_selected);
        // Placeholder until invalidateTitle writes the count, which showActionMode does right
        // after startActionMode.
        title.setText(Beauty.getStr(R.string.services_selected));

        view.setOnClickListener(createActionModeClick());
        // action_next clicks go through onClick, which calls the subclass onNextClick.
        actionNext.setOnClickListener(this);

        return true;
    }

    /**
     * A tap on the action mode bar toggles the drop-down. If it is shown, it is refilled and then
     * animated out and hidden; if it is hidden, it is shown with the checked items. Either way
     * actionClicked is set, so a later close does not pop the screen.
     */
    private View.OnClickListener createActionModeClick() {
        return v -> {
            actionClicked = true;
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

    protected void onCreateDropDown(int pos) {
        dropDownView.setVisibility(View.VISIBLE);
        darkBackground.setVisibility(View.VISIBLE);
        // The drop-down lists checkedItems in selection order, which createDropDownClick relies
        // on.
        dropDownAdapter.setItems(checkedItems);
        setAnimationBackground(darkBackground, pos);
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
        return (view, position) -> {
            if (position < 0) return;
            // The row position indexes the adapter's selected ids, which works because
            // checkedItems was built in that order; removing row 1 of ids [5, 9, 12] toggles id 9.
            // The toggle runs before deleteItem, so checkedItems is rebuilt and the mode may
            // finish when this was the last item.
            long id = (long) listAdapter.getSelectedItems().get(position);
            toggleSelection(id);
            getDropDownAdapter().deleteItem(position);
            onDropDownDelete(id, position);
        };
    }

    protected void onDropDownDelete(long id, int position) {
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Closes a visible drop-down first, then clears the selection and drops the mode reference
        // so showActionMode can start a new one.
        if (dropDownView.isShown()) {
            setAnimationDown(dropDownView, listAdapter.getSelectedCount());
            setAnimationBackgroundOut(darkBackground, listAdapter.getSelectedCount());
        }
        listAdapter.clearSelection();
        actionMode = null;
        // A close not caused by a bar tap or a pause, while the fragment is not being removed,
        // leaves the screen through popBackStack.
        if ((!actionClicked) && (!isRemoving())) {
            popBackStack();
        }
        actionClicked = false;
        if (performDestroyCallback) {
            onDestroyActionMode();
        }
    }

    /**
     * Clears performDestroyCallback before finishing, so this close skips the
     * onDestroyActionMode() hook; the back-stack pop still depends on actionClicked. The selection
     * is cleared even when no mode is open.
     */
    protected void destroyManually() {
        performDestroyCallback = false;
        if (actionMode != null) {
            actionMode.finish();
        }
        listAdapter.clearSelection();
    }

    protected void enableDestroySelectionOnPause() {
        destroyDisabled = false;
    }

    protected void disableDestroySelectionOnPause() {
        destroyDisabled = true;
    }

    /**
     * Subclass hook, run after the action mode ends unless the close came from onPause or
     * destroyManually.
     */
    public void onDestroyActionMode() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchView != null) {
            searchView.clearFocus();
        }
        // Disables the hook for this close. When destroyDisabled is false, actionClicked is set
        // first so finishing the mode does not pop the back stack.
        performDestroyCallback = false;
        if (actionMode != null) {
            if (!destroyDisabled) {
                actionClicked = true;
                actionMode.finish();
            }
        }
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends any open action mode as the fragment is destroyed; performDestroyCallback at that
        // point decides whether the hook runs.
        finishActionMode();
    }
}
