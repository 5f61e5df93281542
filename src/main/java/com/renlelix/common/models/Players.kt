/*
 * Carries one playable item's details, parsed by Gson and passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in exactly that order. The nested Streams is written and read inline between group and
 * npUrl. Any field change must update both sides together.
 */
package com.renlelix.common.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Players(
        val id: Int,
        val name: String,
        @SerializedName("call_letters")
        val callLetters: String,
        var logo: String,
        @SerializedName("logo_app_branding_bar")
        var logoAppBrandingBar: String?,
        val genre: String,
        var group: String,
        val streams: Streams,

        @SerializedName("np_url")
        val npUrl: String? = null,
        val isPlaying: Boolean = false,
        val localPath: String? = null,
        val artist: String? = null,
        val duration: Long? = null
        ) : Parcelable{

    companion object CREATOR : Parcelable.Creator<Players> {
        override fun createFromParcel(parcel: Parcel): Players {

            // Non-null String fields use !!, so a parcel holding null there throws
            // NullPointerException instead of building a Players.
            return Players(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcelableCreator<Streams>().createFromParcel(parcel),
                    parcel.readString(),
                    (parcel.readInt() != 0),
                    parcel.readString(),
                    parcel.readString(),
                    (if (parcel.readInt() == 0) null else parcel.readLong()))

        }

        override fun newArray(size: Int): Array<Players?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(callLetters)
        parcel.writeString(logo)
        parcel.writeString(logoAppBrandingBar)
        parcel.writeString(genre)
        parcel.writeString(group)
        streams.writeToParcel(parcel, flags)
        parcel.writeString(npUrl)
        // Booleans are written as 1 or 0, and reading treats any non-zero int as true.
        parcel.writeInt(if (isPlaying) 1 else 0)
        parcel.writeString(localPath)
        parcel.writeString(artist)
        // For example, a duration of 5000 writes 1 and then 5000, while null writes only 0.
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
    }
}
