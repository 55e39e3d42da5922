package sfs.lms.messages

/**
 * Licence store messages: the text of a value is its message.
 */
object StorageMessages extends Enumeration {
	val storageError = Value
}
