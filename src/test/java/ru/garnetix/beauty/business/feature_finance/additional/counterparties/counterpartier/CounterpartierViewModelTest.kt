package ru.garnetix.beauty.business.feature_finance.additional.counterparties.counterpartier

import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.garnetix.beauty.business.common.entity.Client

/** The payers list of the counterparties screen and its paging. */
@RunWith(RobolectricTestRunner::class)
class CounterpartierViewModelTest {

    /** A full page and a short one: the paging gets each page's own size, so the short page ends it. */
    @Test
    fun eachPageReportsItsOwnSizeToThePaging() {
        val reported = mutableListOf<Int>()
        val model = CounterpartierViewModel()
        model.view = Proxy.newProxyInstance(CounterpartierView::class.java.classLoader, arrayOf(CounterpartierView::class.java)) { _, method, args ->
            if (method.name == "updatePaging") reported += args[0] as Int
            null
        } as CounterpartierView
        model.onReceived(ArrayList(List(20) { Client() }))
        model.onReceived(ArrayList(List(5) { Client() }))
        assertEquals(listOf(20, 5), reported)
    }
}
