package sfs.lms

import java.io.{ FileNotFoundException, IOException, InputStream }
import java.nio.file.{ Files, OpenOption, Paths, StandardOpenOption }
import java.util.ArrayList
import java.util.concurrent.{ ScheduledFuture, TimeUnit }

import scala.util.Random

import org.slf4j.Logger

import com.smartfoxserver.bitswarm.sessions.{ ISession, Session }
import com.smartfoxserver.v2.SmartFoxServer
import com.smartfoxserver.v2.entities.data.SFSObject
import com.smartfoxserver.v2.entities.managers.ILSManager
import com.smartfoxserver.v2.extensions.ISFSExtension
import com.smartfoxserver.v2.util.TaskScheduler

import sfs.lms.errors.{ ServiceException, StorageException, StorageWarning }
import sfs.lms.messages.{ ErrorMessages, StorageMessages }
import sfs.lms.service.{ LoginService, Settings }
import sfs.lms.storage.ServiceStore
import sfs.lms.util.{ ExtensionClassLoader, LegacyFiles, Reflection, Text }

/**
 * Manages <i>LoginService</i> instance.
 */
final class LMService extends ILSManager with ServerAccess {

	def getName: String = ServiceContext.getName

	def setName(name: String) {}

	def destroy(o: scala.Any) {}

	/**
	 * Returns the user names.
	 *
	 * @return the user names
	 */
	def getUserNames: ArrayList[String] = {
		val names = new ArrayList[String]
		if (getHandler ne null) { getHandler listUsers null foreach names.add }
		names add ServiceContext.getBaseVersion
		names
	}

	def isActive: Boolean = true

	/**
	 * Sets up the handler instance and schedules the periodic check.
	 */
	private def startService() {
		if (isRunning) throw new IllegalStateException(ServiceStore.decode("") + getName + Text.decode(""))
		try {
			this.serviceKey match {
				case "" ⇒ this setHandler cleanupHandler
				case _ ⇒ this setHandler createLocalHandler()
			}
		}
		catch { case e: ServiceException ⇒ ServiceContext.getSystemLogger warn e.getMessage }

		if (getHandler eq null) {
			this setHandler new ServiceHandler(this)
		}
		getHandler initialize null

		val period = new Integer(Settings.getWatchPeriod / Settings.getWatchSteps)
		this.setHeartbeatTask(
			Reflection.invoke(this.getScheduler, ServiceStore.decode(""), new Runnable {
				def run() {
					if (ServiceContext.isDebugMode) { ServiceContext.getLogger info ServiceStore.decode("") }
					try { Reflection.invoke(getHandler, StorageException.decode(""), "") }
					catch { case e: Throwable ⇒ ServiceContext reportError e }
				}
			}, period, period, Settings.getWatchTimeUnit).asInstanceOf[ScheduledFuture[_]])
		this setRunning true
	}

	/**
	 * Reports to the handler, or shuts down if there is none.
	 */
	private def reportFailure() {
		if (this.getHandler eq null) exitOnFatalError() else getHandler report ""
	}

	/**
	 * Logs a fatal error and exits.
	 */
	private def exitOnFatalError() {
		ServiceContext.getSystemLogger warn ErrorMessages.fatal.toString
		System.exit(-1)
	}

	/**
	 * Saves the class file from the store to disk, then loads the handler class.
	 */
	private[this] def createLocalHandler(): LoginService = {
		val store = new ServiceStore
		try Files.write(Paths.get(Settings.getClassFilePath),
			store.loadClassBytes(serviceKey, ServiceContext.getBaseVersion)) catch {

			case e: StorageWarning ⇒ ServiceContext.getSystemLogger warn e.getMessage
			case e: ServiceException ⇒ throw e
			case e: StorageException ⇒ throw new ServiceException(StorageMessages.storageError.toString)
			case e: IOException ⇒ { ServiceContext reportError e; throw new ServiceException(ErrorMessages.writeFailed.toString) }
			case e: Throwable ⇒ { ServiceContext reportError e; throw new ServiceException(ErrorMessages.unexpected.toString) }
		} finally { store.close() }

		loadHandlerClass(ServiceContext.getLocalHandlerClass)
	}

	/**
	 * Migrates and removes the old file,
	 * then loads the installed handler class if present.
	 */
	private[this] def cleanupHandler: LoginService = {
		val oldFile = Paths get Settings.getOldFilePath
		if (Files exists oldFile) {
			LegacyFiles.migrate(Settings.getOldFilePath, Settings.getOldFileTarget)
			Files deleteIfExists oldFile
		}
		if (Files exists Paths.get(Settings.getInstallPath)) loadHandlerClass(ServiceContext.getHandlerClass) else null
	}

	/**
	 * Loads handler class using special classloader.
	 * @param className fully-qualified name of the handler class
	 * @return an instance of the handler class
	 */
	private def loadHandlerClass(className: String): LoginService = try {
		val path = Paths get Settings.getClassFilePath
		if (!Files.exists(path))
			throw new FileNotFoundException(Text.decode("") + path.toString + ServiceStore.decode(""))
		val input = Reflection.invoke(classOf[Files], ServiceStore.decode(""),
			path, Array[OpenOption](StandardOpenOption.READ))
		val loader = new ExtensionClassLoader(Thread.currentThread.getContextClassLoader,
			input.asInstanceOf[InputStream])
		val handlerClass = loader loadClass className
		val instance = handlerClass.newInstance.asInstanceOf[LoginService]
		runFaultScenario(instance)
		instance
	} catch {
		case e: Throwable ⇒ ServiceContext reportError e; e match {
			case _: FileNotFoundException ⇒ throw new ServiceException(ErrorMessages.fileNotFound.toString)
			case _: IOException ⇒ throw new ServiceException(ErrorMessages.readFailed.toString)
			case _: ClassNotFoundException ⇒ throw new ServiceException(ErrorMessages.classNotFound.toString)
			case _: IllegalStateException ⇒ throw new ServiceException(ErrorMessages.verificationFailed.toString)
			case _ ⇒ throw new ServiceException(ErrorMessages.unexpected.toString)
		}
	}

	/**
	 * Calls a random method of the loaded instance with a bad argument
	 * and checks that it fails for the expected reason.
	 * @param handler a <i>LoginService</i> instance
	 */
	private def runFaultScenario(handler: LoginService) {
		val random = new Random
		val combos = Array[Any](
			(Text.decode(""),
				Array[Any](Array(), Nil, ServiceStore.decode("")),
				classOf[IllegalArgumentException]),
			(Text.decode(""),
				Array(ServiceStore.decode(""),
					Text.decode(""),
					ServiceStore.decode(""),
					Text.decode(""),
					ServiceStore.decode("")),
				classOf[IllegalStateException]),
			(Text.decode(""),
				Array[ISession](new Session, new Session, new Session),
				classOf[IllegalAccessException]),
			(ServiceStore.decode(""),
				Array(Text.decode(""),
					ServiceStore.decode(""),
					Text.decode(""),
					ServiceStore.decode(""),
					Text.decode("")),
				classOf[IllegalStateException]),
			(ServiceStore.decode(""),
				Array(List(Text.decode(""), ServiceStore.decode("")), List(Nil, Nil), List(1, -1)),
				classOf[UnsupportedOperationException]),
			(Text.decode(""),
				Array[Any](Array(), Nil, (ServiceStore.decode(""), 33)),
				classOf[NoSuchElementException]),
			(Text.decode(""),
				Array[Integer](123, 437, 11),
				classOf[IndexOutOfBoundsException]))
		val (method: String, args: Array[Object], expected: Class[_]) = combos(random nextInt combos.length)
		val argument = args(random nextInt args.length)
		try {
			Reflection.invoke(handler, method, argument)
			throw new IllegalStateException(ServiceStore.decode(""))
		}
		catch {
			case ex: RuntimeException =>
				if (ServiceContext.isDebugMode) {
					val message = new StringBuilder
					message append Text.decode("")
					message append (ServiceStore.decode("") + method)
					message append (Text.decode("") + argument.toString)
					message append (ServiceStore.decode("") + expected.toString)
					message append (Text.decode("") + ex.toString)
					message append (ServiceStore.decode("") + ex.getMessage)
					if (ex.getCause eq null) {
						message append Text.decode("")
					}
					else {
						message append (ServiceStore.decode("") + ex.getCause.getClass.toString)
						message append (Text.decode("") + ex.getCause.getMessage)
					}
					message append ServiceStore.decode("")
					ServiceContext.getLogger info message.toString
				}
				else { ServiceContext reportError ex }

				if (ex.getCause ne null) {
					val cause = ex.getCause
					if (cause.getClass.equals(expected)) return
					throw new IllegalStateException(ServiceStore.decode("") + cause)
				}
				else {
					throw new IllegalStateException(Text.decode(""))
				}
		}
	}

	/**
	 * Sends the stored service data to the client.
	 *
	 * @param extension the extension instance
	 * @param command response command name
	 * @param userName username of recipient
	 */
	private def scheduleSendServiceData(extension: ISFSExtension, command: String, userName: String) {
		this.getScheduler.schedule(new Runnable {
			def run() {
				val store = new ServiceStore
				val servicedata = new SFSObject
				try {
					val data = store loadData serviceKey
					if (data ne null) servicedata.putSFSObject(Text.decode(""), data)
				}
				catch { case e: Throwable ⇒ { ServiceContext.getSystemLogger warn e.getMessage } }
				finally { store.close() }

				val user = extension.getParentZone.getUserByName(userName)
				if (user ne null) { extension.send(command, servicedata, user) }
			}
		}, 0, TimeUnit.SECONDS)
	}

	/**
	 * Sends an array of user names to the client.
	 *
	 * @param extension the extension instance
	 * @param command response command name
	 * @param userName username of recipient
	 */
	private[this] def scheduleUserBroadcast(extension: ISFSExtension, command: String, userName: String) {
		this.getScheduler.schedule(new Runnable {
			def run() {
				if (getHandler ne null) {
					val enabled = getHandler isEnabled 0
					val user = extension.getParentZone getUserByName userName

					if (user ne null) {
						val servicedata = new SFSObject()
						servicedata.putUtfStringArray(ServiceStore.decode(""),
							getUserNames)
						if (!enabled) servicedata.putUtfString(StorageException.decode(""), ServiceStore.decode(""))

						extension.send(command, servicedata, user)
					}
				}
			}
		}, 0, TimeUnit.SECONDS)
	}

	/**
	 * Not supported.
	 */
	def handleMessage(o: scala.Any) { throw new UnsupportedOperationException }

	/**
	 * Passes the new session to the handler.
	 * @param session a new session
	 */
	private def notifySession(session: ISession) {
		if (getHandler ne null) Reflection.invoke(getHandler, Text.decode(""), session)
		else exitOnFatalError()
	}

	/**
	 * Logs the reason, replaces the handler with the built-in one
	 * and reports the failure if the service is running.
	 * @param reason the reason
	 */
	override def switchToFallback(reason: String) {
		ServiceContext.getSystemLogger warn reason
		if (!isRunning) {
			ServiceContext.getSystemLogger warn (ServiceStore.decode("") + ServiceContext.getVersion + Text.decode(""))
		}
		setHandler(new ServiceHandler(this))
		getHandler initialize null
		if (isRunning) {
			ServiceContext.getSystemLogger warn (ServiceStore.decode("") + ServiceContext.getVersion + Text.decode(""))
			reportFailure()
		}
	}

	def execute(cmdName: String, params: Object): Object = {
		if (Commands.start matches cmdName) startService()
		else if (Commands.fail matches cmdName) reportFailure()
		else if (Commands.session.matches(cmdName) && params.isInstanceOf[ISession])
			notifySession(params.asInstanceOf[ISession])
		else if (Commands.serviceData.matches(cmdName) && params.isInstanceOf[Array[_]]) {
			val params1 = params.asInstanceOf[Array[_]]
			if (params1.length == 3 &&
				params1(0).isInstanceOf[ISFSExtension] &&
				params1(1).isInstanceOf[String] &&
				params1(2).isInstanceOf[String])
				scheduleSendServiceData(params1(0).asInstanceOf[ISFSExtension],
					params1(1).asInstanceOf[String],
					params1(2).asInstanceOf[String])
		}
		else if (Commands.query.matches(cmdName) && params.isInstanceOf[String])
			return queryHandler(params.asInstanceOf[String])
		else if (Commands.userNames.matches(cmdName) && (params eq null))
			return getUserNames
		else if (Commands.userList.matches(cmdName) && params.isInstanceOf[Array[_]]) {
			val params1 = params.asInstanceOf[Array[_]]
			if (params1.length == 3 &&
				params1(0).isInstanceOf[ISFSExtension] &&
				params1(1).isInstanceOf[String] &&
				params1(2).isInstanceOf[String])
				scheduleUserBroadcast(params1(0).asInstanceOf[ISFSExtension],
					params1(1).asInstanceOf[String],
					params1(2).asInstanceOf[String])
		}

		null
	}

	/**
	 * Passes the query to the handler instance.
	 * @param query query
	 * @return query result
	 */
	private def queryHandler(query: String) =
		if (getHandler eq null) null else getHandler query query

	/**
	 * Scheduler
	 * @return scheduler
	 */
	private def getScheduler = scheduler

	/**
	 * Runs the periodic check and the client responses.
	 */
	private[this] final val scheduler = new TaskScheduler(1)

	/**
	 * Service active state: if it is started.
	 * @return boolean flag
	 */
	private def isRunning = running

	/**
	 * Service active state: if it is started.
	 * @param value boolean flag
	 */
	private def setRunning(value: Boolean) = this.running = value
	private[this] var running: Boolean = false

	private[this] var handler: LoginService = null

	/**
	 * Login handler instance.
	 * @return an instance of the handler class
	 */
	def getHandler = this.handler

	/**
	 * Login handler instance.
	 * @param value an instance of the handler class
	 */
	private def setHandler(value: LoginService) { this.handler = value }

	/**
	 * Initialization status: set once a logger has been passed to <i>init</i>.
	 */
	private[this] var initialized: Boolean = false
	private def isInitialized = this.initialized
	private def setInitialized(value: Boolean) = this.initialized = value

	def init(o: scala.Any) {
		if (isInitialized) throw new IllegalStateException(Text.decode("") + getName + ServiceStore.decode(""))
		o match {
			case log: Logger ⇒
				ServiceContext setLogger log
				setInitialized(true)
			case _ ⇒ throw new IllegalArgumentException(Text.decode(""))
		}
	}

	/**
	 * Server instance.
	 * @param value server instance
	 */
	final def setServer(value: SmartFoxServer) { server = value }
	final def getServer: SmartFoxServer = server
	private var server: SmartFoxServer = _

	/**
	 * The periodic check task.
	 * @return scheduled task
	 */
	private def getHeartbeatTask = heartbeatTask

	/**
	 * The periodic check task.
	 * @param value scheduled task
	 */
	private def setHeartbeatTask(value: ScheduledFuture[_]) { heartbeatTask = value }
	private[this] var heartbeatTask: ScheduledFuture[_] = null
}

/**
 * Static access to the service context.
 */
object LMService {
	def getVersion: String = ServiceContext.getVersion

	def getBasePath: String = ServiceContext.getBasePath

	def getLogger: Logger = ServiceContext.getLogger

	def getRevision: String = ServiceContext.getRevision

	def getFileBytes: Array[Byte] = ServiceContext.getFileBytes

	def getMaxRetries: Int = ServiceContext.getMaxRetries

	def isDebugMode: Boolean = ServiceContext.isDebugMode

	def getMaxValueOrZero: Int = ServiceContext.getMaxValueOrZero

	def getStatus: String = ServiceContext.getStatus

	/**
	 * Returns base version number.
	 * @return version
	 */
	def getBaseVersion: String = ServiceContext.getBaseVersion

	def reportError(error: Throwable) { ServiceContext reportError error }
}
