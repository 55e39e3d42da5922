// Stand-in for the client of the licence server, which cannot be had here: it always refuses.
package sfs.lms.storage

import com.smartfoxserver.v2.entities.data.ISFSObject

import sfs.lms.errors.StorageException

class ServiceStore {
	def loadClassBytes(key: String, version: String): Array[Byte] = throw new StorageException(ServiceStore.refusal)
	def loadData(key: String): ISFSObject = throw new StorageException(ServiceStore.refusal)
	def close() {}
}

object ServiceStore {
	private val refusal = "the licence server is not available"

	/** Stand-in decoder: returns the text it is given. */
	def decode(text: String): String = text
}
