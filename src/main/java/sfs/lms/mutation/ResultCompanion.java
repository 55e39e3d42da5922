/*
 * Companion singleton for `Measurement`, kept in `MODULE$` by the constructor that the static
 * initializer runs. `apply` builds a `Measurement` from a string, a `Double` and a boxed
 * generation count. `unapply` reverses this, boxing the count back, or returns `None` for null.
 * Because it extends `AbstractFunction3`, it can be passed wherever a three-argument function is
 * expected.
 */
package sfs.lms.mutation;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple3;
import scala.runtime.AbstractFunction3;
import scala.runtime.BoxesRunTime;

public class ResultCompanion extends AbstractFunction3<String, Double, Object, Measurement> implements Serializable {

    public static ResultCompanion MODULE$ = null;

    static {
        new ResultCompanion();
    }

    public ResultCompanion() {
        // The constructor is public, so every new instance replaces the shared `MODULE$`.
        MODULE$ = this;
    }

    @Override
    public final String toString() {
        return DisplayNames.decode("");
    }

    public Measurement create(String target, Double mutationRate, int generations) {
        return new Measurement(target, mutationRate, generations);
    }

    public Measurement apply(String target, Double mutationRate, Object generations) {
        // The untyped third argument must hold a boxed integer; it is unboxed before delegating to
        // `create`.
        return create(target, mutationRate, BoxesRunTime.unboxToInt(generations));
    }

    public Option<Tuple3<String, Double, Object>> unapply(Measurement measurement) {
        return (measurement == null) ? (Option) None$.MODULE$ : new Some<Tuple3<String, Double, Object>>(new Tuple3<String, Double, Object>(measurement.target(), measurement.mutationRate(), BoxesRunTime.boxToInteger(measurement.generations())));
    }

    private Object singleton() {
        return MODULE$;
    }
}
