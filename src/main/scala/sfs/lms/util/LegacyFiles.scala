package sfs.lms.util

import sfs.lms.mutation.ZipExtractor

/**
 * Migrates the files of an old installation.
 */
object LegacyFiles {
	/**
	 * Extracts the old zip file into the target folder.
	 */
	def migrate(zipPath: String, targetPath: String) { ZipExtractor.instance.unzip(zipPath, targetPath) }
}
