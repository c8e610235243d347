/*
 * Holds a phone as a code, a raw number, an optional mask and a list of allowed country codes, and
 * derives display and digit-only forms from them. getCurrentProjectCountryIso picks a country from
 * the list by the checked project or the signed-in user, or else by the device locale. The parcel
 * code writes and reads the fields in one fixed order.
 */
package ru.garnetix.beauty.business.common.entity

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.FormatUtils

data class PhoneUi(
    val code: String? = null,
    val number: String? = null,
    val mask: String? = null,
    val countries : ArrayList<String> = arrayListOf()
) : Parcelable {

    /**
     * Null parts print as empty strings, so a missing number still gives the code followed by a
     * trailing space.
     */
    val fullPhone: String
        get() = "${code.orEmpty()} ${getBeautyNumber().orEmpty()}"

    // Код и только цифры номера
    fun getPlusPhone(): String {
        return "${code.orEmpty()}${FormatUtils.getDigits(number)}"
    }

    fun getDigitPhone(): String {
        // The regex keeps only 0-9, so a leading plus is dropped, and a null code, which prints as
        // the text null, leaves no characters.
        return "${code}${FormatUtils.getDigits(number)}".replace("[^0-9]".toRegex(), "")
    }

    /**
     * An empty list means the device locale. With no checked project, a signed-in user's country
     * is used if it is listed, and a signed-out user gets the device locale. Otherwise the
     * project's mobile code ISO is used if it is listed. When no match is found, the first entry
     * is returned.
     */
    fun getCurrentProjectCountryIso(): String {
        if (countries.isEmpty())
            return Resources.getSystem().configuration.locales[0].country
        val project = Repository.getInstance().getCheckedProjectOrNull()
        return if (project == null) {
            if (Preferences.getInstance().isUserAuthenticated) {
                countries.firstOrNull { it == Preferences.getInstance().user.getCountry() } ?: countries.first()
            } else Resources.getSystem().configuration.locales[0].country
        } else countries.firstOrNull { it == Repository.getInstance().getCheckedProject().mobileCode?.iso }
            ?: countries.first()
    }

    fun isShort(): Boolean {
        // A null number counts as length 0, so a missing number is short, and any formatting
        // characters count toward the nine.
        return (number?.length ?: 0) < 9
    }

    fun getBeautyNumber(): String? {
        return if (number == null && mask == null)
            null
        else {
            if (mask == null)
                number
            else {
                FormatUtils.getMaskPhone(number ?: "", mask)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(number)
        parcel.writeString(mask)
        parcel.writeStringList(countries)
    }

    companion object CREATOR : Parcelable.Creator<PhoneUi> {
        override fun createFromParcel(parcel: Parcel): PhoneUi {
            return PhoneUi(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<PhoneUi?> {
            return arrayOfNulls(size)
        }
    }

}
