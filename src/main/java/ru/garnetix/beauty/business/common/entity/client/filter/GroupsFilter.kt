/*
 * Holds a list of selected group ids and turns it into a string-list extra "groups", indexed
 * request parameters, and a count shown in the tag and the label. Ids arrive either from an Intent
 * or directly as a list. Parcelling carries no state.
 */
package ru.garnetix.beauty.business.common.entity.client.filter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.Item

class GroupsFilter: FilterItem() {

    var groupsIds = ArrayList<String>()

    override fun createLabel() = App.getStr(R.string.by_groups)

    override fun getData(): Intent {
        return Intent().apply {
            putExtra("groups", groupsIds)
        }
    }


    override fun setData(data: Intent) {
        // A missing extra yields an empty list rather than null.
        groupsIds = data.getStringArrayListExtra("groups") ?: ArrayList()
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up in this
     * filter.
     */
    fun setData(groups: ArrayList<String>) {
        groupsIds = groups
    }

    override fun getShortTags(): ArrayList<String> {
        val result = ArrayList<String>()
        result.add(App.getStr(R.string.groups_with_colon, groupsIds.size.toString()))
        return result
    }

    override fun getParams(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        // Each id gets its own indexed key; for example, ["7","9"] gives groups[0]=7 and
        // groups[1]=9, and an empty list gives an empty map.
        groupsIds.forEachIndexed { i, v ->
            result["groups[$i]"] = v
        }
        return result
    }

    override fun getLabels(): ArrayList<Item> {
        return object : ArrayList<Item>() {
            init {
                add(Item(512513255, null, App.getStr(R.string.checked, groupsIds.size.toString())))
            }
        }
    }

    override fun isSinge() = true

    override fun reset() {
        // Assigns a new list instead of clearing the old one, so a list passed to setData, or
        // shared with a shallow clone from super.clone, is left untouched.
        groupsIds = ArrayList()
    }

    override fun clone(): Any {
        return super.clone()
    }

    // Only a marker is parcelled; a restored filter starts from its defaults
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<GroupsFilter> {
        override fun createFromParcel(parcel: Parcel): GroupsFilter {
            parcel.readInt()
            return GroupsFilter()
        }

        override fun newArray(size: Int): Array<GroupsFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsFilter> = Creator()
    }
}
