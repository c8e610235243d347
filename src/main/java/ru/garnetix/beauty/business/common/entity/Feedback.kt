/*
 * Feedback record with its rating, comment, selectable options and rated users, read from JSON
 * through Gson names and passed between Android components as a Parcelable. Each class writes its
 * fields in a fixed order and its CREATOR reads them back in that same order; lists are stored as
 * a count followed by each element. Changing a field means changing writer and reader together, or
 * every later value is read from the wrong position.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Feedback(
    @SerializedName("id")
    val id: String,

    @SerializedName("rating")
    val rating: Int = 0,

    @SerializedName("comment")
    val comment: String? = null,

    @SerializedName("options")
    val options: List<Option>,

    @SerializedName("users")
    val users: List<User>,

    @SerializedName("updated_at")
    val updated: String? = null,

    @SerializedName("created_at")
    val created: String? = null
) : Parcelable {

    /**
     * Rating values attached to an option, stored in a parcel as a count followed by each value.
     */
    class Filters(
        @SerializedName("rating")
        val rating: List<Int>
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(rating.size)
            rating.forEach {
                parcel.writeInt(it)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Filters> {
            override fun createFromParcel(parcel: Parcel): Filters {
                // The count read first sizes the list and tells how many ints follow; a count of 0
                // gives an empty list.
                val size = parcel.readInt()
                val list = ArrayList<Int>(size)
                repeat(size) {
                    list.add(parcel.readInt())
                }

                return Filters(
                    rating = list,
                )
            }

            override fun newArray(size: Int): Array<Filters?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Option(
        @SerializedName("id")
        val id: Int = 0,

        @SerializedName("label")
        val label: String? = null,

        @SerializedName("checked")
        var checked: Boolean = false,

        @SerializedName("filters")
        var filters: Filters? = null
    ) : Parcelable {
        /**
         * checked is stored as 1 or 0, and a 0/1 flag marks whether filters follow; with the flag
         * set, the Filters values come right after, e.g. id, label, 1, 1, count 2, 4, 5.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(label)
            parcel.writeInt(if (checked) 1 else 0)
            if (filters == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                filters?.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Option> {
            /**
             * Named arguments are evaluated in the order written, which matches the write order,
             * so the reads stay aligned.
             */
            override fun createFromParcel(parcel: Parcel): Option {
                return Option(
                    id = parcel.readInt(),
                    label = parcel.readString(),
                    checked = parcel.readInt() != 0,
                    filters = if (parcel.readInt() != 0) {
                        // Reads the Filters body directly, as the writer put no type header before
                        // it.
                        Filters.createFromParcel(parcel)
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }
    }

    class User(
        @SerializedName("id")
        val id: Int = 0,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("icon")
        val icon: String? = null,

        @SerializedName("rating")
        var rating: Int = 0
    ) : Parcelable {
        /**
         * Writes id, name, icon and rating; createFromParcel below reads the same four in this
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(icon)
            parcel.writeInt(rating)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                return User(
                    id = parcel.readInt(),
                    name = parcel.readString(),
                    icon = parcel.readString(),
                    rating = parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Options and users each get a count before their elements so the reader knows how many nested
     * records to read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(rating)
        parcel.writeString(comment)
        parcel.writeInt(options.size)
        options.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(users.size)
        users.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(updated)
        parcel.writeString(created)
    }

    /**
     * Returns 0 as no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Feedback> {
        override fun createFromParcel(parcel: Parcel): Feedback {
            // readString returns a nullable String; id is non-null on the writing side, so the !!
            // below expects it present.
            val id = parcel.readString()
            val rating = parcel.readInt()
            val comment = parcel.readString()

            val optionSize = parcel.readInt()
            val options = ArrayList<Option>(optionSize)
            repeat(optionSize) {
                options.add(Option.CREATOR.createFromParcel(parcel))
            }

            val userSize = parcel.readInt()
            val users = ArrayList<User>(userSize)
            repeat(userSize) {
                users.add(User.CREATOR.createFromParcel(parcel))
            }

            val updated = parcel.readString()
            val created = parcel.readString()

            return Feedback(
                id = id!!,
                rating = rating,
                comment = comment,
                options = options,
                users = users,
                updated = updated,
                created = created
            )
        }

        override fun newArray(size: Int): Array<Feedback?> {
            return arrayOfNulls(size)
        }
    }
}
