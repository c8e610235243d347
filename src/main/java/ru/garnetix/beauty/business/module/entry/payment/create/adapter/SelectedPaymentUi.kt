/*
 * Defines the payment choices a user can select, each with a sum plus data specific to that
 * method, as Parcelable values that can be written to and rebuilt from an Android Parcel. Each
 * subclass's writeToParcel and its CREATOR.createFromParcel must handle the same fields in the
 * same order, because a Parcel holds only raw values with no field names. Lists are stored as a
 * count followed by their elements. Nested CashBoxUi and QrCodeStatusUi values are written and
 * read through their own writeToParcel and CREATOR.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.adapter

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.module.entry.payment.create.QrCodeStatusUi

/**
 * The private constructor lets only the nested classes extend this type. Each subclass overrides
 * sum and also passes it to this constructor, so reading sum through the parent type returns the
 * subclass value.
 */
sealed class SelectedPaymentUi private constructor(open val sum: Float) : Parcelable {

    data class CashPaymentUi(
        override val sum: Float,
        val cashBoxList: List<CashBoxUi>,
        val selectedCashBox: CashBoxUi
    ) : SelectedPaymentUi(sum), Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeFloat(sum)
            // The size is written before the elements so the reader knows how many to read back.
            // An empty list writes 0 and reads back as an empty list.
            dest.writeInt(cashBoxList.size)
            cashBoxList.forEach { it.writeToParcel(dest, flags) }
            // The selected box is written on its own after the list, even if it is also a list
            // element, so it reads back as a separate object rather than a reference into the
            // list.
            selectedCashBox.writeToParcel(dest, flags)
        }

        /**
         * Returning 0 means the written data holds no file descriptors. The other subclasses
         * return 0 for the same reason.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CashPaymentUi> {
            override fun createFromParcel(parcel: Parcel): CashPaymentUi {
                // Kotlin evaluates arguments left to right, so the reads run in write order. For
                // example, two boxes are read as a float, the int 2, two boxes, and then the
                // selected box.
                return CashPaymentUi(
                    parcel.readFloat(),
                    mutableListOf<CashBoxUi>().apply {
                        repeat(parcel.readInt()) {
                            add(CashBoxUi.CREATOR.createFromParcel(parcel))
                        }
                    },
                    CashBoxUi.CREATOR.createFromParcel(parcel)
                )
            }

            /**
             * newArray returns an array of nulls of the requested size, which the
             * Parcelable.Creator contract uses to build typed arrays.
             */
            override fun newArray(size: Int): Array<CashPaymentUi?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class BonusPaymentUi(
        override val sum: Float,
        val maxPayByBonuses: Float
    ) : SelectedPaymentUi(sum), Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Both fields are floats, so swapping the write order relative to createFromParcel
            // would not throw. It would silently exchange sum and maxPayByBonuses.
            dest.writeFloat(sum)
            dest.writeFloat(maxPayByBonuses)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BonusPaymentUi> {
            override fun createFromParcel(parcel: Parcel): BonusPaymentUi {
                return BonusPaymentUi(
                    parcel.readFloat(),
                    parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<BonusPaymentUi?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class BalancePaymentUi(
        override val sum: Float,
        val maxPayByBalance: Float
    ) : SelectedPaymentUi(sum), Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The layout matches BonusPaymentUi, two floats, but the two are not interchangeable
            // because the CREATOR chosen determines the type that is rebuilt.
            dest.writeFloat(sum)
            dest.writeFloat(maxPayByBalance)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BalancePaymentUi> {
            override fun createFromParcel(parcel: Parcel): BalancePaymentUi {
                return BalancePaymentUi(
                    parcel.readFloat(),
                    parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<BalancePaymentUi?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class QrCodePaymentUi(
        override val sum: Float,
        val status: QrCodeStatusUi
    ) : SelectedPaymentUi(sum), Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeFloat(sum)
            // The status writes its own fields directly after the sum, and QrCodeStatusUi.CREATOR
            // must read exactly those fields for the following data to line up.
            status.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<QrCodePaymentUi> {
            override fun createFromParcel(parcel: Parcel): QrCodePaymentUi {
                return QrCodePaymentUi(
                    parcel.readFloat(),
                    QrCodeStatusUi.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<QrCodePaymentUi?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class CardPaymentUi(
        override val sum: Float,
        val paymentAccountList: List<CashBoxUi>,
        val selectedPaymentAccount: CashBoxUi
    ) : SelectedPaymentUi(sum), Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The layout is the same as CashPaymentUi: sum, list size, each account, then the
            // selected account.
            dest.writeFloat(sum)
            dest.writeInt(paymentAccountList.size)
            paymentAccountList.forEach { it.writeToParcel(dest, flags) }
            selectedPaymentAccount.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CardPaymentUi> {
            override fun createFromParcel(parcel: Parcel): CardPaymentUi {
                return CardPaymentUi(
                    parcel.readFloat(),
                    mutableListOf<CashBoxUi>().apply {
                        repeat(parcel.readInt()) {
                            add(CashBoxUi.CREATOR.createFromParcel(parcel))
                        }
                    },
                    CashBoxUi.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<CardPaymentUi?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class CertificatePaymentUi(
        override val sum: Float,
        val title: String,
        val number: String,
        val description: String,
        val id: String
    ) : SelectedPaymentUi(sum), Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The four strings are written in this order, so createFromParcel must read title,
            // number, description and id in the same sequence.
            dest.writeFloat(sum)
            dest.writeString(title)
            dest.writeString(number)
            dest.writeString(description)
            dest.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CertificatePaymentUi> {
            override fun createFromParcel(parcel: Parcel): CertificatePaymentUi {
                // Each readString()!! throws a NullPointerException if a null is read at that
                // position. This can happen when the data was not written by this class's
                // writeToParcel.
                return CertificatePaymentUi(
                    parcel.readFloat(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CertificatePaymentUi?> {
                return arrayOfNulls(size)
            }
        }

    }

}
