/*
 * Describes a file stored on a server and shown as an image through ImageAdapter. It builds size
 * variants of the image URL by appending a size query to link, gives a readable size label, and
 * makes a download target in the public Downloads folder. As a Parcelable, it writes its fields in
 * the primary constructor's order, and createFromParcel reads them back in that same order.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.entity.image.ImageAdapter

data class ServerFile(
    override var id: Long = 0L,
    override var iconId: Int = 0,
    var type: String? = null,
    var link: String? = null,
    var linkWithoutExt: String? = null,
    var name: String? = null,
    var extension: String? = null,
    var size: Double = 0.toDouble()
) : ImageAdapter, Parcelable {

    override val date: String? get() = null

    /**
     * big here is the plain link, not the "?size=r" variant that the big property returns.
     */
    fun toImage(): Image = Image(id = id, small = small, medium = medium, big = link)

    /**
     * A null link is rendered as the text "null" in the template, so each variant still yields a
     * string.
     */
    override val small: String
        get() = "$link?size=s"

    override val medium: String
        get() = "$link?size=m"

    val large: String
        get() = "$link?size=f"

    override val big: String
        get() = "$link?size=r"

    val extraLarge: String
        get() = "$link?size=x"

    val isImage: Boolean
        get() = type == "image"

    val fileSize: String
        get() {
            val df = DecimalFormat("#.##")
            return when {
                // Sizes are in bytes, for example 512.7 gives "512B" and 1536.0 gives "1.5KB";
                // DecimalFormat formats with the default locale's decimal separator.
                size < 1024 -> Integer.valueOf(size.toInt()).toString() + "B"
                size >= 1024 && size < 1024 * 1024 -> df.format(size / 1024).toString() + "KB"
                else -> df.format(size / 1024 / 1024).toString() + "MB"
            }
        }

    val directory: File?
        get() {
            // Each read creates a new empty file whose name has a generated part between name and
            // extension, and it yields null if creation throws IOException.
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            var file: File? = null
            try {
                file = File.createTempFile(name, ".$extension", dir)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return file
        }

    val fileName: String
        get() {
            return "$name.$extension"
        }

    /**
     * Parses id with toLong, so a non-numeric id throws NumberFormatException; the result is
     * always typed as an image.
     */
    constructor(id: String, link: String) : this()  {
        this.id = id.toLong()
        this.link = link
        this.type = "image"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeLong(id)
        writeInt(iconId)
        writeString(type)
        writeString(link)
        writeString(linkWithoutExt)
        writeString(name)
        writeString(extension)
        writeDouble(size)
    }

    companion object CREATOR : Parcelable.Creator<ServerFile> {
        override fun createFromParcel(parcel: Parcel): ServerFile = parcel.run {
            ServerFile(
                readLong(),
                readInt(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readDouble()
            )
        }

        override fun newArray(size: Int): Array<ServerFile?> {
            return arrayOfNulls(size)
        }
    }
}
