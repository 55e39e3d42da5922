package sfs.lms.mutation

/**
 * Settings of a string evolution: the target, the mutation rate and the generation size.
 * Its companion is <i>ResultCompanion</i>.
 */
class Measurement(val target: String, val mutationRate: java.lang.Double, val generations: Int) {
	def getTarget: String = target
	def getMutationRate: java.lang.Double = mutationRate
	def getGenerations: Int = generations
}
