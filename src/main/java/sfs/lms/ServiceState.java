package sfs.lms;

import scala.Enumeration;
import scala.Option;

import sfs.lms.util.MemberNames;
import sfs.lms.mutation.ClassNames;

public class ServiceState extends Enumeration {
    public static ServiceState instance;
    private final Value defaultState;
    private final Value paused;
    private final Value stopped;
    private final Value unknown;
    private final Value running;
    private final Value failed;
    private final Value starting;

    static {
        new ServiceState();
    }

    public Value getStarting() {
        return this.starting;
    }

    public Value getRunning() {
        return this.running;
    }

    public Value getStopped() {
        return this.stopped;
    }

    public Value getFailed() {
        return this.failed;
    }

    private Value newValue(String name) {
        return new StateValue(name);
    }

    public Value getPaused() {
        return this.paused;

    }

    public ServiceState() {
        ServiceState.instance = this;
        this.stopped = newValue(MemberNames.memberName(""));
        this.starting = newValue(ClassNames.className(""));
        this.defaultState = newValue(MemberNames.memberName(""));
        this.paused = newValue(ClassNames.className(""));
        this.running = newValue(MemberNames.memberName(""));
        this.failed = newValue(ClassNames.className(""));

        this.unknown = newValue(MemberNames.memberName(""));
    }


    public Option<Value> findByName(String name) {
        return values().find(new NameFilter(name));
    }

    public Value getUnknown() {
        return this.unknown;
    }

    public Value getDefault() {
        return this.defaultState;
    }
}
