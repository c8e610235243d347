/*
 * Models a role's parameter form, parsed by Gson from JSON and passed between Android components
 * as a Parcelable tree of groups, inputs and selectable values. Each level writes its fields to a
 * Parcel in the order its Parcel constructor reads them back, storing a count before its children.
 * getDescription turns a role's stored default selections into readable titles, and Input.show
 * decides visibility from a parent input's current value.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RoleParams(
    @SerializedName("key") val key: String,
    @SerializedName("text") val name: String,
    @SerializedName("groups") var groups: List<Group>,
) : Parcelable {

    /**
     * Reads in writeToParcel's order: key, name, then a group count and that many groups; the !!
     * asserts key and name were written non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        arrayListOf<Group>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(Group.CREATOR.createFromParcel(parcel))
            }
        }) {
    }

    /**
     * Joins with ", " the titles of the values chosen in the DefaultParams entry keyed like this
     * role; gives an empty string when no entry matches or nothing resolves.
     */
    fun getDescription(defaultParams: ArrayList<DefaultParams>): String {
        val inputs = arrayListOf<Input>()
        // Flattens inputs across all groups so a param matches by key whatever its group.
        groups.forEach { group -> group.inputs.forEach { input -> inputs.add(input) } }

        // Only the first entry with this role's key is used.
        val defParams = defaultParams.find { it.key == key }
            ?.let { it.params }

        val descriptionTextList = arrayListOf<String>()

        // Each param resolves by input key, then value code, to a title; unmatched ones are
        // skipped. Example: hair=long and color=x, with input hair whose value long is titled Long
        // and no input color, gives "Long".
        defParams?.forEach { param ->
            val valueTitle = inputs
                .find { input -> input.key == param.key }
                ?.let { input -> input.values }
                ?.find { value -> value.value == param.value }
                ?.title

            // Dropping empty titles keeps blank items out of the joined text.
            if (!valueTitle.isNullOrEmpty())
                descriptionTextList.add(valueTitle)
        }
        return descriptionTextList.joinToString(separator = ", ")
    }

    data class Group(
        @SerializedName("inputs") val inputs: ArrayList<Input>,
        @SerializedName("text") val text: String?
    ) : Parcelable {

        /**
         * Reads the input count and inputs before text, as writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
            arrayListOf<Input>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    add(Input.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(inputs.size)
            inputs.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeString(text)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Group> {
            override fun createFromParcel(parcel: Parcel): Group {
                return Group(parcel)
            }

            override fun newArray(size: Int): Array<Group?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Input(
        @SerializedName("key") val key: String,
        @SerializedName("parent_key") val parentKey: String?,
        @SerializedName("parent_values") val parentValues: List<String>?,
        @SerializedName("title") val title: String,
        @SerializedName("type") val type: String,
        @SerializedName("values") val values: ArrayList<Value>
    ) : Parcelable {

        /**
         * Must mirror writeToParcel: key, parentKey, parentValues, title, type, then the value
         * count and values; key, title and type are asserted non-null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString()!!,
            parcel.readString()!!,
            arrayListOf<Value>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    add(Value.CREATOR.createFromParcel(parcel))
                }
            }
        ) {
        }

        /**
         * Shown when the current value of the param keyed by parentKey is in parentValues, or when
         * there is no parentKey. Example: parentKey hair, parentValues [long]; hair=long gives
         * true, hair=short false.
         */
        fun show(currentParams: DefaultParams?): Boolean {
             if (parentValues != null && parentValues.contains(currentParams?.params?.find {
                    it.key == parentKey
                }?.value)) {
                return true
            }

            if (parentKey == null) {
                return true
            }
            return false
        }

        /**
         * Type is compared exactly, so any other string makes both checks false.
         */
        fun isSingle() = type == "single"

        fun isBool() = type == "bool"

        fun isEnabled() {

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(parentKey)
            parcel.writeStringList(parentValues)
            parcel.writeString(title)
            parcel.writeString(type)
            parcel.writeInt(values.size)
            values.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Input> {
            override fun createFromParcel(parcel: Parcel): Input {
                return Input(parcel)
            }

            override fun newArray(size: Int): Array<Input?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Value(
        @SerializedName("text") val name: String? = null,
        @SerializedName("value") val value: String? = null,
        @SerializedName("title") val title: String? = null
    ) : Parcelable {
        /**
         * All three fields are nullable, so nulls round-trip without assertion.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(value)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Value> {
            override fun createFromParcel(parcel: Parcel): Value {
                return Value(parcel)
            }

            override fun newArray(size: Int): Array<Value?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * The count lets the Parcel constructor know how many groups to read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeInt(groups.size)
        groups.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoleParams> {
        override fun createFromParcel(parcel: Parcel): RoleParams {
            return RoleParams(parcel)
        }

        override fun newArray(size: Int): Array<RoleParams?> {
            return arrayOfNulls(size)
        }
    }
}
