package sfs.lms.util

import scala.collection.mutable.Buffer

import com.smartfoxserver.v2.entities.User

import sfs.lms.mutation.UserSelector

/**
 * Selects the users above a limit.
 */
object UserLimits {
	/**
	 * @return the users without the <i>limit</i> lowest ids, highest id first
	 */
	def excessUsers(users: Buffer[User], limit: Int): List[User] = UserSelector.MODULE$.excludeLowestIds(users, limit)
}
