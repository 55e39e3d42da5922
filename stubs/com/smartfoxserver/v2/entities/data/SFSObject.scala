// Stand-in for the host game server's data object: an ordered map of the values put in it.
package com.smartfoxserver.v2.entities.data

import java.util.{ Collection, LinkedHashMap }

trait ISFSObject

class SFSObject extends ISFSObject {
	private val values = new LinkedHashMap[String, Any]
	def putSFSObject(key: String, value: ISFSObject) { values.put(key, value) }
	def putUtfString(key: String, value: String) { values.put(key, value) }
	def putUtfStringArray(key: String, value: Collection[String]) { values.put(key, value) }
	def get(key: String): Any = values get key
	override def toString: String = values.toString
}
