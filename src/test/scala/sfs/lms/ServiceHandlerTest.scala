/*
 * Checks the built-in handler that start installs and the helpers behind it: report text and
 * lines, login refusals, the conditions for licence mail, choosing excess users, refusing zip
 * entries outside the target, the SHA-256 digest and the lookup of service states. Each test takes
 * its handler from a freshly booted service.
 */
package sfs.lms

import java.io.{ File, FileOutputStream, IOException }
import java.security.MessageDigest
import java.util.ArrayList
import java.util.zip.{ ZipEntry, ZipOutputStream }

import scala.collection.JavaConverters._

import org.junit.Assert._
import org.junit.Test

import com.smartfoxserver.v2.SmartFoxServer
import com.smartfoxserver.v2.entities.User
import com.smartfoxserver.v2.exceptions.{ SFSErrorCode, SFSLoginException }

import sfs.lms.Host._
import sfs.lms.mutation.{ Sha256, UserSelector, ZipExtractor }

class ServiceHandlerTest {
	/**
	 * Start throws during handler setup here, so thrown swallows the error before the installed
	 * handler is read.
	 */
	private def handler(service: LMService) = { thrown(service.execute("start", null)); service.getHandler }
	private val newLine = System.lineSeparator

	@Test def reportHasALineForEachPart() {
		val report = handler(boot()).fetchString("status", "message", false, 0L)
		assertTrue(report, report.contains(newLine + "Community Edition" + newLine) && report.contains("status" + newLine)
			&& report.contains("message" + newLine) && report.contains("300" + newLine))
		val plain = handler(boot()).fetchString("", "", false, 0L).split(newLine, -1).length
		val full = handler(boot()).fetchString("", "m", true, 1L).split(newLine, -1).length
		// A message, retry progress and a retry date add exactly three lines to an empty report;
		// the -1 limit makes split keep trailing empty pieces.
		assertEquals(plain + 3, full)
	}

	@Test def reportLinesListTheParts() {
		assertEquals(List("Community Edition", "status", "message", "", ""),
			handler(boot()).fetchList("status", "message", false, 0L))
	}

	@Test def loginsAreRefused() {
		val login = handler(boot())
		val full = thrown(login.onLimitReached()).asInstanceOf[SFSLoginException]
		assertEquals(SFSErrorCode.LOGIN_SERVER_FULL, full.errorData.getCode)
		val banned = thrown(login throwBannedIp "127.0.0.1").asInstanceOf[SFSLoginException]
		assertEquals(SFSErrorCode.LOGIN_BANNED_IP, banned.errorData.getCode)
		assertEquals(List("127.0.0.1"), banned.errorData.params.asScala.toList)
	}

	@Test def licenceMailNeedsRecipientsSenderAndMailService() {
		// Each setup lacks a recipient, a sender or a mail host, and each one logs a warning
		// instead of sending.
		for (service ← Seq(boot(sender = "s"), boot(recipients = "r"), boot(recipients = "r", sender = "s"))) {
			val log = logged(handler(service).sendLicenseMail("subject", "text"))
			assertTrue(log, log contains "WARN LMService")
		}
		val service = boot(recipients = "r", sender = "s", mailHost = "host")
		// the template's resource name is hidden, so loading it fails
		assertNotNull(thrown(handler(service).sendLicenseMail("subject", "text")))
		assertTrue(SmartFoxServer.getInstance.getMailService.sent.isEmpty)
	}

	@Test def excessUsersAreTheHighestIds() {
		val users = Seq(3, 1, 4, 2) map (id ⇒ new User(id, "u" + id))
		// Worked: ids 3, 1, 4, 2 with a limit of 2 drop the two lowest ids, 1 and 2, leaving 4
		// then 3. A limit equal to the user count leaves none.
		val excess = UserSelector.MODULE$.excludeLowestIds(users.toBuffer, 2)
		assertEquals(List(4, 3), excess map (_.getId))
		assertTrue(UserSelector.MODULE$.excludeLowestIds(users.toBuffer, 4).isEmpty)
	}

	@Test def unzipRefusesEntriesOutsideTheTarget() {
		new File("zips").mkdirs()
		val zip = new ZipOutputStream(new FileOutputStream("zips/bad.zip"))
		zip putNextEntry new ZipEntry("../outside.txt")
		zip.close()
		// The entry would land beside the target folder, so unzip throws and nothing is written
		// outside the target.
		assertTrue(thrown(ZipExtractor.instance.unzip("zips/bad.zip", "zips/target")).isInstanceOf[IOException])
		assertFalse(new File("zips/outside.txt").exists)
	}

	@Test def sha256IsTheStandardHash() {
		// the hex format is hidden, so the bytes are compared
		val compute = classOf[Sha256].getDeclaredMethod("computeDigest", classOf[Array[Byte]])
		compute setAccessible true
		// These 90 bytes exceed one 64-byte SHA-256 block, so the digest spans more than one
		// block.
		val message = ("abc" * 30).getBytes
		assertArrayEquals(MessageDigest.getInstance("SHA-256") digest message,
			compute.invoke(Sha256.MODULE$, message).asInstanceOf[Array[Byte]])
	}

	@Test def serviceStatesAreFoundByName() {
		assertEquals(Some(ServiceState.instance.getStopped), ServiceState.instance.findByName(""))
		assertEquals(None, ServiceState.instance.findByName("x"))
	}
}
