package model

/**
 * One row of the file browser: the file's absolute path, its name and the size and date line.
 */
data class FileItem(val path: String, val name: String, val info: String)
