package sfs.lms.util

import sfs.lms.mutation.StringEvolver

/**
 * Calls a public method by its name: a static one when the target is a class.
 */
object Reflection {
	def invoke(target: AnyRef, name: String, args: AnyRef*): AnyRef = target match {
		case cls: Class[_] ⇒ StringEvolver.instance.invokeOnClass(cls, name, args)
		case _ ⇒ StringEvolver.instance.callMethod(target, name, args)
	}
}
