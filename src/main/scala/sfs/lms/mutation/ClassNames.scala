package sfs.lms.mutation

/**
 * Stand-in decoder: returns the text it is given.
 */
object ClassNames {
	def decode(text: String): String = text
	def className(text: String): String = text
	def text(text: String): String = text
	def nameOf(text: String): String = text
}
