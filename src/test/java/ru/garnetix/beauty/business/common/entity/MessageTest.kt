/*
 * Writes a Message into a Parcel and reads it back through its Parcelable creator, checking that
 * the added value and the file list survive the round trip.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A chat message as the chat screens pass it on and keep it in their saved state. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {

    @Test
    fun aMessageReadBackFromAParcelKeepsItsDateAndFiles() {
        val message = Message().apply {
            added = 1_700_000_000
            files = arrayListOf(ServerFile(id = 7, type = "file", link = "https://example.org/files/7", name = "price", extension = "pdf", size = 1536.0))
        }
        val parcel = Parcel.obtain()
        message.writeToParcel(parcel, 0)
        // The read must start at the beginning; after writing, the position is at the end of the
        // data.
        parcel.setDataPosition(0)
        val restored = Message.createFromParcel(parcel)
        // Returns the parcel to the pool once reading is done.
        parcel.recycle()
        assertEquals(1_700_000_000L, restored.added)
        // fileName joins name and extension: "price" and "pdf" give "price.pdf".
        assertEquals(listOf("price.pdf"), restored.files?.map { it.fileName })
    }
}
