package sfs.lms;

import com.smartfoxserver.v2.entities.User;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

import sfs.lms.util.MemberNames;
import sfs.lms.mutation.StringEvolver;

public final class UserCallback extends AbstractFunction1<User, Object> implements Serializable {
    private final UserCleanupTask owner;
    public static final long serialVersionUID = 0L;

    public UserCallback(UserCleanupTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final Object apply(User user) {
        return StringEvolver.instance.callMethod(this.owner.getService().getServer().getAPIManager().getSFSApi(),
                MemberNames.memberName(""), Predef$.MODULE$.wrapRefArray(new Object[]{user, null, "", BoxesRunTime.boxToInteger(0)}));
    }
}
