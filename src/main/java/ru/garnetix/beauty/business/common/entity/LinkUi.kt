/*
 * Describes one social or web link: a platform code, the link text, a label, and icon resource IDs
 * plus an input hint that setupImage derives from the code. Instances come from JSON via Gson,
 * from a bare code, or from a Parcel. The bare-code path also picks a localized label through
 * App.getStr. The Parcel path replaces the derived fields with the values that were written.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

data class LinkUi(
    @SerializedName("link")
    var link: String = "",
    @SerializedName("value")
    var value: String = "",
    @SerializedName("code")
    var code: String = ""
) : Parcelable {

    /**
     * The primary constructor runs first, so init has already called setupImage for the parcel's
     * code; the body then replaces the icons and hint with the written values. A null string read
     * here becomes the text "null", because toString is called on it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString()
    ) {
        imageID = parcel.readInt()
        disabledImageID = parcel.readInt()
        imageCircled = parcel.readInt()
        hint = parcel.readString()
    }

    /**
     * These fields sit outside the primary constructor, so the data-class equals, hashCode,
     * toString and copy ignore them; copy derives them again from code through init.
     */
    var imageID = 0
    var disabledImageID = 0
    var imageCircled = 0
    var hint: String? = ""

    /**
     * Must stay below the four property initializers: Kotlin runs initializers and init blocks in
     * declaration order, so moving it up would let the defaults overwrite what setupImage sets.
     */
    init {
        setupImage()
    }

    /**
     * Any unmatched code, including the empty default, falls to the else branch with its fallback
     * icons and hint.
     */
    fun setupImage() {
        when (code) {
            "vk" -> {
                imageID = R.drawable.ic_image_link_vk
                disabledImageID = R.drawable.ic_image_link_vk_disabled
                imageCircled = R.drawable.ic_image_link_vk__ircled
                hint = "https://vk.ru/club###"
            }

            "ig" -> {
                imageID = R.drawable.ic_image_link_ig
                disabledImageID = R.drawable.ic_image_link_ig_disabled
                imageCircled = R.drawable.ic_image_link_ig_circled
                hint = "https://instagram.com/myclub"
            }

            "tw" -> {
                imageID = R.drawable.ic_image_link_tt
                disabledImageID = R.drawable.ic_image_link_tt_disabled
                imageCircled = R.drawable.ic_image_link_tt_circled
                hint = "https://www.twitter.com/"
            }

            "fb" -> {
                imageID = R.drawable.ic_image_link_fb
                disabledImageID = R.drawable.ic_image_link_fb_disabled
                imageCircled = R.drawable.ic_image_link_fb_circled
                hint = "https://facebook.com/mypage"
            }

            "yt" -> {
                imageID = R.drawable.ic_image_link_yt
                disabledImageID = R.drawable.ic_image_link_yt_disabled
                imageCircled = R.drawable.ic_image_link_yt_circled
                hint = "https://www.youtube.com/"
            }

            "tg" -> {
                imageID = R.drawable.ic_image_link_tg
                disabledImageID = R.drawable.ic_image_link_tg_disabled
                imageCircled = R.drawable.ic_image_link_tg_circled
                hint = "https://www.telegram.org/"
            }

            "tt" -> {
                imageID = R.drawable.ic_image_link_tik
                disabledImageID = R.drawable.ic_image_link_tik_disabled
                imageCircled = R.drawable.ic_image_link_tik_circled
                hint = "https://www.tiktok.com/"
            }

            "web" -> {
                imageID = R.drawable.ic_image_link_st
                disabledImageID = R.drawable.ic_image_link_st_disabled
                imageCircled = R.drawable.ic_image_link_st_circled
                hint = "https://mywebpage.com/"
            }

            else -> {
                imageID = R.drawable.ic_image_link_ul
                disabledImageID = R.drawable.ic_image_link_ul_disabled
                imageCircled = R.drawable.ic_image_link_ul_circled
                hint = "https://site.com/"
            }
        }
    }

    /**
     * Overwrites value with a localized platform name. Only the code-only constructor calls it, so
     * instances built from JSON or a parcel keep their own value.
     */
    private fun setLabel() {
        value = when (code) {
            "vk" -> {
                App.getStr(R.string.vkontakte)
            }

            "ig" -> {
                App.getStr(R.string.instagram)
            }

            "tw" -> {
                App.getStr(R.string.twitter)
            }

            "fb" -> {
                App.getStr(R.string.facebook)
            }

            "yt" -> {
                App.getStr(R.string.youtube)
            }

            "tt" -> {
                App.getStr(R.string.tiktok)
            }

            "web" -> {
                App.getStr(R.string.web_site)
            }

            else -> {
                App.getStr(R.string.other)
            }
        }
    }

    /**
     * Delegates to this() with all defaults, where init already ran setupImage for an empty code;
     * once code is assigned, setupImage runs again so the icons match it. For example,
     * LinkUi("fb") ends with the facebook icons and label.
     */
    constructor(code: String) : this() {
        this.code = code
        link = ""
        setLabel()
        setupImage()
    }

    /**
     * Checks only link; value, code and icons may be filled while this still returns true.
     */
    fun isEmpty() = this.link.isEmpty()

    /**
     * Order must match the Parcel constructor: three strings, three resource IDs, then hint.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        parcel.writeString(value)
        parcel.writeString(code)
        parcel.writeInt(imageID)
        parcel.writeInt(disabledImageID)
        parcel.writeInt(imageCircled)
        parcel.writeString(hint)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LinkUi> {
        override fun createFromParcel(parcel: Parcel): LinkUi {
            return LinkUi(parcel)
        }

        override fun newArray(size: Int): Array<LinkUi?> {
            return arrayOfNulls(size)
        }
    }
}
