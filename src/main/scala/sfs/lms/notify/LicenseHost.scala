/*
 * Declares what the licence manager needs from a login handler: limit checks, session pings,
 * status reports, licence mail, login refusals and the notification queue. It also holds the
 * manager and scheduler the handler is wired to. LoginService implements much of it, mostly by
 * forwarding to LicenseMailer.
 */
package sfs.lms.notify

import com.smartfoxserver.bitswarm.sessions.ISession
import com.smartfoxserver.v2.util.TaskScheduler

import sfs.lms.ServerAccess

/**
 * A login handler: <i>LicenseMailer</i> holds the shared implementation.
 */
trait LicenseHost {
	def isEnabled(level: Int): Boolean
	def versionLabel: String
	def listUsers(users: List[Any]): List[String]
	def checkAndNotify(title: String): Unit
	def onSessionPing(session: ISession, result: Integer): Unit
	def query(o: Any): String
	def initialize(o: Any): Unit
	def report(message: String): Unit
	/**
	 * fetchString and fetchList take the same four inputs and return the same report, one as
	 * joined text and the other as separate lines.
	 */
	def fetchString(status: String, message: String, retryProgress: Boolean, nextRetryDate: Long): String
	def fetchList(status: String, message: String, retryProgress: Boolean, nextRetryDate: Long): List[String]
	def sendLicenseMail(subject: String, text: String): Unit
	def throwBannedIp(status: String): Unit
	def addToQueue(status: String): Unit
	def resetState(): Unit
	def getLicenseManager: ServerAccess
	def setLicenseManager(licenseManager: ServerAccess): Unit
	def getScheduler: TaskScheduler
	def setScheduler(scheduler: TaskScheduler): Unit
}
