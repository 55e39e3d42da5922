package sfs.lms

/**
 * The commands the host sends to the service, named by their vals.
 */
object Commands extends Enumeration {
	val start, fail, session, serviceData, query, userNames, userList = new Val with Command
}

/**
 * A command, matched by its name.
 */
trait Command {
	def matches(name: String): Boolean = name == toString
}
