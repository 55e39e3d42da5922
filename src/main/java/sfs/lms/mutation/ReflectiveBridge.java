/*
 * Loads a class by name, builds one instance through a one-argument constructor, and calls methods
 * on it by reflection. Both the constructor's parameter type and its argument come from name
 * lookups. Methods are looked up again on every call, so a missing method surfaces only when it is
 * invoked. Reflection's checked exceptions are declared and passed on to the caller.
 */
package sfs.lms.mutation;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import sfs.lms.util.MemberNames;
import sfs.lms.util.TypeNames;

public class ReflectiveBridge {

    private final Class<?> targetClass;
    private final Constructor<?> constructor;
    private final Object instance;

    public ReflectiveBridge(int size) throws
            ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException {

        targetClass = Class.forName(MemberNames.decode(""));
        constructor = getTargetClass().getConstructor(Class.forName(TypeNames.decode("")));
        instance = getConstructor().newInstance(MemberNames.decode(""));
    }

    public Object invokeMethod(Double[] args, Object arg) throws
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // `getDeclaredMethod` finds only methods declared on this class itself, not inherited
        // ones. Each call repeats the lookup.
        return getTargetClass()
                .getDeclaredMethod(MemberNames.decode(""), Double[].class)
                .invoke(getInstance(), arg);
    }

    public Object invokePair(Double[] args1, Double[] args2) throws
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        return getTargetClass()
                .getDeclaredMethod(TypeNames.decode(""), Double[].class)
                .invoke(getInstance(), new Object[] { args2 });
    }

    private Class<?> getTargetClass() {
        return targetClass;
    }

    private Constructor<?> getConstructor() {
        return constructor;
    }

    /**
     * Public, so callers can reach the same instance that both invoke methods use.
     */
    public Object getInstance() {
        return instance;
    }
}
