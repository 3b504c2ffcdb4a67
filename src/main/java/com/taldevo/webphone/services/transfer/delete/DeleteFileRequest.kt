/*
 * Carries one file's id and media type, so that delete requests can travel inside intents as
 * Parcelables.
 */
package com.taldevo.webphone.services.transfer.delete

import android.os.Parcel
import android.os.Parcelable
import com.taldevo.common.services.storage.model.MediaType2

class DeleteFileRequest(
    var fileId: String,
    var type: MediaType2
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes the id first and then the enum name. createFromParcel reads them back in this same
     * order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fileId)
        out.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteFileRequest> = DeleteFileRequestCreator()
    }

    class DeleteFileRequestCreator() : Parcelable.Creator<DeleteFileRequest> {
        override fun createFromParcel(source: Parcel): DeleteFileRequest {
            // Both reads are force-unwrapped. valueOf throws if the stored name matches no
            // MediaType2 constant.
            return DeleteFileRequest(
                source.readString()!!, MediaType2.valueOf(source.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DeleteFileRequest?> {
            return arrayOfNulls(size)
        }

    }
}
