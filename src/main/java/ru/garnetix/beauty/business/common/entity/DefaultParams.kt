/*
 * Holds a permission key and a list of key/value fields, filled by Gson from "key" and "fields",
 * and carries them through a Parcel. Each query method finds the first field whose key matches one
 * of the companion's key constants and compares its value with ALLOW, DENY_OTHERS or DENY_ALL. A
 * null list, a missing key or a null value gives false, except in showPhones, which defaults to
 * true. The Parcel layout is key, a presence flag, the list size, then each Field as key and
 * value, and CREATOR reads it back in exactly that order.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DefaultParams (
	@SerializedName("key") var key: String? = null,
	@SerializedName("fields") var params: ArrayList<Field>? = null
) : Parcelable {
	/**
	 * ALLOW, DENY_ALL and DENY_OTHERS are compared against Field.value, while the lower-case
	 * constants are matched against Field.key.
	 */
	companion object {
		const val ALLOW = "allow"
		const val DENY_ALL = "deny_all"
		const val DENY_OTHERS = "deny_others"

		const val list = "list"
		const val fieldSurname = "field_surname"
		const val fieldPhone = "field_phone"
		const val fieldPhoneList = "field_phone_list"
		const val edit = "edit"
		const val cancel = "cancel"
		const val timeReservation = "time_reservation"

		@JvmField
		val CREATOR: Parcelable.Creator<DefaultParams> = object : Parcelable.Creator<DefaultParams> {
			override fun createFromParcel(parcel: Parcel): DefaultParams {
				val key = parcel.readString()
				// A 0 flag means params was null when written, so null and an empty list stay
				// distinct: flag 1 with size 0 gives an empty ArrayList.
				val params = if (parcel.readInt() == 0) null else {
					val listSize = parcel.readInt()
					ArrayList<Field>(listSize).apply {
						repeat(listSize) { add(Field.CREATOR.createFromParcel(parcel)) }
					}
				}
				return DefaultParams(key, params)
			}
			override fun newArray(size: Int): Array<DefaultParams?> {
				return arrayOfNulls(size)
			}
		}
	}

	class Field(
		@SerializedName("key") var key: String? = null,
		@SerializedName("value") var value: String? = null
	) : Parcelable {
		/**
		 * Only DENY_ALL gives false; ALLOW, DENY_OTHERS, any other string and null all count as
		 * enabled.
		 */
		val isBoolEnabled
			get() = value != DENY_ALL

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Field> = object : Parcelable.Creator<Field> {
				// Reads key then value, the same order writeToParcel writes them.
				override fun createFromParcel(parcel: Parcel) = Field(parcel.readString(), parcel.readString())
				override fun newArray(size: Int): Array<Field?> {
					return arrayOfNulls(size)
				}
			}
		}

		override fun describeContents() = 0

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(key)
			dest.writeString(value)
		}
	}

	/**
	 * True when the list field is ALLOW or DENY_OTHERS; DENY_ALL, another value or no list field
	 * gives false. Only the first field with a given key is read, so a later duplicate is ignored.
	 */
	fun showClients(): Boolean {
		return when {
			params?.firstOrNull { it.key == list }?.value == ALLOW -> true
			params?.firstOrNull { it.key == list }?.value == DENY_OTHERS -> true
			else -> false
		}
	}


	/**
	 * A null params, no field_phone entry or any value but DENY_ALL all return true.
	 */
	fun showPhones(): Boolean {
		return when {
			params?.firstOrNull { it.key == fieldPhone }?.value == DENY_ALL -> false
			else -> true
		}
	}

	fun showAllJournal(): Boolean {
		return when {
			params?.firstOrNull { it.key == list }?.value == ALLOW -> true
			else -> false
		}
	}

	/**
	 * ALLOW and DENY_OTHERS are values of the same edit field, so this and canEditSelfJournal are
	 * never both true.
	 */
	fun canEditAllJournal(): Boolean {
		return when {
			params?.firstOrNull { it.key == edit }?.value == ALLOW -> true
			else -> false
		}
	}

	fun canEditSelfJournal(): Boolean {
		return when {
			params?.firstOrNull { it.key == edit }?.value == DENY_OTHERS -> true
			else -> false
		}
	}

	/**
	 * Paired with canCancelSelfJournal in the same way: ALLOW here, DENY_OTHERS there, and never
	 * both true.
	 */
	fun canCancelAllJournal(): Boolean {
		return when {
			params?.firstOrNull { it.key == cancel }?.value == ALLOW -> true
			else -> false
		}
	}

	fun canCancelSelfJournal(): Boolean {
		return when {
			params?.firstOrNull { it.key == cancel }?.value == DENY_OTHERS -> true
			else -> false
		}
	}

	/**
	 * True only on ALLOW; DENY_OTHERS goes to canEditSelfReservation instead.
	 */
	fun canEditAllReservation(): Boolean {
		return when {
			params?.firstOrNull { it.key == timeReservation }?.value == ALLOW -> true
			else -> false
		}
	}

	fun canEditSelfReservation(): Boolean {
		return when {
			params?.firstOrNull { it.key == timeReservation }?.value == DENY_OTHERS -> true
			else -> false
		}
	}



	/**
	 * Same test as showAllJournal: the list field equals ALLOW.
	 */
	fun showAllSchedule(): Boolean {
		return when {
			params?.firstOrNull { it.key == list }?.value == ALLOW -> true
			else -> false
		}
	}

	/**
	 * Passes on either edit == ALLOW or list == DENY_OTHERS, the latter unless edit is DENY_ALL.
	 */
	fun canChangeSchedule(): Boolean {
		return when {
			params?.firstOrNull { it.key == edit }?.value == ALLOW -> true
			// A missing edit field reads as null, which is not DENY_ALL, so list = DENY_OTHERS
			// with no edit entry returns true.
			params?.firstOrNull { it.key == list }?.value == DENY_OTHERS && params?.firstOrNull { it.key == edit }?.value != DENY_ALL -> true
			else -> false
		}
	}

	/**
	 * edit = DENY_OTHERS also passes canChangeSchedule's second branch when list is DENY_OTHERS,
	 * so both can be true.
	 */
	fun canChangeOnlySelfSchedule(): Boolean {
		return when {
			params?.firstOrNull { it.key == edit }?.value == DENY_OTHERS -> true
			else -> false
		}
	}

	/**
	 * Returns true exactly when the list field is ALLOW.
	 */
	fun canViewAllSalary(): Boolean {
		return when {
			params?.firstOrNull { it.key == list }?.value == ALLOW &&
					params?.firstOrNull { it.key == list }?.value != DENY_ALL ->true
			else -> false
		}
	}

	/**
	 * Returns true exactly when the list field is DENY_OTHERS, so it and canViewAllSalary are
	 * never both true.
	 */
	fun canViewSelfSalary(): Boolean {
		return when {
			params?.firstOrNull { it.key == list }?.value == DENY_OTHERS &&
					params?.firstOrNull { it.key == list }?.value != DENY_ALL ->true

			else -> false
		}
	}

	/**
	 * Salary rights reuse the edit and cancel fields that the journal methods read, and here only
	 * ALLOW grants them.
	 */
	fun canEditSalary(): Boolean {
		return when {
			params?.firstOrNull { it.key == edit }?.value == ALLOW -> true
			else -> false
		}
	}

	fun canCancelSalary(): Boolean {
		return when {
			params?.firstOrNull { it.key == cancel }?.value == ALLOW -> true
			else -> false
		}
	}


	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(key)
		// The 0/1 flag must come before the size, because createFromParcel reads the flag first
		// and only then the size.
		if (params == null) dest.writeInt(0) else {
			dest.writeInt(1)
			// The size tells createFromParcel how many Field records to read.
			dest.writeInt(params!!.size)
			for (field in params!!) field.writeToParcel(dest, flags)
		}
	}

}
