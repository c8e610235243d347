/*
 * Carries reference data for finance screens: cashflow articles and cashbox types parsed from JSON
 * into StaticData, plus two built-in payment methods. Type and Payment are FilterItem entries with
 * an id and a display name. Each writes its id and then its name to a Parcel, and its CREATOR
 * reads them back in that same order. StaticData reaches callers through BaseObjectResponse
 * alongside the ApiError.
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
import ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles.ArticlesResponse
import ru.garnetix.beauty.business.common.entity.FilterItem

/**
 * Справочные данные для финансов: статьи, типы касс и способы оплаты.
 */

class FinanceDataResponse(error: ApiError, data: StaticData)
    : BaseObjectResponse<FinanceDataResponse.StaticData>(error, data) {

    class StaticData : Data(), Parcelable {
        @SerializedName("cashflow_articles")
        val articles: ArrayList<ArticlesResponse.Article> = arrayListOf()
        val payments = arrayListOf(
            Payment(1, App.getStr(R.string.cash_payments)),
            Payment(2, App.getStr(R.string.cashless_payment))
        )
        @SerializedName("cashboxes_types")
        var cashboxes: ArrayList<CashboxesAndArticlesResponse.CashBox> = arrayListOf()
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<StaticData> {
            override fun createFromParcel(parcel: Parcel): StaticData {
                parcel.readInt()
                return StaticData()
            }

            override fun newArray(size: Int): Array<StaticData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A finance type used as a filter option: the JSON id and title become id and name.
     */
    class Type(@SerializedName("id") override val id: Long,
               @SerializedName("title") override val name: String) : Parcelable, FilterItem {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type {
                // Reads in the order writeToParcel wrote, a long id and then a string; a null
                // string becomes an empty name.
                return Type(parcel.readLong(), parcel.readString() ?: "")
            }

            override fun newArray(size: Int): Array<Type?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has no JSON mapping; StaticData.payments builds its instances from string resources.
     */
    class Payment(override val id: Long, override val name: String) : FilterItem {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<Payment> {
            override fun createFromParcel(parcel: Parcel): Payment {
                // Mirrors the writeToParcel order, id and then name, with a null name read back as
                // an empty string.
                return Payment(parcel.readLong(), parcel.readString() ?: "")
            }

            override fun newArray(size: Int): Array<Payment?> {
                return arrayOfNulls(size)
            }
        }

    }
}
