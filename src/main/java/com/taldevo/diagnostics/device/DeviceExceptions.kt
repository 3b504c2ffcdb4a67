package com.taldevo.diagnostics.device

/** Base of the failures the device managers report. */
open class DeviceException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause)

/** A precondition (a system service, a resolver) is not available. */
class ValidationException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    DeviceException(message, cause)

/** The call needs a newer Android release than the device runs. */
class UnsupportedSdkException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    DeviceException(message, cause)

/** The operation's permission is not granted. */
class MissingPermissionException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    DeviceException(message, cause)

/** An app could not be read. */
open class AppException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    DeviceException(message, cause)

/** The app manager failed to list or describe apps. */
class AppManagerException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    AppException(message, cause)

/** A package is not installed or cannot be read. */
class PackageException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    DeviceException(message, cause)

/** A folder could not be listed. */
class FolderException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    DeviceException(message, cause)

/** The storage statistics could not be queried. */
class StorageStatsException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    DeviceException(message, cause)
