/*
 * Singleton helper that orders users by id, highest first, and keeps all but the last `numLow` of
 * that order.
 */
package sfs.lms.mutation;

import com.smartfoxserver.v2.entities.User;

import scala.collection.TraversableOnce;
import scala.collection.immutable.List;
import scala.collection.immutable.Nil$;
import scala.collection.mutable.Buffer;
import scala.runtime.AbstractFunction2;
import scala.runtime.BoxesRunTime;

public final class UserSelector {

    public static UserSelector MODULE$;

    static {
        new UserSelector();
    }

    private UserSelector() {
        MODULE$ = this;
    }

    /* Users sorted by descending id without the numLow lowest ids; empty when there are no more than numLow users. */
    public List<User> excludeLowestIds(Buffer<User> users, int numLow) {
        // The comparator `a > b` sorts in descending id order into a new buffer.
        Buffer sorted = (Buffer) users.sortWith(new AbstractFunction2<User, User, Object>() {
            @Override
            public Object apply(User a, User b) {
                return BoxesRunTime.boxToBoolean(a.getId() > b.getId());
            }
        });

        // Example: ids 1–5 with `numLow` = 2 sort to 5,4,3,2,1; `take(3)` returns 5,4,3. A
        // negative `numLow` keeps every user.
        return (sorted.size() > numLow)
                ? ((TraversableOnce) sorted.take(sorted.size() - numLow)).toList()
                : (List) (Object) Nil$.MODULE$;
    }
}
