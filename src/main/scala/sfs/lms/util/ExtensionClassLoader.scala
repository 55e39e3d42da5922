package sfs.lms.util

import java.io.InputStream

import org.apache.commons.io.IOUtils

/**
 * Defines the handler class from the bytes of the given stream.
 */
class ExtensionClassLoader(parent: ClassLoader, input: InputStream) extends ClassLoader(parent) {
	override protected def findClass(name: String): Class[_] = {
		val bytes = try IOUtils toByteArray input finally input.close()
		defineClass(name, bytes, 0, bytes.length)
	}
}
