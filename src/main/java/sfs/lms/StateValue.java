package sfs.lms;

import scala.Enumeration;

public final class StateValue extends Enumeration.Val implements NameCheck {
    @Override
    public boolean matchesName(String name) {
        return EnumValueUtils.nameMatches(this, name);
    }

    public StateValue(String name) {
        ServiceState.instance.super(ServiceState.instance.nextId(), name);
        EnumValueUtils.register(this);
    }
}
