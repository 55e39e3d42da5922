package sfs.lms.mutation

/**
 * Helper of the service settings.
 */
class LabelText {
	/** The time unit of the licence settings: seconds if true, else minutes. */
	def usesSeconds: Boolean = false
}

/**
 * Stand-in decoder: returns the text it is given.
 */
object LabelText {
	def decode(text: String): String = text
	def text(text: String): String = text
}
