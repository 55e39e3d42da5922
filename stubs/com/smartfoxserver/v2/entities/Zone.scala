// Stand-in for the host game server's zone: holds the users the host part is given.
package com.smartfoxserver.v2.entities

class Zone(users: Seq[User]) {
	def getUserByName(name: String): User = users.find(_.getName == name).orNull
}
