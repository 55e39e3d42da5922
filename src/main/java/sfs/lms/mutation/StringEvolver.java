/*
 * Evolves a random string of letters A to Z toward a target string by repeated mutation and
 * selection, and adds reflection and collection helpers. A single instance is built by the static
 * initializer and published through the static field instance. It holds the configuration, the
 * alphabet, the random source and a start string as long as the target. evolve drives the loop:
 * each round it asks mutate for a batch of children of the current string, scores each child with
 * fitness and keeps the best one. callMethod and invokeOnClass find methods by name and argument
 * count, and rethrow the invoked method's own exception unchanged through sneakyThrow.
 */
package sfs.lms.mutation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import scala.Array$;
import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.collection.Traversable;
import scala.collection.TraversableLike;
import scala.collection.TraversableOnce;
import scala.collection.immutable.IndexedSeq;
import scala.collection.immutable.IndexedSeq$;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Map;
import scala.collection.immutable.StringOps;
import scala.math.Numeric;
import scala.math.Ordering;
import scala.reflect.ClassTag$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.NonLocalReturnControl;
import scala.runtime.ObjectRef;
import scala.runtime.RichChar;
import scala.runtime.RichInt$;
import scala.util.Random;
import scala.util.control.Breaks$;

import sfs.lms.util.TypeNames;

public final class StringEvolver {

    /**
     * Supplies the target, the mutation rate and the batch size read by mutate, fitness and
     * evolve.
     */
    private final Measurement config;

    /**
     * Holds the inclusive range A to Z followed by an empty list, so it has exactly 26 letters.
     */
    private final IndexedSeq<Object> alphabet = (IndexedSeq) new RichChar(Predef$.MODULE$.charWrapper('A')).to(BoxesRunTime.boxToCharacter('Z')).$plus$plus(
            List$.MODULE$.apply(Predef$.MODULE$.wrapCharArray(new char[]{})),
            IndexedSeq$.MODULE$.canBuildFrom()
            );

    private final Random random = new Random();


    private StringEvolver() {
        // The static initializer discards the constructed object, so this assignment keeps the
        // only reference to it.
        instance = this;
        primitiveTypes = (Map) Predef$.MODULE$.Map().apply(Predef$.MODULE$.wrapRefArray(new Tuple2[]{
                Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(java.lang.Boolean.class), java.lang.Boolean.TYPE),
                Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(java.lang.Byte.class), java.lang.Byte.TYPE),
                Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(java.lang.Short.class), java.lang.Short.TYPE),
                Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(java.lang.Integer.class), java.lang.Integer.TYPE),
                Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(java.lang.Long.class), java.lang.Long.TYPE),
                Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(java.lang.Float.class), java.lang.Float.TYPE),
                Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(java.lang.Double.class), java.lang.Double.TYPE)
        }));

        // Must come before the start string is built, because that step reads the target through
        // getConfig().
        config = new Measurement(ClassNames.text(""), Predef$.MODULE$.double2Double(0.01), 100);

        // Field initializers have already run, so the alphabet and random source exist here.
        // Positions 1 to the target length each get one random letter, so an 11-character target
        // gives an 11-letter start string.
        startString = ((TraversableOnce) RichInt$.MODULE$.to$extension0(Predef$.MODULE$.intWrapper(1), new StringOps(getConfig().getTarget()).size()).
                map(
                        (Function1) new AbstractFunction1<Integer, Character>() {public Character apply(Integer i) {return pick(i);}
                            public final char pick (int position) {return randomChar();}
                        },
                        (scala.collection.generic.CanBuildFrom) IndexedSeq$.MODULE$.<Character>canBuildFrom()
                )).mkString();

    }

    public String mutate(String source, Measurement config) {
        return (String) new StringOps(Predef$.MODULE$.augmentString(source)).map(
                (Function1) new AbstractFunction1<Character, Character>() {
                    public Character apply(Character c) {return mutateChar(Predef.Character2char(c));}
                    public char mutateChar(char c) {
                        // Each character is replaced independently with probability
                        // getMutationRate(). At 0.01 on a 20-character string, about 0.2
                        // characters change per call on average, and a replacement can draw the
                        // same letter.
                        return getRandom().nextDouble() < Predef$.MODULE$.Double2double(config.getMutationRate()) ? randomChar() : c;
                    }
                },
                scala.Predef.StringCanBuildFrom()
        );
    }

    /**
     * Invokes the first public method, inherited ones included, whose name and parameter count
     * match. It returns null when no method matches, and also when the method returns null or is
     * void. Argument types are not checked beforehand, so a mismatch surfaces as an
     * IllegalArgumentException from invoke. A null target fails at getClass.
     */
    public Object callMethod(final Object target, final String methodName, final Seq<Object> args) {
        try {
            try {
                Class type = target.getClass();
                ObjectRef found = ObjectRef.create(null);
                // stops scanning at the first public method with the given name and arity
                scala.util.control.Breaks$.MODULE$.breakable(
                        new scala.runtime.AbstractFunction0<BoxedUnit>() {
                            public BoxedUnit apply() {apply$mcV$sp(); return BoxedUnit.UNIT;}
                            public void apply$mcV$sp() {
                                Predef$.MODULE$.refArrayOps(type.getMethods()).foreach(
                                        new AbstractFunction1<Method, BoxedUnit>() {
                                            public final void checkMethod (Method m) {
                                                try {
                                                    String name = m.getName();
                                                    if (name.equals(methodName) && m.getParameterTypes().length == args.length()) {
                                                        found.elem = m;
                                                        // The break exception passes through the catch below
                                                        // and is rethrown as the same object, so breakable
                                                        // still recognizes it and ends the scan quietly.
                                                        throw scala.util.control.Breaks$.MODULE$.scala$util$control$Breaks$$breakException();
                                                    }
                                                } catch (Throwable error) {
                                                    throw StringEvolver.<RuntimeException>sneakyThrow(error);
                                                }
                                            }
                                            public BoxedUnit apply(Method m) {
                                                checkMethod(m);
                                                return BoxedUnit.UNIT;
                                            }
                                        }
                                );
                            }
                        }
                );
                return ((Method) found.elem) == null ? null : ((Method) found.elem).invoke(target, (Object[]) args.toArray(ClassTag$.MODULE$.AnyRef()));
            } catch (InvocationTargetException e) {
                // Unwrapping lets callers see the exception the invoked method threw. The wrapper
                // itself is rethrown only when it carries no cause.
                if (e.getCause() == null) {
                    throw e;
                } else {
                    throw e.getCause();
                }
            }
        } catch (Throwable error) {
            // Checked reflection exceptions such as IllegalAccessException leave this method
            // unwrapped and undeclared.
            throw StringEvolver.<RuntimeException>sneakyThrow(error);
        }
    }

    public Random getRandom() {
        return random;
    }

    public IndexedSeq<Object> getAlphabet() {
        return alphabet;
    }

    /**
     * Prints the string paired with the first key equal to inp, or the fallback text from
     * TypeNames when no key matches.
     */
    public <A> void printLookup(List<Tuple2<A, String>> lst, A inp) {
        Option<String> result = findValue(lst.toIterator(), inp);
        if (result instanceof Some) {
            String str = (String)((Some)result).x();
            Predef$.MODULE$.println(str);
        } else {
            if (!None$.MODULE$.equals(result)) {
                throw new MatchError(result);
            }

            Predef$.MODULE$.println(TypeNames.text(""));
        }

    }

    /**
     * With 26 letters nextInt yields 0 to 25, where index 0 is 'A' and index 25 is 'Z'.
     */
    public char randomChar() {
        int idx = getRandom().nextInt(getAlphabet().size());
        return BoxesRunTime.unboxToChar(getAlphabet().apply(idx));
    }

    /**
     * The returned object's maxBy and minBy compare elements by the key that f computes, through
     * Ordering.on. Scala's max and min throw UnsupportedOperationException on an empty collection.
     */
    public <T> Object extremes(final Traversable<T> xs) {
        return new Object() {
            private final Traversable<T> traversable = xs;
            public <B> T maxBy(Function1<T, B> f, Ordering<B> cmp) {
                return traversable.max(cmp.on(f));
            }
            public <B> T minBy(Function1<T, B> f, Ordering<B> cmp) {
                return traversable.min(cmp.on(f));
            }
        };
    }

    public Measurement getConfig() {
        return config;
    }

    public String getStartString() {
        return startString;
    }

    private final String startString;
    /**
     * Maps seven wrapper classes to their primitive classes. Character and Void have no entry.
     */
    private final Map<Class<?>, Class<?>> primitiveTypes;

    public Map<Class<?>, Class<?>> getPrimitiveTypes() {
        return primitiveTypes;
    }

    // value of the first pair whose key equals k
    public <A, B> Option<B> findValue(Iterator<Tuple2<A, B>> t, A k) {
        Option outcome = None$.MODULE$;
        while (t.hasNext()) {
            // The check runs before next(), so the scan stops right after the first match without
            // consuming more pairs. For example, with (1,a),(2,b),(2,c) and k=2 it returns Some(b)
            // and leaves (2,c) unread. BoxesRunTime.equals compares boxed numbers of different
            // types by value.
            if (outcome == null ? None$.MODULE$ != null : !outcome.equals(None$.MODULE$)) {
                break;
            }
            Tuple2 check = t.next();
            if (BoxesRunTime.equals(k, check._1())) {
                outcome = new Some(check._2());
            }
        }
        return outcome;
    }

    /**
     * Counts positions where source and target hold the same character. zip stops at the shorter
     * string, so "HELPO" against "HELLO" scores 4 and "ABC" against "AB" scores 2.
     */
    public int fitness(String source, Measurement config) {
        return BoxesRunTime.unboxToInt(((TraversableOnce)
                ((TraversableLike)
                        new StringOps(Predef$.MODULE$.augmentString(source)).zip(
                                Predef$.MODULE$.wrapString(config.getTarget()),
                                Predef$.MODULE$.fallbackStringCanBuildFrom()
                        )).
                                map(new AbstractFunction1<Tuple2<Object, Object>, Integer>(){
                                    public Integer apply(Tuple2<Object, Object> t) {return matches(t);}
                                    public final int matches(Tuple2<Object, Object> pair) {
                                        if (pair != null) {
                                            char a = pair._1$mcC$sp();
                                            char b = pair._2$mcC$sp();
                                            return a == b ? 1 : 0;
                                        }
                                        throw new MatchError(pair);
                                    }
                                }, IndexedSeq$.MODULE$.canBuildFrom())
        ).sum(Numeric.IntIsIntegral$.MODULE$));
    }

    public void evolve(int generation, String source, Measurement config) {
        while (true) {
            Predef$.MODULE$.printf(ClassNames.text(""), Predef$.MODULE$.genericWrapArray(new Object[]{BoxesRunTime.boxToInteger(generation), source}));
            String target = config.getTarget();
            // The loop ends only when the current string equals the target exactly.
            if (source != null ? source.equals(target) : target == null) {
                break;
            }

            final String parent = source;
            // Builds getGenerations() children, all from the same parent. The parent is copied
            // into a final local because the anonymous class cannot capture the reassigned source.
            // If the count is zero or less the range is empty, and maxBy then throws.
            IndexedSeq pop = ((IndexedSeq) RichInt$.MODULE$.to$extension0(Predef$.MODULE$.intWrapper(1), config.getGenerations()).map((Function1) new AbstractFunction1<Integer, String>() {
                public String apply(Integer i) {return mutateAt(BoxesRunTime.unboxToInt(i));}
                public final String mutateAt(int idx) {return instance.mutate(parent, config);}
            }, (scala.collection.generic.CanBuildFrom) IndexedSeq$.MODULE$.canBuildFrom()));
            generation++;
            // maxBy keeps the first child with the highest score. The parent is not among the
            // candidates, so the score can fall from one round to the next.
            source = (String) pop.maxBy(
                    new AbstractFunction1<String, Integer>() {
                        public Integer apply(String s) {return score(s);}
                        public final int score(String s) {return instance.fitness(s, config);}
                    }, Ordering.Int$.MODULE$
            );
        }

    }

    /**
     * Assigned by the constructor during class initialization, so it is set once any static access
     * has initialized the class.
     */
    public static StringEvolver instance;

    static {
        new StringEvolver();
    }

    // the first static method that accepts the arguments supplies the result through a non-local return
    public Object invokeOnClass(final Class<?> cls, final String methodName, final Seq<Object> args) {
        Object returnKey = new Object();
        Object result;
        try {
            // Selects candidates by name and parameter count only. Argument types are tested
            // later, by trying the call.
            Method[] methods = (Method[]) Predef$.MODULE$.refArrayOps(cls.getMethods()).withFilter(
                    new AbstractFunction1<Method, Object>(){
                        public Object apply(Method m) {return BoxesRunTime.boxToBoolean(matchesSignature(m));}
                        public final boolean matchesSignature(Method m) {
                            return m.getName().equals(methodName) && m.getParameterTypes().length == args.length();
                        }
                     }
            ).map(
                    new AbstractFunction1<Method, Method>(){public Method apply(Method m) {return m;}},
                    Array$.MODULE$.canBuildFrom(ClassTag$.MODULE$.apply(Method.class))
            );
            Predef$.MODULE$.refArrayOps(methods).foreach(
                    new AbstractFunction1<Method, BoxedUnit>(){
                        public final void invoke(Method m) {
                            try {
                                Object value;
                                try {
                                    // The class object is passed as the receiver, which static
                                    // methods ignore. An instance method rejects it with
                                    // IllegalArgumentException, so that method is skipped.
                                    value = m.invoke(cls, (Object[])args.toArray(ClassTag$.MODULE$.AnyRef()));
                                } catch (InvocationTargetException e) {
                                    if (e.getCause() != null) {
                                        throw e.getCause();
                                    }

                                    throw e;
                                } catch (IllegalArgumentException e) {
                                    // Arguments the method does not accept make the scan move on
                                    // to the next candidate.
                                    return;
                                }

                                // Carries the value out of foreach, tagged with this call's key,
                                // so the first method that accepts the arguments ends the scan.
                                throw new NonLocalReturnControl(returnKey, value);
                            } catch (Throwable error) {
                                throw StringEvolver.<RuntimeException>sneakyThrow(error);
                            }
                        }
                        public BoxedUnit apply(Method m) {
                            invoke(m);
                            return BoxedUnit.UNIT;
                        }
                    }
            );
            // Reached only when no candidate accepted the arguments, which the caller cannot tell
            // apart from a method that returned null.
            result = null;
        } catch (Throwable thrown) {
                // Only the return signal holding this call's own key, compared by identity, is
                // consumed. Exceptions from the invoked method and signals from other calls
                // propagate unchanged.
                if (!(thrown instanceof NonLocalReturnControl) || ((NonLocalReturnControl) thrown).key() != returnKey)
                    throw StringEvolver.<RuntimeException>sneakyThrow(thrown);
            result = ((NonLocalReturnControl) thrown).value();
        }
        return result;
    }

    /**
     * The cast is erased, so the throwable is rethrown as is, and callers need not declare checked
     * exceptions. The generic return type lets callers write throw in front of the call.
     */
    private static <T extends Throwable> T sneakyThrow(Throwable raw) throws T{
        throw (T) raw;
    }
}
