package sfs.lms.errors

/**
 * A failure to set up the login handler; its message is logged.
 */
class ServiceException(message: String) extends Exception(message)
