/*
 * MailingListFilter keeps the chosen mailing channel and status, turns them into display labels
 * and parcels both. Each nullable field is written as a 0/1 presence flag followed by the object's
 * own fields, and createFromParcel reads them back in the same order, type first.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

data class MailingListFilter(
        var type: MailingChannel? = null,
        var status: MailingStatus? = null
) : Parcelable {

    /**
     * A null status or one with id 0 shows the localized all string, otherwise the status value is
     * shown; getTypeName applies the same rule to type.
     */
    fun getStatusName(): String = if (status == null || status?.id == 0) App.getStr(R.string.all) else status?.value
            ?: ""

    fun getTypeName(): String = if (type == null || type?.id == 0) App.getStr(R.string.all) else type?.value
            ?: ""

    /**
     * && binds before ||, so this is true when both are null or both have id 0; a null type with
     * status id 0 gives false.
     */
    fun isEmpty(): Boolean = type == null && status == null
            || type?.id == 0 && status?.id == 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            type!!.writeToParcel(dest, flags)
        }

        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            status!!.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MailingListFilter> {
        override fun createFromParcel(parcel: Parcel): MailingListFilter = MailingListFilter(
                if (parcel.readInt() != 0) parcelableCreator<MailingChannel>().createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) MailingStatus.CREATOR.createFromParcel(parcel) else null)
        override fun newArray(size: Int): Array<MailingListFilter?> = arrayOfNulls(size)
    }
}
