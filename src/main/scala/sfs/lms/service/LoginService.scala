package sfs.lms.service

import com.smartfoxserver.bitswarm.sessions.ISession
import com.smartfoxserver.v2.util.TaskScheduler

import sfs.lms.ServerAccess
import sfs.lms.notify.{ LicenseHost, LicenseMailer }

/**
 * Login handler: the <i>LicenseHost</i> members under the service's names,
 * the shared ones going through <i>LicenseMailer</i>.
 */
abstract class LoginService extends LicenseHost {
	private var callback: ServerAccess = _
	private var scheduler: TaskScheduler = _

	LicenseMailer.initServices(this)

	def isEnabled(level: Int): Boolean
	def versionLabel: String
	def listUsers(users: List[Any]): List[String]
	def enforceUserLimit(message: String): Unit
	def checkSession(session: ISession): Unit
	def query(o: Any): String
	def report(message: String): Unit

	def initialize(o: Any) { LicenseMailer.logLicenseStatus(this, o.asInstanceOf[AnyRef]) }
	def fetchString(status: String, message: String, retryProgress: Boolean, nextRetryDate: Long): String =
		LicenseMailer.buildReport(this, status, message, retryProgress, nextRetryDate)
	def fetchList(status: String, message: String, retryProgress: Boolean, nextRetryDate: Long): List[String] =
		LicenseMailer.buildReportLines(this, status, message, retryProgress, nextRetryDate).asInstanceOf[List[String]]
	def onLimitReached() { LicenseMailer.throwServerFull(this) }

	def accepts(protocol: Int): Boolean = isEnabled(protocol)
	def getCategory: String = versionLabel
	def formatList(values: List[Object]): List[String] = listUsers(values)
	def checkAndNotify(title: String) { enforceUserLimit(title) }
	def onSessionPing(session: ISession, result: Integer) { checkSession(session) }
	def describeObject(o: Object): String = query(o)
	def onReset(reset: Object) { initialize(reset) }
	def logInfo(message: String) { report(message) }
	def formatLine(name: String, email: String, verified: Boolean, id: Long): String = fetchString(name, email, verified, id)
	def formatLines(name: String, email: String, verified: Boolean, id: Long): List[String] = fetchList(name, email, verified, id)
	def logPair(key: String, value: String) { LicenseMailer.sendLicenseMail(this, key, value) }
	def writeLine(data: String) { LicenseMailer.throwBannedIp(this, data) }
	def logDebug(message: String) { LicenseMailer.addToQueue(this, message) }
	def resetState() { onLimitReached() }
	def getCallback: ServerAccess = callback
	def setCallback(value: ServerAccess) { callback = value }
	def getScheduler: TaskScheduler = scheduler
	def setScheduler(value: TaskScheduler) { scheduler = value }
}
