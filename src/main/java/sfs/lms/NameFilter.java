package sfs.lms;

import scala.Enumeration;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final
class NameFilter extends AbstractFunction1<Enumeration.Value, Object> implements Serializable {
    public static final  long serialVersionUID = 0L;
    private final String expectedName;

    public final boolean matches(Enumeration.Value value) {
        String valueName = value.toString();
        return expectedName == null ? valueName == null : expectedName.equals(valueName);
    }

    @Override
    public final Object apply(Enumeration.Value value) {
        return BoxesRunTime.boxToBoolean(this.matches(value));
    }

    public NameFilter(String expectedName) {
        super();
        this.expectedName = expectedName;
    }
}
