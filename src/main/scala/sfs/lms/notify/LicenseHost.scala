package sfs.lms.notify

import com.smartfoxserver.bitswarm.sessions.ISession
import com.smartfoxserver.v2.util.TaskScheduler

import sfs.lms.ServerAccess

/**
 * A login handler: <i>LicenseMailer</i> holds the shared implementation.
 */
trait LicenseHost {
	def accepts(protocol: Int): Boolean
	def getCategory: String
	def formatList(values: List[Object]): List[String]
	def checkAndNotify(title: String): Unit
	def onSessionPing(session: ISession, result: Integer): Unit
	def describeObject(o: Object): String
	def onReset(reset: Object): Unit
	def logInfo(message: String): Unit
	def formatLine(name: String, email: String, verified: Boolean, id: Long): String
	def formatLines(name: String, email: String, verified: Boolean, id: Long): List[String]
	def logPair(key: String, value: String): Unit
	def writeLine(data: String): Unit
	def logDebug(message: String): Unit
	def resetState(): Unit
	def getCallback: ServerAccess
	def setCallback(callback: ServerAccess): Unit
	def getScheduler: TaskScheduler
	def setScheduler(scheduler: TaskScheduler): Unit
}
