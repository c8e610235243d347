package ru.garnetix.beauty.business.common.base.recycler.swipe

/**
 * Keeps the open or closed state of swipeable list rows by item id, so a recycled row shows the
 * state of the item it is bound to. With setOpenOnlyOne(true), opening a row closes the others.
 */
class ViewBinderHelper {

    private val openIds = HashSet<String>()
    private val layouts = HashMap<String, SwipeRevealLayout>()
    private var openOnlyOne = false

    fun setOpenOnlyOne(openOnlyOne: Boolean) {
        this.openOnlyOne = openOnlyOne
    }

    /**
     * Binds [layout] to the item [id]: it takes that item's state at once, without animation.
     */
    fun bind(layout: SwipeRevealLayout, id: String) {
        layouts.entries.removeAll { it.value === layout }
        layouts[id] = layout
        layout.swipeListener = object : SwipeRevealLayout.SwipeListener {
            override fun onOpened(view: SwipeRevealLayout) {
                if (openOnlyOne) {
                    openIds.filter { it != id }.forEach { other -> layouts[other]?.close(true) }
                    openIds.clear()
                }
                openIds.add(id)
            }

            override fun onClosed(view: SwipeRevealLayout) {
                openIds.remove(id)
            }
        }
        if (id in openIds) layout.open(false) else layout.close(false)
    }
}
