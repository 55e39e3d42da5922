// Stand-in for the host game server's mail types: only what the service uses.
package com.smartfoxserver.v2.entities

trait Email {
	def getSubject: String
	def getToAddress: String
}

class SFSEmail(from: String, to: String, subject: String, message: String, priority: Int) extends Email {
	def getSubject: String = subject
	def getToAddress: String = to
	override def toString: String = s"from $from to $to [$subject] $message"
}
