/*
 * Models the finance response body that Gson fills from JSON and that Android Parcels carry
 * between components. FinanceData holds a balance plus Stats, Graph and Tables, and Graph and
 * Tables each hold a debt list and a cred list of items. Every writeToParcel writes its fields in
 * a fixed order, and the matching CREATOR reads them back in that same order. FinanceData
 * delegates to the nested writers and creators, so the whole tree lands in one Parcel stream.
 * GraphItem also turns its date and sum strings into a chart Entry, and TableItem exposes its sum
 * as a number.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.github.mikephil.charting.data.Entry
import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * Pairs FinanceData with an ApiError in the shared BaseObjectResponse shape.
 */
class FinanceResponse(error: ApiError, data: FinanceData) :
    BaseObjectResponse<FinanceResponse.FinanceData>(error, data) {

    /**
     * Top-level payload; the JSON keys current_balance, stats, graph and tables map onto the four
     * properties.
     */
    class FinanceData(
        @SerializedName("current_balance")
        val balance: Double,
        @SerializedName("stats")
        val stats: Stats,
        @SerializedName("graph")
        val graph: Graph,
        @SerializedName("tables")
        val tables: Tables
    ) : Data(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nested objects are written inline with no null marker, so stats, graph and tables must
         * all be present. This order must match createFromParcel below, or every later field is
         * read from the wrong position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(balance)
            stats.writeToParcel(dest, flags)
            graph.writeToParcel(dest, flags)
            tables.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FinanceData> {
                override fun createFromParcel(parcel: Parcel): FinanceData {
                    // Reads the double first, then hands the same parcel to each nested CREATOR,
                    // and each one advances the read position in the order the values were
                    // written.
                    return FinanceData(parcel.readDouble(),
                        Stats.CREATOR.createFromParcel(parcel),
                        Graph.CREATOR.createFromParcel(parcel),
                        Tables.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<FinanceData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds the debt and cred amounts, with their change values kept as strings from the *_change
     * keys. Profitability is optional and is null when it is not passed to the constructor.
     */
    class Stats(
        @SerializedName("debt")
        val debt: Double,
        @SerializedName("debt_change")
        val debtPercent: String,
        @SerializedName("cred")
        val cred: Double,
        @SerializedName("cred_change")
        val credPercent: String,
        @SerializedName("forecast")
        val forecast: Double,
        @SerializedName("saldo")
        val saldo: Double,
        @SerializedName("profitability")
        val profitability: Double? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeDouble(debt)
            writeString(debtPercent)
            writeDouble(cred)
            writeString(credPercent)
            writeDouble(forecast)
            writeDouble(saldo)
            // A nullable Double has no direct Parcel form, so a 0/1 flag goes first: null writes
            // only 0, while 12.5 writes 1 and then 12.5.
            profitability.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeDouble(it)
                }
            }

        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Stats> {
                override fun createFromParcel(parcel: Parcel): Stats = with(parcel) {
                    // Arguments are evaluated left to right, matching the order in writeToParcel.
                    // The last argument reads the flag and reads a double only when the flag is
                    // not 0. readString()!! throws if a null string comes back.
                    Stats(
                        readDouble(),
                        readString()!!,
                        readDouble(),
                        readString()!!,
                        readDouble(),
                        readDouble(),
                        if (readInt() == 0) null else readDouble()
                    )
                }

                override fun newArray(size: Int): Array<Stats?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class Tables(
        @SerializedName("debt")
        val debtData: List<TableItem>,
        @SerializedName("cred")
        val credData: List<TableItem>
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each list is written as its size followed by its items, so an empty list writes only 0;
         * Graph uses the same layout.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(debtData.count())
                debtData.forEach { it.writeToParcel(this, flags) }
                writeInt(credData.count())
                credData.forEach { it.writeToParcel(this, flags) }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Tables> {
                override fun createFromParcel(source: Parcel): Tables {
                    val debtData = arrayListOf<TableItem>()
                    // The count says how many TableItems to read before the cred count begins:
                    // with a count of 2, two items are read and the next int is countCred.
                    val count = source.readInt()
                    for (i in 0 until count) {
                        debtData.add(TableItem.CREATOR.createFromParcel(source))
                    }
                    val credData = arrayListOf<TableItem>()
                    val countCred = source.readInt()
                    for (i in 0 until countCred) {
                        credData.add(TableItem.CREATOR.createFromParcel(source))
                    }
                    return Tables(debtData, credData)
                }

                override fun newArray(size: Int): Array<Tables?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class TableItem(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("sum")
        val sum: String,
        @SerializedName("color")
        val color: String
    ) : Parcelable {

        val value: Double
            get() = sum.replace(" ", "").toDouble()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(id)
                writeString(name)
                writeString(sum)
                writeString(color)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TableItem> {
                override fun createFromParcel(source: Parcel): TableItem {
                    return TableItem(
                        source.readInt(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<TableItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    class Graph(
        @SerializedName("debt")
        val debtData: List<GraphItem>,
        @SerializedName("cred")
        val credData: List<GraphItem>
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(debtData.count())
                debtData.forEach { it.writeToParcel(this, flags) }
                writeInt(credData.count())
                credData.forEach { it.writeToParcel(this, flags) }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Graph> {
                override fun createFromParcel(source: Parcel): Graph {
                    val debtData = arrayListOf<GraphItem>()
                    val count = source.readInt()
                    for (i in 0 until count) {
                        debtData.add(GraphItem.CREATOR.createFromParcel(source))
                    }
                    val credData = arrayListOf<GraphItem>()
                    val countCred = source.readInt()
                    for (i in 0 until countCred) {
                        credData.add(GraphItem.CREATOR.createFromParcel(source))
                    }
                    return Graph(debtData, credData)
                }

                override fun newArray(size: Int): Array<Graph?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class GraphItem(
        @SerializedName("date")
        val date: String,
        @SerializedName("sum")
        val sum: String
    ) : Parcelable {

        /**
         * Uses the same space stripping as TableItem.value, but parses to Float for the chart's y
         * value.
         */
        val value: Float
            get() = sum.replace(" ", "").toFloat()

        val minutes: Float
            get() {
                // Divides the milliseconds from DateUtil.getMillis by 1000, 60 and 60 in turn, so
                // 7,200,000 ms becomes 2.0; this is the x value used by toEntry.
                return (DateUtil.getMillis(date) / 1000 / 60 / 60).toFloat()
            }

        /**
         * Builds one chart point with minutes as x and value as y; both getters parse their
         * strings again on each call.
         */
        fun toEntry(): Entry {
            return Entry(minutes, value)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(date)
                writeString(sum)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<GraphItem> {
                override fun createFromParcel(source: Parcel): GraphItem {
                    // Reads date and then sum, the same order writeToParcel writes them.
                    return GraphItem(source.readString()!!, source.readString()!!)
                }

                override fun newArray(size: Int): Array<GraphItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
