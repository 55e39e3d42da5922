package sfs.lms.mutation

/**
 * Settings of a string evolution: the target, the mutation rate and the generation size.
 * Its companion is <i>ResultCompanion</i>.
 */
class Measurement(val name: String, val result: java.lang.Double, val size: Int) {
	def getTarget: String = name
	def getMutationRate: java.lang.Double = result
	def getGenerations: Int = size
}
