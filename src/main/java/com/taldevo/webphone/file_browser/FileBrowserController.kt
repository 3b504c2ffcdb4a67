/*
 * Keeps the browser's navigation state: a stack of opened directory paths, the files of the top
 * directory, and the index chosen for the action dialog. loadFiles lists the top directory, turns
 * each File into a FileItem and hands the items to the callback, so list positions match indices
 * in currentFiles. open either pushes a directory or raises the dialog for a file, and goUp pops.
 * close, refresh and release act on the selected file through FileActions. The callback must be
 * set before start, and stop drops it.
 */
package com.taldevo.webphone.file_browser

import android.text.format.DateFormat
import com.taldevo.log.Logger
import com.taldevo.webphone.utils.file.FileActions
import com.taldevo.webphone.utils.units.DataSize
import model.FileItem
import java.io.File
import java.util.Calendar

class FileBrowserController(
    private val fileAction: FileActions,
    initialPath: String
) : FileBrowserController2 {
    private var view: FileBrowserCallback? = null
    // Directories opened so far, the last one is the one being shown
    private val pathStack = mutableListOf(initialPath)
    private var currentFiles: List<File> = emptyList()
    // Index of the file the action dialog was opened for
    private var selectedIndex = -1

    private fun toFileItem(file: File): FileItem {

        val fileSize = DataSize(file.length())
        // Directories get no size text; a file under one megabyte, as DataSize counts it, shows in
        // KB with two decimals, otherwise in MB.
        val size = when {
            file.isDirectory -> ""
            fileSize.megabytes < 1 -> String.format("%.2f KB", fileSize.kilobytes)
            else -> String.format("%.2f MB", fileSize.megabytes)
        }

        val cal = Calendar.getInstance()
        cal.timeInMillis = file.lastModified()
        // The pattern starts with a space, so info reads as the size, a space, then day/month/year
        // hours:minutes; for a directory it begins with that space.
        val lastModified = DateFormat.format(" dd/MM/yyyy HH:mm", cal).toString()
        val info = "$size$lastModified"
        return FileItem(file.absolutePath, file.name, info)
    }

    private fun logAction(actionName : String, index: Int) {
        Logger.debug(
            TAG,
            "$actionName, index: $index, file: " +
            "${Logger.redact(currentFiles.getOrNull(index))}, size: ${currentFiles.size}"
        )
    }

    private fun loadFiles() {
        val currentDirectory = File(pathStack.last())
        // listFiles gives null when the path cannot be listed, which shows an empty list; its
        // order is not guaranteed and becomes the row order.
        currentFiles = currentDirectory.listFiles()?.toList() ?: emptyList()
        val items = currentFiles.map { file -> toFileItem(file) }
        view?.onDirectoryListed(currentDirectory.name, items)
    }

    companion object {
        const val TAG = "FileBrowserController"
    }

    override fun refresh() {
        logAction("openClicked", selectedIndex)
        // getOrNull makes this do nothing while selectedIndex is still -1 or lies past the end
        // after a reload.
        currentFiles.getOrNull(selectedIndex)?.let {
            fileAction.openFilePath(it.absolutePath)
        }
    }

    override fun goUp() {
        Logger.debug(TAG, "backButtonClicked, stack size: ${pathStack.size}")
        // The root entry is never popped; at the root the view is asked to leave instead.
        if (pathStack.size <= 1) {
            view?.onLoadStarted()
        } else {
            pathStack.removeLast()
            loadFiles()
        }
    }

    override fun close() {
        logAction("deleteClicked", selectedIndex)
        currentFiles.getOrNull(selectedIndex)?.let {
            // The list reloads only when deleteFile reports success.
            if (fileAction.deleteFile(it.absolutePath)) {
                loadFiles()
            }
        }
    }

    override fun open(index: Int) {
        logAction("openClicked", index)
        // Indexing throws on a position outside currentFiles; adapter positions come from the same
        // list, so they line up.
        if (!currentFiles[index].isDirectory) {
            view?.onLoadFailed()
            selectedIndex = index
        } else {
            pathStack.add(currentFiles[index].absolutePath)
            loadFiles()
        }
    }

    override fun stop() {
        view = null
    }

    override fun setCallback(view: FileBrowserCallback) {
        this.view = view
    }

    override fun release() {
        logAction("copyClicked", selectedIndex)
        currentFiles.getOrNull(selectedIndex)?.let {
            fileAction.copyPathToClipboard(it.absolutePath)
        }
    }

    override fun start() = loadFiles()
}
