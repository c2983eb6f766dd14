/*
 * Holds one channel record (id, name, alias, VMR, PIN and an availability flag) and flattens it
 * into an Android Parcel so it can be passed between components. The write side and the read side
 * must keep the same field order.
 */
package com.alvitra.callcenter.entity

import android.os.Parcel
import android.os.Parcelable

data class TranslateBean(var id: Int,
                         var channelName: String,
                         var channelAlias: String,
                         var channelVmr: String,
                         var pin: String,
                         var avilable: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(channelName)
        parcel.writeString(channelAlias)
        parcel.writeString(channelVmr)
        parcel.writeString(pin)
        // The flag is stored as a single byte, 1 for true and 0 for false. The reading constructor
        // treats any nonzero byte as true.
        parcel.writeByte(if (avilable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TranslateBean> {
        override fun createFromParcel(parcel: Parcel): TranslateBean {
            return TranslateBean(parcel)
        }

        override fun newArray(size: Int): Array<TranslateBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, starting with the int
     * id. A null string in the parcel makes the !! throw a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readByte() != 0.toByte()) {
    }
}
