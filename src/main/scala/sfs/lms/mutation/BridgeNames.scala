package sfs.lms.mutation

/**
 * Stand-in decoder: returns the text it is given.
 */
object BridgeNames {
	def decode(text: String): String = text
}
