/*
 * Holds one requested download's file id, protocol media type and transfer kind as a data class
 * compared by value.
 */
package com.taldevo.webphone.services.transfer.download

import com.taldevo.proto.rpc.services.media_type.MediaType
import com.taldevo.webphone.services.transfer.TransferKind

data class FileDownloadTrigger(
    val fileId: String,
    val mediaType: MediaType,
    val transferType: TransferKind
)
