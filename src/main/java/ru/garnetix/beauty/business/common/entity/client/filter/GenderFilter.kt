/*
 * Holds a gender code as a string, defaulting to "0". It maps that code to the Intent extra
 * "gender", a single "sex" request parameter, and one tag and one label, both taken from
 * Client.Gender.getGenderName. Parcelling carries no state.
 */
package ru.garnetix.beauty.business.common.entity.client.filter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Item

class GenderFilter : FilterItem() {

    var sex: String = "0"

    override fun getData() = Intent().apply {
        putExtra("gender", sex)
    }

    override fun createLabel() = App.getStr(R.string.sex)

    override fun getShortTags(): ArrayList<String> {
        val result = ArrayList<String>()
        result.add(Client.Gender.getGenderName(sex))
        return result
    }

    override fun getParams(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        // Always sent, including the default "0".
        result["sex"] = sex
        return result
    }

    override fun setData(data: Intent) {
        // When the extra is missing, the code falls back to "0", the same value as the default and
        // reset, instead of keeping the current code.
        sex = data.getStringExtra("gender") ?: "0"
    }

    override fun getLabels(): ArrayList<Item> {
        return object : ArrayList<Item>() {
            init {
                add(Item(662352342, " ", Client.Gender.getGenderName(sex)))
            }
        }
    }

    /**
     * Reported as single because it always yields exactly one tag.
     */
    override fun isSinge() = true

    override fun reset() {
        sex = "0"
    }

    override fun clone(): Any {
        return super.clone()
    }

    // Only a marker is parcelled; a restored filter starts from its defaults
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<GenderFilter> {
        override fun createFromParcel(parcel: Parcel): GenderFilter {
            // Reads back the marker so the parcel position matches what writeToParcel wrote.
            parcel.readInt()
            return GenderFilter()
        }

        override fun newArray(size: Int): Array<GenderFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenderFilter> = Creator()
    }
}
