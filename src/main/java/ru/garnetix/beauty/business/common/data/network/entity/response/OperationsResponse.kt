/*
 * Carries a server reply made of a list of operation records plus a count, and lets that payload
 * be passed through an Android Parcel. OperationsData writes the list size, then each Operation's
 * fields inline in a fixed order, then the count. Its CREATOR reads the same sequence back and
 * hands each item to Operation.CREATOR. Operation also builds display strings from its raw fields:
 * a title that falls back on the sum type, a comma-separated list of articles and a combined date
 * and time.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data

class OperationsResponse(
        error: ApiError,
        response: OperationsData
) : BaseObjectResponse<OperationsResponse.OperationsData>(error, response) {

    class OperationsData(

            @SerializedName("list")
            var operations: List<Operation>,

            @SerializedName("count")
            var count: Int

    ) : Data() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OperationsData> = object : Parcelable.Creator<OperationsData> {
                override fun createFromParcel(parcel: Parcel): OperationsData {
                    val list: MutableList<Operation> = mutableListOf()
                    // The size is read first because writeToParcel writes it first, and it tells
                    // the loop how many Operation blocks follow.
                    val size = parcel.readInt()

                    for(x in 0 until size) {
                        list.add(Operation.CREATOR.createFromParcel(parcel))
                    }
                    // The count is read only after every item, because writeToParcel writes it
                    // last; reading it earlier would shift every field that follows.
                    return OperationsData(list, parcel.readInt())
                }

                override fun newArray(size: Int): Array<OperationsData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(operations.size)
            // Each item writes itself directly, with no class name before it, so the reader must
            // call Operation.CREATOR rather than readParcelable.
            operations.forEach { o -> o.writeToParcel(dest, flags) }
            dest.writeInt(count)
        }

    }

    class Operation(

            @SerializedName("document_id")
            var id: Int,

            @SerializedName("name")
            var name: String?,

            @SerializedName("articles")
            var articles: List<String>,

            @SerializedName("article_type")
            var articleType: String?,

            @SerializedName("cashbox")
            var cashBox: String,

            @SerializedName("time")
            var time: String,

            @SerializedName("sum")
            val sum: Double,

            @SerializedName("sum_type")
            var type: String,

            @SerializedName("comments")
            var comment: String,

            @SerializedName("date")
            var date: String

    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Operation> {
                override fun createFromParcel(parcel: Parcel): Operation {
                    // Arguments are read in exactly the order writeToParcel writes them. Adding,
                    // removing or reordering a field means changing both methods together.
                    return Operation(
                            parcel.readInt(),
                            parcel.readString(),
                            parcel.createStringArrayList()!!,
                            parcel.readString(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readDouble(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Operation?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * These are the sum_type values that getTitle tells apart.
             */
            const val DEBT = "debt"
            const val CRED = "cred"
            const val MOVE = "move"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(name)
            dest.writeStringList(articles)
            dest.writeString(articleType)
            dest.writeString(cashBox)
            dest.writeString(time)
            dest.writeDouble(sum)
            dest.writeString(type)
            dest.writeString(comment)
            dest.writeString(date)

        }

        /**
         * A non-null name always wins. Otherwise "debt" gives profit_title and "cred" gives
         * charge. "move", and any other type, gives title_move.
         */
        fun getTitle(): String {
            return name ?: when(type) {
                DEBT -> App.getStr(R.string.profit_title)
                CRED -> App.getStr(R.string.charge)
                else -> App.getStr(R.string.title_move)
            }
        }

        /**
         * List.toString renders ["a", "b"] as "[a, b]", and stripping the brackets leaves "a, b".
         * An empty list gives "". Any bracket inside an article name is removed as well.
         */
        fun getArticlesString(): String {
            return articles
                    .toString()
                    .replace("[", "")
                    .replace("]", "")
        }

        /**
         * The result is the date text, one space, then the time text, exactly as received.
         */
        fun getDateTime(): String {
            return "$date $time"
        }

        /**
         * This is true only when articleType equals "rest"; a null articleType gives false.
         */
        val residue: Boolean
            get() = articleType == "rest"
    }
}
