package sfs.lms.util

/**
 * Stand-in decoder: returns the text it is given.
 */
object TypeNames {
	def decode(text: String): String = text
	def typeName(text: String): String = text
	def text(text: String): String = text
}
