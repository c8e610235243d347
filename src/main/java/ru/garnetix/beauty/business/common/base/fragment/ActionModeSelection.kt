/*
 * Runs a list screen where the user picks items, one at a time or several, and shows the picked
 * count in a toolbar action mode. Item clicks go to the subclass through onSingleClick or
 * onMultiClick, and it is expected to call toggleSelection. That method updates the adapter's set
 * of selected ids, rebuilds checkedItems from those ids, and then either finishes the action mode
 * or refreshes its title. Tapping the action mode's view opens a drop-down of checkedItems, where
 * a tap deselects that row. Search filters items into searchedItems. The flags actionClicked,
 * performDestroyCallback and destroyDisabled decide what happens when the mode ends: whether the
 * back stack is popped, and whether the selection is cleared.
 */
package ru.garnetix.beauty.business.common.base.fragment

import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.adapter.DropDownAdapter
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.FormatUtils

/**
 * The fragment is its own ActionMode.Callback, since it passes itself to startActionMode, and its
 * own query listener for the search view. M must be Parcelable so that items, checkedItems and
 * searchedItems can be put into the saved-state Bundle.
 */
abstract class ActionModeSelection<M : Parcelable, A : RecyclerArrayAdapter<M, *>, D : DropDownAdapter<M>> : BaseAppFragment(), ActionMode.Callback, SearchView.OnQueryTextListener {

    /**
     * Holds the selection as ids, read through selectedItems and selectedCount. checkedItems is
     * the matching list of models, rebuilt from those ids after each toggle.
     */
    var listAdapter: A? = null
    protected var actionMode: ActionMode? = null
    protected var fragmentView: View? = null
    var dropDownAdapter: D? = null
    /**
     * False - закрываем action mode в onPause. True - оставляем action mode открытым
     */
    private var destroyDisabled: Boolean = false
    private var dropDownView: View? = null
    protected var darkBackground: LinearLayout? = null
    private var messageView: View? = null
    /**
     * When true, the next onDestroyActionMode does not pop the back stack. It is reset to false
     * after every destroy. readSelection, the tap on the action mode view and onPause set it.
     */
    protected var actionClicked: Boolean = false
    /**
     * Gates the clearing of the adapter selection and the subclass onDestroyActionMode hook when
     * the mode is destroyed.
     */
    private var performDestroyCallback = true
    /**
     * Compared with the count passed to the animation helpers, and each helper sets it back to -1
     * at the end. So any count of 0 or more animates, for example 3 > -1. It is saved under
     * "project_clicked".
     */
    protected var lastPosition = -1
    private var searchView: SearchView? = null
    private var message: TextView? = null
    protected var title: TextView? = null
    protected var spinnerImage: ImageView? = null

    /**
     * items is the full list used for search and for id lookup. searchedItems is the filtered
     * subset last sent to the adapter.
     */
    protected var items = ArrayList<M>()
    var checkedItems: ArrayList<M> = ArrayList()
    protected var searchedItems = ArrayList<M>()
    /**
     * Any value other than SINGLE_MODE, 0 included, makes item clicks go to onMultiClick.
     */
    protected var chooseMode = MULTIPLE_MODE
    /**
     * When false, deselecting the last item keeps the action mode open and its title shows a count
     * of zero.
     */
    private var closeActionModeWhenEmpty = true

    /**
     * Re-reads the mode on every resume, overriding a value from restore. Without arguments it
     * falls back to SINGLE_MODE. With arguments lacking "mode", getInt gives 0, which the item
     * click treats as multiple choice. The destroy callback is armed again, for a mode that stayed
     * open over the pause.
     */
    override fun onResume() {
        super.onResume()
        chooseMode = arguments?.getInt("mode") ?: SINGLE_MODE
        performDestroyCallback = true
    }

    override fun onCreate(save: Bundle?) {
        super.onCreate(save)
        listAdapter = onCreateAdapter(createItemClick())
        dropDownAdapter = onCreateDropDownAdapter(createDropDownClick())
    }

    protected fun setCloseActionModeWhenEmpty(state: Boolean) {
        closeActionModeWhenEmpty = state
    }

    /**
     * Pushes checkedItems back into the adapter as ids and opens the action mode, for example
     * after restore. An empty list returns early and leaves the adapter's selection untouched.
     * actionClicked becomes true if there is at least one item, so a later destroy of this mode
     * will not pop the back stack.
     */
    protected fun readSelection() {
        val selectedItems = checkedItems
        if (selectedItems.isEmpty()) {
            return
        }
        val ids = ArrayList<Long>()
        for (item in selectedItems) {
            ids.add(getIdFromItem(item))
            actionClicked = true
        }

        listAdapter?.selectedItems = ids
        showActionMode()
    }

    abstract fun getActionButtonText(): String

    protected abstract fun executeQuery()

    protected abstract fun onNextClick(v: View)

    protected abstract fun getActionTitleId(): Int

    /**
     * Starts the side_down animation on the given view, then at once makes dropDownView invisible,
     * whatever view was passed in.
     */
    protected fun setAnimationDown(viewToAnimate: View?, position: Int) {
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(App.appContext, R.anim.side_down)
            viewToAnimate?.startAnimation(animation)
            lastPosition = position
        }
        dropDownView?.visibility = View.INVISIBLE
        lastPosition = -1
    }

    protected abstract fun getIdFromItem(item: M): Long

    protected abstract fun getTitleFromItem(item: M): String?

    fun isChoosing(): Boolean {
        return chooseMode == MULTIPLE_MODE
    }

    protected abstract fun getHintImage(): Int

    protected abstract fun onSingleClick(view: View, position: Int)

    protected abstract fun onMultiClick(view: View, position: Int)

    protected abstract fun onCreateAdapter(simpleListener: SimpleItemClickListener): A

    /**
     * chooseMode is read at click time, so a mode changed later by onResume, onViewCreated or
     * restore takes effect on the next click.
     */
    private fun createItemClick(): SimpleItemClickListener {
        return SimpleItemClickListener { view, position ->
            if (chooseMode == SINGLE_MODE) {
                onSingleClick(view, position)
            } else {
                onMultiClick(view, position)
            }
        }
    }

    protected abstract fun onCreateDropDownAdapter(simpleItemClickListener: SimpleItemClickListener): D

    /**
     * Resolves each selected id to a model, in the adapter's selectedItems order. It first looks
     * in the current checkedItems, which keeps a picked model even when items no longer holds it,
     * and then falls back to items. An id found in neither list is dropped, so the result can be
     * shorter than the selection.
     */
    private fun createCheckedItems(): ArrayList<M> {
        val items = ArrayList<M>()
        val selectedItems = listAdapter?.selectedItems
        if (selectedItems != null) {
            for (selectedId in selectedItems) {
                val checked = selectedId.toLong()
                var item = getCheckedItemById(checked)
                if (item == null) {
                    item = findItemByID(checked)
                }
                if (item != null) {
                    items.add(item)
                }
            }
        }
        return items
    }

    private fun getCheckedItemById(id: Long): M? {
        for (item in checkedItems) {
            if (getIdFromItem(item) == id) {
                return item
            }
        }
        return null
    }

    /**
     * Linear scan that returns the first item with a matching id, or null when none matches.
     */
    protected fun findItemByID(id: Long): M? {
        for (item in items) {
            if (getIdFromItem(item) == id) {
                return item
            }
        }
        return null
    }

    /**
     * Starts the mode only when none is open and at least one id is selected. If the context is
     * not a BaseActivity with a toolbar, actionMode stays null. invalidateTitle replaces the
     * placeholder title that onCreateActionMode sets with the real count.
     */
    protected fun showActionMode() {
        if (actionMode == null) {
            val size = listAdapter?.selectedItems?.size ?: 0
            if (size > 0) {
                actionMode = (context as? BaseActivity)?.toolbar?.startActionMode(this)
                invalidateTitle()
                actionMode?.invalidate()
            }
        }
    }

    protected fun hideSearchView() {
        fragmentView?.findViewById<View>(R.id.search_area)?.visibility = View.GONE
    }

    protected fun invalidateTitle() {
        title?.text = generateCount()
    }

    /**
     * Puts selectedCount into the action title string resource and colors the whole text white.
     */
    private fun generateCount(): SpannableString {
        val format = App.getStr(getActionTitleId(), listAdapter?.selectedCount.toString())
        val spannable = SpannableString(format)
        val color = App.getClr(R.color.white)
        spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, 0)
        return spannable
    }

    /**
     * Uses an inflated custom view instead of menu items: a title, a done button whose text comes
     * from the subclass, and a spinner arrow. It sets performDestroyCallback again, so a mode
     * restarted after onPause clears the selection normally when it ends. Returning true lets the
     * mode start.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        val inflater = LayoutInflater.from(context)
        val customView = inflater.inflate(R.layout.action_mode_services, null)
        mode.customView = customView
        performDestroyCallback = true
        title = customView.findViewById(R.id.title_action)
        val doneTap = customView.findViewById<TextView>(R.id.action_next)
        doneTap.text = getActionButtonText()
        spinnerImage = customView.findViewById(R.id.image_selected)
        title?.text = App.getStr(R.string.services_selected)

        customView.setOnClickListener(createActionModeClick())

        doneTap.setOnClickListener { v -> onNextClick(v) }

        return true
    }

    /**
     * Toggles the drop-down. If it is showing, it is refilled, then slid and faded out, which
     * hides both views, and the arrow rotates back. Otherwise it opens with the rotate_in arrow.
     * Setting actionClicked keeps a destroy that follows from popping the back stack.
     */
    private fun createActionModeClick(): View.OnClickListener{
        return View.OnClickListener {
            actionClicked = true
            if (dropDownView?.isShown == true) {
                onCreateDropDown(listAdapter?.selectedCount ?: 0)
                setAnimationDown(dropDownView, listAdapter?.selectedCount ?: 0)
                setAnimationBackgroundOut(darkBackground, listAdapter?.selectedCount ?: 0)
                setAnimationRotate(spinnerImage, listAdapter?.selectedCount ?: 0)
            } else {
                onCreateDropDown(listAdapter?.selectedCount ?: 0)
                setAnimationRotateIn(spinnerImage, listAdapter?.selectedCount ?: 0)
            }
        }
    }

    /**
     * Makes the list of checked models and the dim background visible. pos only feeds the fade-in
     * check.
     */
    protected fun onCreateDropDown(pos: Int) {
        dropDownView?.visibility = View.VISIBLE
        darkBackground?.visibility = View.VISIBLE
        dropDownAdapter?.setItems(checkedItems)
        setAnimationBackground(darkBackground, pos)
    }

    /**
     * A drop-down row index is used as an index into the adapter's selectedItems. This relies on
     * checkedItems having been built in that same order with every id resolved. For example, with
     * ids [7, 12], tapping row 1 deselects 12. Negative positions are ignored. toggleSelection
     * runs first and may finish the mode, then the row is removed, then the subclass hook is
     * called.
     */
    private fun createDropDownClick(): SimpleItemClickListener{
        return SimpleItemClickListener { _, position ->
            if (position < 0) {
                return@SimpleItemClickListener
            }
            val id = (listAdapter?.selectedItems ?: ArrayList()
                )[position].toLong()
            toggleSelection(id)
            dropDownAdapter?.deleteItem(position)
            onDropDownDelete(id, position)
        }
    }

    /**
     * Called after a drop-down tap has deselected the item and removed its row.
     */
    protected open fun onDropDownDelete(itemId: Long, position: Int) {
        // need override by child if need
    }

    /**
     * Every lookup here goes through fragmentView, not v, so the subclass must assign fragmentView
     * before calling super. Otherwise nothing is found and nothing is bound. The drop-down list
     * uses the adapter created in onCreate.
     */
    override fun onViewCreated(v: View, save: Bundle?) {
        super.onViewCreated(v, save)

        // The retry button hides the error view and runs the subclass query again.
        fragmentView?.findViewById<View>(R.id.retry_button)?.setOnClickListener {
            fragmentView?.findViewById<View>(R.id.error_view)?.visibility = View.GONE
            executeQuery()
        }

        actionClicked = false
        chooseMode = arguments?.getInt("mode") ?: SINGLE_MODE

        dropDownView = fragmentView?.findViewById(R.id.drop_down_area)
        messageView = fragmentView?.findViewById(R.id.message_text)
        message = fragmentView?.findViewById(R.id.message)
        darkBackground = fragmentView?.findViewById(R.id.dark_layout)
        // Tapping the dim background closes the drop-down when it is open, like the second tap on
        // the action mode view.
        darkBackground?.setOnClickListener {
            if (dropDownView?.isShown == true) {
                setAnimationDown(dropDownView, listAdapter?.selectedCount ?: 0)
                setAnimationBackgroundOut(darkBackground, listAdapter?.selectedCount ?: 0)
                setAnimationRotate(spinnerImage, listAdapter?.selectedCount ?: 0)
            }
        }
        val list = fragmentView?.findViewById<RecyclerView>(R.id.action_list_content)
        list?.layoutManager = LinearLayoutManager(context)
        list?.adapter = dropDownAdapter

        fragmentView?.findViewById<ImageView>(R.id.hint_image)?.setImageResource(getHintImage())

        setupSearchView(v)
    }

    /**
     * Keeps the search view expanded but unfocused. It paints the inner AppCompat bar, plate and
     * edit frame with color_card, then sets the hint text, the hint color and the magnifier icon.
     */
    private fun setupSearchView(view: View) {
        searchView = fragmentView?.findViewById(R.id.search_view)
        searchView?.setOnQueryTextListener(this)
        searchView?.isIconified = false
        searchView?.clearFocus()
        searchView?.setIconifiedByDefault(false)

        val searchBar = searchView?.findViewById<View>(androidx.appcompat.R.id.search_bar)
        searchBar?.setBackgroundColor(view.getClr(R.color.color_card))
        val searchPlate = searchView?.findViewById<View>(androidx.appcompat.R.id.search_plate)
        searchPlate?.setBackgroundColor(view.getClr(R.color.color_card))
        val editFrame = searchView?.findViewById<View>(androidx.appcompat.R.id.search_edit_frame)
        editFrame?.setBackgroundColor(view.getClr(R.color.color_card))

        val searchInput = searchView?.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)

        val string = App.getStr(R.string.search)
        searchView?.queryHint = string
        searchInput?.setHintTextColor(view.getClr(R.color.gray_2))

        val icon = searchView?.findViewById<ImageView>(R.id.search_mag_icon)
        icon?.visibility = View.VISIBLE
        icon?.setImageDrawable(App.getDrwbl(R.drawable.ic_search_grey))
    }

    /**
     * Both text changes and submits go to onTextChange, and returning true marks the event as
     * handled.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        onTextChange(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        onTextChange(query)
        return true
    }

    /**
     * Matches titles case-insensitively by substring through FormatUtils.toLowerCase. For example,
     * "ab" matches "Cabin". Empty text keeps every item that has a title, and items with a null
     * title never match. searchedItems is replaced with a new list, and an empty result shows
     * nothing_is_founded.
     */
    protected open fun onTextChange(text: String) {
        searchedItems = ArrayList()
        for (item in items) {
            val title = getTitleFromItem(item)
            if (title != null
                && FormatUtils.toLowerCase(title).contains(
                    FormatUtils.toLowerCase(
                        text
                    )
                )
            ) {
                searchedItems.add(item)
            }
        }
        listAdapter?.setAll(searchedItems)
        setupMessage(searchedItems, R.string.nothing_is_founded)
    }

    /**
     * Shows the message area with the given string when the list is empty and hides it otherwise.
     */
    protected fun setupMessage(list: ArrayList<M>, stringID: Int) {
        if (list.isEmpty()) {
            messageView?.visibility = View.VISIBLE
            message?.setText(stringID)
        } else {
            messageView?.visibility = View.GONE
        }
    }

    /**
     * Writes the keys that restore reads back, together with the adapter's own state. Nothing in
     * this class calls restore, so a subclass has to call it with the saved Bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        listAdapter?.saveState(outState)
        outState.putParcelableArrayList("searched", searchedItems)
        outState.putParcelableArrayList("items", items)
        outState.putParcelableArrayList("checked", checkedItems)
        outState.putInt("mode", chooseMode)
        outState.putBoolean("action_clicked", actionClicked)
        outState.putBoolean("disable_destroy", destroyDisabled)
        outState.putInt("project_clicked", lastPosition)
        outState.putBoolean("destroy", performDestroyCallback)
    }

    /**
     * Missing lists become empty. Missing ints and booleans read as 0 and false, so a missing
     * "mode" makes clicks multiple choice. The action mode is not reopened here; readSelection can
     * do that from the restored checkedItems.
     */
    protected open fun restore(savedState: Bundle) {
        searchedItems =  savedState.getParcelableArrayList("searched") ?: ArrayList<M>()
        items =  savedState.getParcelableArrayList("items") ?: ArrayList<M>()
        checkedItems =  savedState.getParcelableArrayList("checked") ?: ArrayList<M>()
        listAdapter?.restore(savedState)
        chooseMode = savedState.getInt("mode")
        actionClicked = savedState.getBoolean("action_clicked")
        destroyDisabled = savedState.getBoolean("disable_destroy")
        lastPosition = savedState.getInt("project_clicked")
        performDestroyCallback = savedState.getBoolean("destroy")
    }

    /**
     * Fades the view in when the count passes the lastPosition check, then sets lastPosition back
     * to -1.
     */
    protected fun setAnimationBackground(viewToAnimate: View?, position: Int) {
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(
                App.appContext, R.anim.fadein
            )
            viewToAnimate?.startAnimation(animation)
            lastPosition = position
        }
        lastPosition = -1
    }

    /**
     * Starts the fade-out, then at once makes darkBackground invisible, whatever view was passed
     * in.
     */
    protected fun setAnimationBackgroundOut(viewToAnimate: View?, position: Int) {
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(App.appContext, R.anim.fadeout)
            viewToAnimate?.startAnimation(animation)
            lastPosition = position
        }
        darkBackground?.visibility = View.INVISIBLE
        lastPosition = -1
    }

    /**
     * The mode has no menu items. Its actions are handled by the listeners on the custom view.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return false
    }

    /**
     * The argument is an item id passed on to the adapter, not a list position. The count is read
     * before checkedItems is rebuilt. A count of 0 finishes the mode when closeActionModeWhenEmpty
     * is set. A null count, meaning there is no adapter, falls through to refreshing the title.
     */
    protected fun toggleSelection(position: Long) {
        listAdapter?.toggleSelection(position)
        val count = listAdapter?.selectedCount
        checkedItems = createCheckedItems()
        if (count == 0 && closeActionModeWhenEmpty) {
            actionMode?.finish()
        } else {
            invalidateTitle()
            actionMode?.invalidate()
        }
    }

    /**
     * Rotates the spinner arrow back when the drop-down closes.
     */
    protected fun setAnimationRotate(viewToAnimate: View?, position: Int) {
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(App.appContext, R.anim.rotate)
            viewToAnimate?.startAnimation(animation)
            lastPosition = position
        }
        lastPosition = -1
    }
    /**
     * Rotates the spinner arrow when the drop-down opens.
     */
    private fun setAnimationRotateIn(viewToAnimate: View?, position: Int) {
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(App.appContext, R.anim.rotate_in)
            viewToAnimate?.startAnimation(animation)
            lastPosition = position
        }
        lastPosition = -1
    }

    /**
     * Loads slide_up with the fragment's context, not the application context.
     */
    protected fun setAnimationUp(viewToAnimate: View, position: Int) {
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_up)
            viewToAnimate.startAnimation(animation)
            lastPosition = position
        }
        lastPosition = -1
    }

    /**
     * Returning true asks the framework to refresh the mode's menu on every invalidate.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return true
    }

    /**
     * Subclass hook. It is called only when the mode ends with performDestroyCallback still true.
     */
    open fun onDestroyActionMode() {
    }

    /**
     * Closes an open drop-down, then clears actionMode so that showActionMode can start a new one.
     * A mode closed by the user, with actionClicked false, pops the back stack unless the fragment
     * is already being removed.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        if (dropDownView?.isShown == true) {
            setAnimationDown(dropDownView, listAdapter?.selectedCount ?: 0)
            setAnimationBackgroundOut(darkBackground, listAdapter?.selectedCount ?: 0)
        }
        actionMode = null
        if (!actionClicked && !isRemoving) {
            popBackStack()
        }
        actionClicked = false
        if (performDestroyCallback) {
            listAdapter?.clearSelection()
            onDestroyActionMode()
        }
    }

    /**
     * Clearing the flag first skips the subclass hook, so the selection is cleared here directly
     * instead. The flag stays false until onResume or the next onCreateActionMode. actionClicked
     * is not set, so unless it is already true the destroy also pops the back stack.
     */
    protected fun destroyManually() {
        performDestroyCallback = false
        actionMode?.finish()
        listAdapter?.clearSelection()
    }

    /**
     * Sets destroyDisabled, which is read in onPause and saved with the state.
     */
    protected fun enableDestroySelectionOnPause() {
        destroyDisabled = false
    }

    protected fun disableDestroySelectionOnPause() {
        destroyDisabled = true
    }

    /**
     * Clearing performDestroyCallback first makes the resulting onDestroyActionMode skip
     * clearSelection and the subclass hook, so the selection survives the pause.
     * onResume sets the flag back to true, and so does onCreateActionMode when the mode restarts.
     */
    override fun onPause() {
        super.onPause()
        searchView?.clearFocus()
        performDestroyCallback = false
        if (!destroyDisabled && actionMode != null) {
            // Set before finish so that the resulting onDestroyActionMode does not pop the back
            // stack.
            actionClicked = true
            actionMode?.finish()
        }
    }

    fun finishActionMode() {
        actionMode?.finish()
    }

    /**
     * Ends a mode that stayed open because destroyDisabled was set. Since onPause has already
     * cleared performDestroyCallback, this destroy skips the subclass hook.
     */
    override fun onDestroy() {
        super.onDestroy()
        finishActionMode()
    }

    /**
     * The values read from the "mode" argument and saved under the "mode" key.
     */
    companion object {
        const val SINGLE_MODE = 1
        const val MULTIPLE_MODE = 2
    }
}
