package sfs.lms;

import com.smartfoxserver.v2.entities.User;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

import sfs.lms.mutation.LabelText;
import sfs.lms.mutation.StringEvolver;

public final class SessionUserAction extends AbstractFunction1<User, Object> implements Serializable {
    private final UserCleanupTask owner;
    public static final long serialVersionUID = 0L;

    @Override
    public final Object apply(User user) {
        return StringEvolver.instance.callMethod(this.owner.getService().getServer().getAPIManager().getSFSApi(),
            LabelText.text(""), Predef$.MODULE$.wrapRefArray(new Object[]{user, null, "", BoxesRunTime.boxToInteger(0)}));
    }

    public SessionUserAction(UserCleanupTask userCleanupTask) {
        super();
        this.owner = userCleanupTask;
    }
}
