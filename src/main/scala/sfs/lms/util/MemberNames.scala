package sfs.lms.util

/**
 * Stand-in decoder: returns the text it is given.
 */
object MemberNames {
	def decode(text: Any): String = text.toString
	def memberName(text: String): String = text
}
