/*
 * Wraps an instance of a class loaded by name at run time and calls two of its methods through
 * reflection. The constructor resolves the class, builds one instance from `size` and looks up
 * both methods, so a missing class or signature fails at construction rather than at call time.
 * `invokeWith` and `invokePair` turn Scala iterables of `Double` into `Double[]` and call the
 * cached methods on that one shared instance. Every failure is rethrown as the original throwable,
 * without being wrapped or declared.
 */
package sfs.lms.mutation;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import scala.reflect.ClassTag$;

public class DynamicInvoker<T> {

    private final Class<?> targetClass;
    private final Constructor<?> constructor;
    private final Object target;
    private final Method applyMethod;
    private final Method pairMethod;

    public DynamicInvoker(int size) {
        try {
            targetClass = Class.forName(BridgeNames.decode(""));
            constructor = getTargetClass().getConstructor(int.class);
            target = getConstructor().newInstance(size);
            // The first method takes a `Double[]` and an `Object`; the second, below, takes two
            // `Double[]`.
            applyMethod = getTargetClass().getMethod(InvokerNames.decode(""), Double[].class, Object.class);
            pairMethod = getTargetClass().getMethod(BridgeNames.decode(""), Double[].class, Double[].class);
        } catch (Throwable x) {
            throw rethrow(x);
        }
    }

    public Object invokeWith(scala.collection.Iterable<Double> it1, T it2) {
        try {
            // `toArray` with a `Double` class tag produces a `Double[]`, which matches the
            // parameter type looked up in the constructor. Exceptions thrown by the target method
            // arrive wrapped in `InvocationTargetException` and are passed on unchanged.
            return getApplyMethod().invoke(getTarget(), it1.toArray(ClassTag$.MODULE$.apply(Double.class)), it2);
        } catch (Throwable x) {
            throw rethrow(x);
        }
    }

    public Object invokePair(scala.collection.Iterable<Double> it1, scala.collection.Iterable<Double> it2) {
        try {
            return getPairMethod().invoke(getTarget(), it1.toArray(ClassTag$.MODULE$.apply(Double.class)), it2.toArray(ClassTag$.MODULE$.apply(Double.class)));
        } catch (Throwable x) {
            throw rethrow(x);
        }
    }

    /**
     * The unchecked cast to `T` is erased, so checked exceptions escape without a `throws` clause.
     * The method never returns; the return type only lets callers write `throw rethrow(x)` so the
     * compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T)x;
    }

    private Class<?> getTargetClass() {
        return targetClass;
    }

    private Constructor<?> getConstructor() {
        return constructor;
    }

    private Object getTarget() {
        return target;
    }

    private Method getApplyMethod() {
        return applyMethod;
    }

    private Method getPairMethod() {
        return pairMethod;
    }

}
