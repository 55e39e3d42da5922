package sfs.lms

import java.io.{ ByteArrayOutputStream, File, PrintStream }
import java.util.concurrent.{ LinkedBlockingQueue, TimeUnit }

import org.apache.commons.io.FileUtils

import com.smartfoxserver.v2.SmartFoxServer
import com.smartfoxserver.v2.config.ServerSettings
import com.smartfoxserver.v2.entities.{ User, Zone }
import com.smartfoxserver.v2.entities.data.ISFSObject
import com.smartfoxserver.v2.extensions.ISFSExtension

/**
 * Test helpers: the service as the host part starts it, the log it writes, and an extension that records what it sends.
 */
object Host {
	/** Starts a service in a fresh host, with no files left from an earlier test. */
	def boot(licenseCode: String = null, recipients: String = "", sender: String = "", mailHost: String = "",
		grid: Boolean = false): LMService = {
		FileUtils deleteDirectory new File("config")
		val settings = new ServerSettings
		settings.licenseCode = licenseCode
		settings.licenseNotificationRecipients = recipients
		settings.licenseNotificationSender = sender
		settings.mailer.mailHost = mailHost
		SmartFoxServer.boot(settings, Seq("admin", "guest"), grid)
	}

	/** What the body logs. */
	def logged(body: ⇒ Unit): String = {
		val out = new ByteArrayOutputStream
		val err = System.err
		System setErr new PrintStream(out, true)
		try body finally System setErr err
		out.toString
	}

	/** What the body throws. */
	def thrown(body: ⇒ Unit): Throwable = try { body; null } catch { case e: Throwable ⇒ e }

	class Extension(zone: Zone) extends ISFSExtension {
		val sent = new LinkedBlockingQueue[(String, ISFSObject, User)]
		def getParentZone: Zone = zone
		def send(command: String, data: ISFSObject, user: User) { sent put ((command, data, user)) }
		def next: (String, ISFSObject, User) = sent.poll(10, TimeUnit.SECONDS)
	}
}
