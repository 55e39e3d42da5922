package sfs.lms.messages

/**
 * Stand-in decoder: returns the text it is given.
 */
object Labels {
	def decode(text: String): String = text
}
