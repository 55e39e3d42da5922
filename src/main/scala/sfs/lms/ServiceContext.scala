/*
 * Gathers the service's name, logger, edition labels, paths, limits and debug flag in one place.
 * Each getter reads the current LMConfig or LicenseConfig instance on every call instead of
 * keeping a copy. The system logger is the exception: it is made once, under the service name read
 * when the object is first used.
 */
package sfs.lms

import org.slf4j.{ Logger, LoggerFactory }

import sfs.lms.notify.LicenseConfig
import sfs.lms.util.Text

/**
 * The service context: the values of <i>LMConfig</i> and the system logger.
 */
object ServiceContext {
	private def config = LMConfig.instance

	def getName: String = config.getServiceName

	def getLogger: Logger = config.getLogger

	def setLogger(logger: Logger) { config setLogger logger }

	def getVersion: String = config.getEdition

	def getRevision: String = config.getBrand

	def getBaseVersion: String = config.getTag

	def getBasePath: String = config.getPrefix

	def getStatus: String = config.getExtra

	def getHandlerClass: String = Text.decode("")

	def getLocalHandlerClass: String = Text.decode("")

	def getFileBytes: Array[Byte] = config.getEmptyBytes

	def getMaxRetries: Int = LicenseConfig.instance.getRetryCount

	def getMaxValueOrZero: Int = config.getBits

	def isDebugMode: Boolean = config.getHelper.usesSeconds

	def getSystemLogger: Logger = systemLogger
	private val systemLogger = LoggerFactory getLogger getName

	/**
	 * Only the throwable's toString is logged, so no stack trace is written.
	 */
	def reportError(error: Throwable) { getSystemLogger error error.toString }
}
