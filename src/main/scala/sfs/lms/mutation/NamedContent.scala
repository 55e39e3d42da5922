package sfs.lms.mutation

/**
 * Content under a name. Its companion is <i>NamedContentCompanion</i>.
 */
class NamedContent(val name: String, val content: Array[Byte])
