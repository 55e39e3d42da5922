/*
 * Singleton factory and extractor for NamedContent, usable as a two-argument Scala function. apply
 * builds a NamedContent from a name and its bytes. unapply splits one back into a Some of that
 * pair, or returns None when given null.
 */
package sfs.lms.mutation;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;
import scala.runtime.AbstractFunction2;

public final class NamedContentCompanion extends AbstractFunction2<String, byte[], NamedContent> implements Serializable {
    public static NamedContentCompanion instance;
    static {
        new NamedContentCompanion();
    }
    private NamedContentCompanion() {
        super();
        instance = this;
    }
    public final String toString() {
        return ClassNames.nameOf("");
    }
    public Option<Tuple2<String, byte[]>> unapply(NamedContent namedContent) {
        return namedContent == null ? (Option) None$.MODULE$ : (Option) new Some(new Tuple2(namedContent.name(), namedContent.content()));
    }
    public NamedContent apply(String name,byte[] content) {
        return new NamedContent(name, content);
    }
    /**
     * Deserialization yields the existing singleton rather than a second companion object.
     */
    private Object readResolve() {
        return instance;
    }
}
