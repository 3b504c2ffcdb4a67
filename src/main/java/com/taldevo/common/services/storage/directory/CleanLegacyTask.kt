/*
 * Deletes the legacy appName folder under the external storage root if it holds only empty
 * directories; call returns whether the folder is gone.
 */
package com.taldevo.common.services.storage.directory

import android.os.Environment
import java.io.File
import java.util.concurrent.Callable

class CleanLegacyTask(private val appName: String) : Callable<Boolean> {

    companion object {
        const val TAG = "CopyLegacyTask"
    }
    /**
     * Children are pruned first so an emptied parent can follow; files are never deleted, so any
     * file keeps its parents.
     */
    private fun deleteEmptyDirectories(file: File) {
        file.listFiles()?.forEach {
            if(it.isDirectory) { deleteEmptyDirectories(it) }
        }
        if(file.listFiles()?.isEmpty() == true) { file.delete() }
    }

    override fun call(): Boolean {
        val legacyFolder = File(Environment.getExternalStorageDirectory(), appName)
        val legacyPath = legacyFolder.absolutePath
        val legacy = File(legacyPath)
        if(!legacy.exists()) {
            return true
        }
        deleteEmptyDirectories(legacy)
        return !legacy.exists()
    }
}
