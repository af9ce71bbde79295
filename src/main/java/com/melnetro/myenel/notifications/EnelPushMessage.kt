/*
 * Push message model that can be built from a RemoteMessage (through the converter), from a Bundle
 * keyed by single letters, or from a Parcel. The Bundle and Parcel forms are what extractMessage
 * reads from launch extras. writeToParcel and createFromParcel must keep the same field order and
 * types, because Parcel data has no field names.
 */
package com.melnetro.myenel.notifications

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.google.gson.annotations.SerializedName

data class EnelPushMessage(
    private val deviceId: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("title") val title: String?,
    private val sound: String?,
    @SerializedName("m") val messageId: String?,
    @SerializedName("u") val userId: String?,
    @SerializedName("s") val screenId: String?,
    @SerializedName("o") private val objective: String?,
    @SerializedName("t") private val timestamp: Long?,
    @SerializedName("l") val consumptionLocationId: String?,
    @SerializedName("f") private val invoiceId: String?,
    @SerializedName("e") val eneltel: String?,
    @SerializedName("a") private val alertId: String?
) : Parcelable {
    /**
     * deviceId and sound are always null here. "t" is stored as a string and parsed, so "1700"
     * becomes 1700L, while a non-numeric value throws NumberFormatException.
     */
    constructor(bundle: Bundle) : this(
        deviceId = null,
        body = bundle.getString("body"),
        title = bundle.getString("title"),
        sound = null,
        messageId = bundle.getString("m"),
        userId = bundle.getString("u"),
        screenId = bundle.getString("s"),
        objective = bundle.getString("o"),
        timestamp = bundle.getString("t")?.toLong(),
        consumptionLocationId = bundle.getString("l"),
        invoiceId = bundle.getString("f"),
        eneltel = bundle.getString("e"),
        alertId = bundle.getString("a")
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceId)
        out.writeString(body)
        out.writeString(title)
        out.writeString(sound)
        out.writeString(messageId)
        out.writeString(userId)
        out.writeString(screenId)
        out.writeString(objective)
        // A nullable Long is written as a presence flag (0 or 1) followed by the value only when
        // present, and the reader checks the same flag at the same position.
        if (timestamp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(timestamp)
        }
        out.writeString(consumptionLocationId)
        out.writeString(invoiceId)
        out.writeString(eneltel)
        out.writeString(alertId)
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later field.
     */
    class EnelPushMessageCreator : Parcelable.Creator<EnelPushMessage> {
        override fun createFromParcel(parcel: Parcel): EnelPushMessage {
            return EnelPushMessage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EnelPushMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnelPushMessage> = EnelPushMessageCreator()

        /**
         * Builds a message carrying only a screen id, with every other field null, by going
         * through the Bundle constructor.
         */
        fun fromScreenId(screenId: String): EnelPushMessage {
            return EnelPushMessage(bundleOf("s" to screenId))
        }
    }
}
