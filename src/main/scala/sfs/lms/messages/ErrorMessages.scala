package sfs.lms.messages

/**
 * Service error messages: the text of a value is its message.
 */
object ErrorMessages extends Enumeration {
	val fatal, writeFailed, unexpected, fileNotFound, readFailed, classNotFound, verificationFailed = Value
}
