/*
 * Exposes LicenseConfig's watch period, time unit and file paths under the names the service uses,
 * reading the current config on each call; the watch step count is fixed at one.
 */
package sfs.lms.service

import java.util.concurrent.TimeUnit

import sfs.lms.notify.LicenseConfig

/**
 * The service's settings, from <i>LicenseConfig</i>.
 */
object Settings {
	private def config = LicenseConfig.instance

	def getWatchPeriod: Int = config.getInterval

	def getWatchSteps: Int = 1

	def getWatchTimeUnit: TimeUnit = config.getTimeUnit

	def getOldFilePath: String = config.getZipPath

	def getOldFileTarget: String = config.getConfigDir

	def getInstallPath: String = config.getLicensePath

	def getClassFilePath: String = config.getKeyFilePath
}
