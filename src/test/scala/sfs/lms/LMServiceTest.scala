/*
 * Drives LMService through the test host. Each test boots a fresh server with an empty config
 * folder and the users admin (id 1) and guest (id 2). It then runs commands through execute and
 * checks the installed handler, the files on disk, the log and what an Extension records. Because
 * the licence store refuses every request, each start shown ends with the built-in ServiceHandler.
 */
package sfs.lms

import java.io.{ File, FileOutputStream }
import java.util.ArrayList
import java.util.zip.{ ZipEntry, ZipOutputStream }

import org.junit.Assert._
import org.junit.Test
import org.slf4j.LoggerFactory

import com.smartfoxserver.bitswarm.sessions.Session
import com.smartfoxserver.v2.SmartFoxServer
import com.smartfoxserver.v2.entities.data.SFSObject

import sfs.lms.Host._
import sfs.lms.messages.{ ErrorMessages, StorageMessages }

class LMServiceTest {
	/**
	 * Entry names ending in a slash become folders, and every other entry holds its own name as
	 * bytes, so old/license.txt contains the text old/license.txt.
	 */
	private def write(path: String, entries: String*) {
		new File(path).getParentFile.mkdirs()
		val zip = new ZipOutputStream(new FileOutputStream(path))
		for (name ← entries) { zip putNextEntry new ZipEntry(name); if (!name.endsWith("/")) zip write name.getBytes }
		zip.close()
	}

	@Test def initTakesOneLogger() {
		val service = boot()
		// init accepts only one logger. A second call after boot's init gives
		// IllegalStateException, and a non-logger argument gives IllegalArgumentException.
		assertTrue(thrown(service init LoggerFactory.getLogger("x")).isInstanceOf[IllegalStateException])
		assertTrue(thrown(new LMService init "x").isInstanceOf[IllegalArgumentException])
	}

	@Test def startMigratesTheOldZipAndInstallsTheBuiltInHandler() {
		val service = boot()
		write("config/license.zip", "old/", "old/license.txt", "new/key.txt")
		// initialising the handler calls the server through hidden names, which find nothing
		assertTrue(thrown(service.execute("start", null)).isInstanceOf[NullPointerException])
		assertTrue(new File("config/old/license.txt").isFile)
		assertTrue(new File("config/new/key.txt").isFile)
		assertFalse(new File("config/license.zip").exists)
		assertEquals(classOf[ServiceHandler], service.getHandler.getClass)
	}

	@Test def startWithAnInstalledLicenceFallsBackWhenTheHandlerCannotBeLoaded() {
		val service = boot()
		new File("config").mkdirs()
		// An empty file at this path counts as an installed licence, so start tries to load the
		// handler, logs fileNotFound and keeps the built-in one.
		new File("config/license.sfs3").createNewFile()
		val log = logged(thrown(service.execute("start", null)))
		assertTrue(log, log contains ErrorMessages.fileNotFound.toString)
		assertEquals(classOf[ServiceHandler], service.getHandler.getClass)
	}

	@Test def startWithALicenceCodeIsRefusedByTheStore() {
		val service = boot(licenseCode = "code")
		val log = logged(thrown(service.execute("start", null)))
		// A licence code makes start ask the licence store, and the store's refusal is logged at
		// WARN with storageError.
		assertTrue(log, log contains "WARN LMService - " + StorageMessages.storageError)
		assertEquals(classOf[ServiceHandler], service.getHandler.getClass)
	}

	@Test def commandsGoToTheHandler() {
		val service = boot()
		thrown(service.execute("start", null))
		val names = service.execute("userNames", null).asInstanceOf[ArrayList[String]]
		assertEquals("[Community Edition, , , , , ]", names.toString)
		assertNull(service.execute("query", "abc"))
		assertNull(service.execute("session", new Session))
		val log = logged(service.execute("fail", null))
		assertTrue(log, log.contains("INFO LMService") && log.contains("Community Edition") && log.contains("300"))
	}

	@Test def dataIsSentToTheZonesUsers() {
		val service = boot()
		thrown(service.execute("start", null))
		val extension = new Extension(SmartFoxServer.getInstance.zone)
		val log = logged {
			// The params are the extension, the reply command and a user name; the user still gets
			// an empty object after the store's refusal is logged.
			service.execute("serviceData", Array(extension, "reply", "admin"))
			val (command, data, user) = extension.next
			assertEquals(("reply", "admin", "{}"), (command, user.getName, data.toString))
		}
		assertTrue(log, log contains "WARN LMService - the licence server is not available")
		// A name not in the zone sends nothing, so the next recorded send must be the one to
		// guest.
		service.execute("userList", Array(extension, "reply", "nobody"))
		service.execute("userList", Array(extension, "reply", "guest"))
		val (_, data, user) = extension.next
		assertEquals("guest", user.getName)
		assertEquals(service.getUserNames, data.asInstanceOf[SFSObject].get(""))
		assertTrue(extension.sent.isEmpty)
	}

	@Test def switchToFallbackInstallsAFreshHandler() {
		val service = boot()
		thrown(service.execute("start", null))
		val before = service.getHandler
		val log = logged(thrown(service switchToFallback "the reason"))
		assertTrue(log, log contains "WARN LMService - the reason")
		assertNotSame(before, service.getHandler)
		assertEquals(classOf[ServiceHandler], service.getHandler.getClass)
	}

	@Test def unknownCommandsAndWrongParamsDoNothing() {
		val service = boot()
		thrown(service.execute("start", null))
		val extension = new Extension(SmartFoxServer.getInstance.zone)
		// Unknown names and params of the wrong shape return null without throwing. A two-element
		// array is too short for userList, while the three-element one that follows still sends.
		assertNull(service.execute("stop", null))
		assertNull(service.execute("userNames", "x"))
		assertNull(service.execute("userList", Array(extension, "wrong")))
		service.execute("userList", Array(extension, "right", "admin"))
		assertEquals("right", extension.next._1)
	}
}
