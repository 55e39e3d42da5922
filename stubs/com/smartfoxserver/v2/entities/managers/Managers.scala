// Stand-in for the host game server's manager interfaces: only the members the service and the host part call.
package com.smartfoxserver.v2.entities.managers

import com.smartfoxserver.v2.entities.Email

trait ILSManager {
	def init(o: Any): Unit
	def execute(cmdName: String, params: Object): Object
}

trait IMailerCallbackHandler {
	def onSuccess(email: Email): Unit
	def onError(email: Email, error: Throwable): Unit
}

trait IMailerService {
	def sendMail(email: Email, callback: IMailerCallbackHandler): Unit
}
