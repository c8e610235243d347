package ru.garnetix.beauty.business.common.data.network.entity.response.filter

import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.junit.Test

/** The page of filter values as the filter screens read it from the server's answer. */
class FilterItemsResponseTest {

    @Test
    fun aPageWithoutThePagingFlagLeavesMorePagesToLoad() {
        val page = Gson().fromJson("""{"list":[{"id":"1","value":"Стрижки"}]}""", FilterItemsResponse.FilterItemsObject::class.java)
        assertTrue(page.more)
    }
}
