/*
 * Rejects non-text share items whose file extension is one of four blocked ones, returning
 * FILE_UNSUPPORTED_EXTENSION. Text items always pass.
 */
package com.taldevo.webphone.renriTro.logic.validators

import com.taldevo.utils.FileUtils
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper
import com.taldevo.webphone.renriTro.model.ShareItem

private const val CSV_FILE_EXT = "csv"
private const val XML_FILE_EXT = "xml"
private const val HTML_FILE_EXT = "html"
private const val SVG_FILE_EXT = "svg"

class FileExtensionValidator : Validator<ShareItem> {

    private val blockedExtensions = arrayListOf(CSV_FILE_EXT, XML_FILE_EXT, HTML_FILE_EXT, SVG_FILE_EXT)

    override fun validate(shareItem: ShareItem): ValidationResult {
        var result: ValidationResult = ValidationResult.Valid

        val fileExt = FileUtils.getFileExtension(shareItem.extraData?.fileName)

        // in compares with equals, so the extension must match an entry exactly. For a TEXT item
        // the extension is never checked.
        if (shareItem.type != ShareItem.ItemType.TEXT &&
            fileExt in blockedExtensions
        ) {
            result = ValidationResult.Error(ErrorMapper.ErrorStatus.FILE_UNSUPPORTED_EXTENSION)
        }

        return result
    }
}
