// Stand-in for the host game server's login refusal and its error data.
package com.smartfoxserver.v2.exceptions

import java.util.ArrayList

class SFSErrorData(code: SFSErrorCode) {
	val params = new ArrayList[String]
	def getCode: SFSErrorCode = code
	def addParameter(value: String) { params add value }
	override def toString: String = code + " " + params
}

class SFSLoginException(message: String, val errorData: SFSErrorData) extends RuntimeException(message) {
	override def toString: String = super.toString + " " + errorData
}
