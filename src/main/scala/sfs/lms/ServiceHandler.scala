/*
 * Enforces a user limit on the server of the outer LMService. Each check draws a random 8-byte
 * block from bytes, reads it as a big-endian Long, shifts it right and, on a grid server, reduces
 * it further. checkSession compares the reflected user count with that limit and calls
 * onLimitReached when the count reaches it. enforceUserLimit passes each excess user from
 * UserLimits to a reflected SFS API method. On a grid server, the logging mode and the version
 * label both switch to grid-specific labels.
 */
package sfs.lms

import java.nio.ByteBuffer
import java.util.{ List ⇒ JList }

import scala.collection.JavaConverters._
import scala.util.Random

import com.smartfoxserver.bitswarm.sessions.ISession
import com.smartfoxserver.v2.entities.User

import sfs.lms.errors.StorageException
import sfs.lms.messages.Labels
import sfs.lms.service.LoginService
import sfs.lms.storage.ServiceStore
import sfs.lms.util.{ Reflection, UserLimits }

/**
 * Provides login verification functions.
 */
class ServiceHandler(outer: LMService) extends LoginService {

	/**
	 * Kicks out the users above the limit.
	 */
	override def enforceUserLimit(message: String) {
		val index: Int = random.nextInt(bytes.length / blockSize)
		// Block index 2 covers bytes 16 to 23, and the Long read from them is shifted right by 22
		// + 2 = 24.
		var limit: Long = ByteBuffer.wrap(bytes.slice(blockSize * index, blockSize * index + blockSize)).getLong >> (shift + index)
		// Because >> binds tighter than ^, this is (limit >> 2) ^ 13, so 100 becomes 25 ^ 13 = 20.
		if (service.getServer.isGrid) limit = limit >> 2 ^ 0xD
		if (Reflection.invoke(Reflection.invoke(service.getServer, StorageException.decode("")), Labels.decode("")).asInstanceOf[Int] > limit) {
			val users = Reflection.invoke(service.getServer.getUserManager, StorageException.decode("")).asInstanceOf[JList[User]]
			// Converting the limit to Int keeps only its low 32 bits.
			val excess = UserLimits.excessUsers(users.asScala, limit.asInstanceOf[Int])
			excess.size match {
				case size if size > 0 ⇒
					ServiceContext.getLogger warn (Labels.decode("") + size + StorageException.decode(""))
					excess foreach (user ⇒ Reflection.invoke(service.getServer.getAPIManager.getSFSApi,
						ServiceStore.decode(""), user, null, "", new Integer(0)))
				case _ ⇒
			}
		}
	}

	/**
	 * Compares the user count with a limit taken from a random block of the data bytes.
	 * @param count user count
	 * @return true, if the limit is reached
	 */
	private def limitReached(count: Int) = {
		val index = random.nextInt(bytes.length / blockSize)
		var limit: Long = ByteBuffer.wrap(bytes.slice(blockSize * index, blockSize * index + blockSize)).getLong >> (shift + index)
		// This applies the same grid reduction as enforceUserLimit, but it draws its own random
		// block, so the two methods can get different limits.
		if (service.getServer.isGrid) limit = limit >> 2 ^ 0xD
		limit <= count
	}

	override def report(message: String) { ServiceContext.getLogger info this.fetchString(mode, "", false, 0L) }

	override def listUsers(users: List[scala.Any]): List[String] = this.fetchList(mode, "", false, 0L)

	override def query(o: scala.Any): String = null

	override def isEnabled(level: Int) = true

	override def checkSession(session: ISession) {
		val count: Int = Reflection.invoke(Reflection.invoke(this.service.getServer, StorageException.decode("")),
			Labels.decode("")).asInstanceOf[Int]

		if (limitReached(count)) this.onLimitReached()
	}

	override def initialize(o: scala.Any) { super.initialize(null) }

	override def versionLabel: String =
		// On a grid server, a decoded suffix is appended to the version.
		ServiceContext.getVersion + (if (service.getServer.isGrid) Labels.decode("") else "")

	def service = this.outer
	/**
	 * Chooses one of two decoded labels depending on whether the server is a grid. report and
	 * listUsers pass this label to the fetch helpers.
	 */
	private def mode = if (this.service.getServer.isGrid) StorageException.decode("") else Labels.decode("")

	private val random = new Random
	private val blockSize: Int = 8
	private val shift: Int = 0x0016
	private val bytes = Array[Byte]()
}
