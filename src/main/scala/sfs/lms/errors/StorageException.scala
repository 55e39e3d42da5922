package sfs.lms.errors

/**
 * A failure of the licence store.
 */
class StorageException(message: String) extends Exception(message)

object StorageException {
	/** Stand-in decoder: returns the text it is given. */
	def decode(text: String): String = text
}
