package sfs.lms.errors

/**
 * A licence store failure that is only logged.
 */
class StorageWarning(message: String) extends StorageException(message)
