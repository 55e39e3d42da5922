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
        MODULE$ = this;
    }

    @Override
    public final String toString() {
        return DisplayNames.decode("");
    }

    public Measurement create(String name, Double result, int size) {
        return new Measurement(name, result, size);
    }

    public Measurement apply(String name, Double result, Object size) {
        return create(name, result, BoxesRunTime.unboxToInt(size));
    }

    public Option<Tuple3<String, Double, Object>> unapply(Measurement measurement) {
        return (measurement == null) ? (Option) None$.MODULE$ : new Some<Tuple3<String, Double, Object>>(new Tuple3<String, Double, Object>(measurement.name(), measurement.result(), BoxesRunTime.boxToInteger(measurement.size())));
    }

    private Object singleton() {
        return MODULE$;
    }
}
