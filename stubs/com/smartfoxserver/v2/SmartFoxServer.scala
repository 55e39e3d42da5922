// Stand-in for the host game server that loads the licence manager: only the members the
// service calls, and a start (main) that does what the host does with its licence manager.
package com.smartfoxserver.v2

import java.util.ArrayList

import org.slf4j.LoggerFactory

import com.smartfoxserver.bitswarm.sessions.Session
import com.smartfoxserver.v2.config.ServerSettings
import com.smartfoxserver.v2.entities.{ Email, User, Zone }
import com.smartfoxserver.v2.entities.data.ISFSObject
import com.smartfoxserver.v2.entities.managers.{ ILSManager, IMailerCallbackHandler, IMailerService }
import com.smartfoxserver.v2.extensions.ISFSExtension
import com.smartfoxserver.v2.util.TaskScheduler

import sfs.lms.LMService

class SmartFoxServer(settings: ServerSettings, val zone: Zone, grid: Boolean, manager: ILSManager) {
	val getTaskScheduler = new TaskScheduler(1)
	val getConfigurator = new Configurator(settings)
	val getAPIManager = new APIManager
	private val mailService = new MailService

	def getLSManager: ILSManager = manager
	/** There is a mail service only when a mail host is set. */
	def getMailService: MailService = if (settings.mailer.mailHost == "") null else mailService
	def getUserManager: Zone = zone
	def isGrid: Boolean = grid
}

class Configurator(settings: ServerSettings) {
	def getServerSettings: ServerSettings = settings
}

class APIManager {
	val getSFSApi = new SFSApi
}

class SFSApi

/** Records each mail and answers its callback. */
class MailService extends IMailerService {
	val sent = new ArrayList[Email]
	def sendMail(email: Email, callback: IMailerCallbackHandler) {
		sent add email
		callback onSuccess email
	}
}

object SmartFoxServer {
	private var instance: SmartFoxServer = _
	def getInstance: SmartFoxServer = instance

	/**
	 * Creates the server with its licence manager, starts the manager with a logger
	 * and hands the server to it.
	 * @param userNames the zone's users, their ids given in order
	 * @return the licence manager
	 */
	def boot(settings: ServerSettings, userNames: Seq[String], grid: Boolean): LMService = {
		val manager = new LMService
		val users = userNames.zipWithIndex map { case (name, i) ⇒ new User(i + 1, name) }
		instance = new SmartFoxServer(settings, new Zone(users), grid, manager)
		manager init LoggerFactory.getLogger(manager.getName)
		manager setServer instance
		manager
	}

	/**
	 * Runs the commands named on the command line through the licence manager, in order:
	 * start, fail, session, query=TEXT, userNames, serviceData=USER, userList=USER.
	 * Settings come from the system properties sfs.licenseCode, sfs.licenseRecipients,
	 * sfs.licenseSender, sfs.mailHost, sfs.grid and sfs.users (names, comma separated).
	 */
	def main(args: Array[String]) {
		val settings = new ServerSettings
		settings.licenseCode = System.getProperty("sfs.licenseCode")
		settings.licenseNotificationRecipients = System.getProperty("sfs.licenseRecipients", "")
		settings.licenseNotificationSender = System.getProperty("sfs.licenseSender", "")
		settings.mailer.mailHost = System.getProperty("sfs.mailHost", "")
		val users = System.getProperty("sfs.users", "").split(",").filter(_.nonEmpty)
		val manager = boot(settings, users, java.lang.Boolean.getBoolean("sfs.grid"))
		val log = LoggerFactory.getLogger(classOf[SmartFoxServer])
		val extension = new ISFSExtension {
			def getParentZone: Zone = instance.zone
			def send(command: String, data: ISFSObject, user: User) { println(s"send $command to ${user.getName}: $data") }
		}
		for (arg ← args) {
			val (name, value) = arg span (_ != '=')
			val params: Object = name match {
				case "session" ⇒ new Session
				case "query" ⇒ value drop 1
				case "serviceData" | "userList" ⇒ Array(extension, "reply", value drop 1)
				case _ ⇒ null
			}
			try println(s"$arg: ${manager.execute(name, params)}")
			catch { case e: Exception ⇒ log.error(s"$arg failed", e) }
		}
	}
}
