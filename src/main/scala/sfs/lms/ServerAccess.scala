package sfs.lms

import com.smartfoxserver.v2.SmartFoxServer

import sfs.lms.notify.LicenseConfig

/**
 * The service's access to the host server.
 */
trait ServerAccess {
	ServerUtils.initServer(this)

	def getServer: SmartFoxServer

	def setServer(value: SmartFoxServer): Unit

	/**
	 * Replaces the handler with the built-in one.
	 * @param reason the reason
	 */
	def switchToFallback(reason: String): Unit

	/**
	 * The licence code of the server settings, empty if none.
	 */
	def serviceKey: String = ServerUtils.getLicenseCode(this)

	/**
	 * Queues a status for notification.
	 */
	def enqueue(status: String) { LicenseConfig.instance.getQueue enqueue status }
}
