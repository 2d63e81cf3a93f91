/*
 * Carries one channel's fields as an immutable value and writes them to an Android Parcel so
 * instances can pass between components. Parcel reads are positional, so writeToParcel and CREATOR
 * must keep the same field order and types.
 */
package com.vellelia.tv

import android.os.Parcel
import android.os.Parcelable

/** Basit kanal modeli. */
data class Channel(
    val id: String,
    val name: String,
    val url: String,
    val country: String,
    val p: Int,
    val logo: String?,
    val category: String,
    val userAgent: String?,
    val referrer: String?,
    val origin: String?,
    val stream_type: String?,
    val youtube_channel_id: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes every field in declaration order, with p as an Int and the rest as strings (null
     * allowed).
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeString(country)
        dest.writeInt(p)
        dest.writeString(logo)
        dest.writeString(category)
        dest.writeString(userAgent)
        dest.writeString(referrer)
        dest.writeString(origin)
        dest.writeString(stream_type)
        dest.writeString(youtube_channel_id)
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which the Parcelable framework requires.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Channel> {
            // Reads fields in write order; the !! on id, name, url, country and category throws on
            // a null, while the optional fields accept null.
            override fun createFromParcel(source: Parcel) = Channel(
                id = source.readString()!!,
                name = source.readString()!!,
                url = source.readString()!!,
                country = source.readString()!!,
                p = source.readInt(),
                logo = source.readString(),
                category = source.readString()!!,
                userAgent = source.readString(),
                referrer = source.readString(),
                origin = source.readString(),
                stream_type = source.readString(),
                youtube_channel_id = source.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<Channel>(size)
        }
    }
}
