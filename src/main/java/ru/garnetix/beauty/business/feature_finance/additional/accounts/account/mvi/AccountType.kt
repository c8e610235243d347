/*
 * Lists four account kinds and makes them Parcelable by writing each one as its constant name, so
 * a value can be passed through a Parcel.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi

import android.os.Parcel
import android.os.Parcelable

enum class AccountType : Parcelable {
    CARD,
    ACCOUNT,
    CASH_BOX,
    PURSE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<AccountType> {
        override fun createFromParcel(parcel: Parcel): AccountType {
            // Throws if the string is null or matches no constant, so renaming a constant breaks
            // reading a parcel written under the old name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AccountType?> {
            return arrayOfNulls(size)
        }
    }
}
