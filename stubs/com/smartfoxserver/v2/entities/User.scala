// Stand-in for the host game server's user: only what the service and the host part use.
package com.smartfoxserver.v2.entities

class User(id: Int, name: String) {
	def getId: Int = id
	def getName: String = name
}
