// Stand-in for the host game server's extension: only the members the service calls.
package com.smartfoxserver.v2.extensions

import com.smartfoxserver.v2.entities.{ User, Zone }
import com.smartfoxserver.v2.entities.data.ISFSObject

trait ISFSExtension {
	def getParentZone: Zone
	def send(command: String, data: ISFSObject, user: User): Unit
}
