package sfs.lms.util

/**
 * Stand-in decoder: returns the text it is given.
 */
object MemberNames {
	def decode(text: String): String = text
	def memberName(text: String): String = text
}
