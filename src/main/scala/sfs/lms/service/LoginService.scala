/*
 * Base for the concrete login handlers. It keeps the licence manager and scheduler that the host
 * sets, and turns limit checks and session pings into the subclass's enforceUserLimit and
 * checkSession. Reporting, mail, refusals and queueing go to LicenseMailer with this handler as
 * the first argument. LicenseMailer.initServices runs while this constructor runs, before any
 * subclass fields are set.
 */
package sfs.lms.service

import com.smartfoxserver.bitswarm.sessions.ISession
import com.smartfoxserver.v2.util.TaskScheduler

import sfs.lms.ServerAccess
import sfs.lms.notify.{ LicenseHost, LicenseMailer }

/**
 * Login handler: the <i>LicenseHost</i> members that the handlers implement,
 * the shared ones going through <i>LicenseMailer</i>.
 */
abstract class LoginService extends LicenseHost {
	/**
	 * Both stay null until the host calls the setters.
	 */
	private var licenseManager: ServerAccess = _
	private var scheduler: TaskScheduler = _

	LicenseMailer.initServices(this)

	def enforceUserLimit(message: String): Unit
	def checkSession(session: ISession): Unit

	def initialize(o: Any) { LicenseMailer.logLicenseStatus(this, o) }
	def fetchString(status: String, message: String, retryProgress: Boolean, nextRetryDate: Long): String =
		LicenseMailer.buildReport(this, status, message, retryProgress, nextRetryDate)
	def fetchList(status: String, message: String, retryProgress: Boolean, nextRetryDate: Long): List[String] =
		// The cast is unchecked because of erasure, so the elements of the list are not tested
		// here.
		LicenseMailer.buildReportLines(this, status, message, retryProgress, nextRetryDate).asInstanceOf[List[String]]
	def onLimitReached() { LicenseMailer.throwServerFull(this) }

	def checkAndNotify(title: String) { enforceUserLimit(title) }
	/**
	 * The ping result is ignored and only the session is checked.
	 */
	def onSessionPing(session: ISession, result: Integer) { checkSession(session) }
	def sendLicenseMail(subject: String, text: String) { LicenseMailer.sendLicenseMail(this, subject, text) }
	def throwBannedIp(status: String) { LicenseMailer.throwBannedIp(this, status) }
	def addToQueue(status: String) { LicenseMailer.addToQueue(this, status) }
	/**
	 * Resetting refuses through onLimitReached, which the tests expect to throw an
	 * SFSLoginException with LOGIN_SERVER_FULL.
	 */
	def resetState() { onLimitReached() }
	def getLicenseManager: ServerAccess = licenseManager
	def setLicenseManager(value: ServerAccess) { licenseManager = value }
	def getScheduler: TaskScheduler = scheduler
	def setScheduler(value: TaskScheduler) { scheduler = value }
}
