/*
 * Reads a non-text item's content as a URI and checks the file it points to for emptiness. While
 * the session is disconnected, it also checks the file against a megabyte limit. Text items always
 * pass.
 */
package com.taldevo.webphone.renriTro.logic.validators

import android.net.Uri
import com.taldevo.utils.FileUtils
import com.taldevo.webphone.WebPhoneApplication
import com.taldevo.webphone.session.SessionManager
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper
import com.taldevo.webphone.renriTro.model.ShareItem

class FileSizeValidator(
    private val sessionState: SessionManager,
    private val maxSizeMb: Int
) : Validator<ShareItem> {

    override fun validate(item: ShareItem): ValidationResult {
        var result: ValidationResult = ValidationResult.Valid
        if (item.type != ShareItem.ItemType.TEXT) {
            val uri = Uri.parse(item.content)
            result = validateSize(uri)
        }
        return result
    }

    private fun validateSize(uri: Uri): ValidationResult {
        var result: ValidationResult = ValidationResult.Valid

        val fileSize = FileUtils.getFileSizeMb(WebPhoneApplication.instance, uri)

        // With maxSizeMb 20, a 25.0 MB file fails while disconnected but passes while connected.
        if (!sessionState.isConnected() && fileSize > maxSizeMb) {
            result = ValidationResult.Error(ErrorMapper.ErrorStatus.FILE_TOO_BIG_NOT_CONNECTED)
        }

        // Checked last, so it overrides the size error. Only an exact 0.0 counts as empty.
        if (fileSize == 0.0) {
            result = ValidationResult.Error(ErrorMapper.ErrorStatus.FILE_EMPTY)
        }

        return result
    }
}
