package ru.garnetix.beauty.business.common.base.adapter

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Service

/** The drop-down of the picked services (appointments, deals, the clients' filter) and its total row. */
@RunWith(RobolectricTestRunner::class)
class DropDownServicesAdapterTest {

    /** The only service deleted: its row and the total row are both reported gone, as the list shows none. */
    @Test
    fun deletingTheOnlyServiceRemovesTheTotalRowToo() {
        val adapter = DropDownServicesAdapter(SimpleItemClickListener { _, _ -> })
        adapter.setItems(arrayListOf(Service(id = 1, title = "Стрижка")))
        var rows = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                rows -= itemCount
            }
        })
        adapter.deleteItem(0)
        assertEquals(0, adapter.itemCount)
        assertEquals(adapter.itemCount, rows)
    }
}
