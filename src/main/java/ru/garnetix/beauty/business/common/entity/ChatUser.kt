/*
 * Describes a chat participant parsed from JSON, with secondary constructors that build one from a
 * Client, from a support contact id, or from the signed-in user held in Preferences. The kind of
 * participant lives in the role, type and status strings, and the boolean checks at the end
 * compare them against fixed values.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.preferences.Preferences

@Parcelize
open class ChatUser(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("number") var number: String? = null,
    @SerializedName("online") var online: Boolean = false,
    @SerializedName("lastvisit") var lastvisit: String? = null,
    @SerializedName("width") var width: String? = null,
    @SerializedName("height") var height: String? = null,
    @SerializedName("role") var role: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("type") var type: String? = null,
) : Parcelable {
    /**
     * Returns the first character of name, or an empty string when name is null or empty, e.g.
     * "Bob" gives "B".
     */
    open fun getShortName(): String = (name?.toCharArray()?.getOrNull(0) ?: "").toString()

    constructor(client: Client) : this() {
        this.name = client.name
        this.id = client.userId
        this.number = client.phone
        this.online = false
        type = "client"
    }

    constructor(id: Int) : this() {
        this.id = id
        name = App.getStr(R.string.maintanance_service)
        online = true
        type = "support"
    }

    /**
     * Sets role to admin but leaves type null, so isClient, isStaff and isSupport are all false
     * for this participant.
     */
    constructor(instance: Preferences) : this() {
        online = true
        role = "admin"
        id = instance.userId
        name = instance.userName
        number = instance.userPhone
    }

    fun isAdmin(): Boolean = role == "admin"
    fun isRemoved(): Boolean = status?.let { status == "removed" } ?: false
    fun isClient(): Boolean = type == "client"
    fun isStaff(): Boolean = type == "staff"
    /**
     * A null role counts as a user, while a null status counts as not removed.
     */
    fun isUser(): Boolean = role?.let { role == "user" } ?: true
    fun isSupport(): Boolean = type == "support"
}
