package sfs.lms.util

/**
 * Stand-in decoder: returns the text it is given.
 */
object Text {
	def decode(text: String): String = text
}
