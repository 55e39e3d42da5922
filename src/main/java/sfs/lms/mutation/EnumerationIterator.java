/*
 * Adapts a java.util.Enumeration to a Scala collection Iterator. Only hasNext and next touch the
 * wrapped enumeration. Every other method passes this object to the shared TraversableOnce or
 * Iterator trait implementations, which drive it through those two calls. The enumeration can be
 * read only once, so any method that walks elements uses them up. ZipExtractor.unzip therefore
 * converts it once with toList and works from the resulting list.
 */
package sfs.lms.mutation;

import java.util.Enumeration;

import scala.Function0;
import scala.Function1;
import scala.Function2;
import scala.Option;
import scala.PartialFunction;
import scala.Predef;
import scala.Tuple2;
import scala.collection.BufferedIterator;
import scala.collection.GenTraversableOnce;
import scala.collection.Iterator;
import scala.collection.Iterator$class;
import scala.collection.Seq;
import scala.collection.Traversable;
import scala.collection.TraversableOnce$class;
import scala.collection.generic.CanBuildFrom;
import scala.collection.immutable.IndexedSeq;
import scala.collection.immutable.List;
import scala.collection.immutable.Map;
import scala.collection.immutable.Set;
import scala.collection.immutable.Stream;
import scala.collection.immutable.Vector;
import scala.collection.mutable.Buffer;
import scala.math.Numeric;
import scala.math.Ordering;
import scala.reflect.ClassTag;

public final class EnumerationIterator implements Iterator {
    /**
     * The single source of elements; nothing here rewinds or copies it, so after it is exhausted
     * the iterator stays empty.
     */
    private final Enumeration enumeration;

    public String mkString(String sep) {
        return TraversableOnce$class.mkString(this, sep);
    }
    public void copyToArray(Object xs) {
        TraversableOnce$class.copyToArray(this, xs);
    }
    public int count(Function1 p) {
        return TraversableOnce$class.count(this, p);
    }
    public Iterator zipAll(Iterator that, Object thisElem, Object thatElem) {
        return Iterator$class.zipAll(this, that, thisElem, thatElem);
    }
    public Object to(CanBuildFrom cbf) {
        return TraversableOnce$class.to(this, cbf);
    }
    /**
     * Answers purely from the enumeration, so calling it repeatedly without next neither skips nor
     * consumes an element.
     */
    public boolean hasNext() {
        return this.enumeration.hasMoreElements();
    }
    /**
     * Counts by calling next until hasNext is false, so afterwards the iterator is exhausted and
     * further traversal sees nothing.
     */
    public int length() {
        return Iterator$class.length(this);
    }
    public Object toArray(ClassTag evidence) {
        return TraversableOnce$class.toArray(this, evidence);
    }
    public Object $colon$bslash(Object z, Function2 op) {
        return TraversableOnce$class.$colon$bslash(this, z, op);
    }
    /**
     * The returned buffered iterator reads ahead from this one; after calling this, use only the
     * buffered view or elements will appear lost.
     */
    public BufferedIterator buffered() {
        return Iterator$class.buffered(this);
    }
    /**
     * Gives None on an empty enumeration instead of throwing, unlike reduce or reduceLeft below.
     */
    public Option reduceOption(Function2 op) {
        return TraversableOnce$class.reduceOption(this, op);
    }
    public Iterator map(Function1 f) {
        return Iterator$class.map(this, f);
    }
    public boolean corresponds(GenTraversableOnce that, Function2 p) {
        return Iterator$class.corresponds(this, that, p);
    }
    public Iterator flatMap(Function1 f) {
        return Iterator$class.flatMap(this, f);
    }
    public Object minBy(Function1 f, Ordering cmp) {
        return TraversableOnce$class.minBy(this, f, cmp);
    }
    public void foreach(Function1 f) {
        Iterator$class.foreach(this, f);
    }
    public Traversable toTraversable() {
        return Iterator$class.toTraversable(this);
    }
    public Seq toSeq() {
        return TraversableOnce$class.toSeq(this);
    }
    public int indexOf(Object elem) {
        return Iterator$class.indexOf(this, elem);
    }
    public Iterator takeWhile(Function1 p) {
        return Iterator$class.takeWhile(this, p);
    }
    public Iterator zipWithIndex() {
        return Iterator$class.zipWithIndex(this);
    }
    public Option reduceRightOption(Function2 op) {
        return TraversableOnce$class.reduceRightOption(this, op);
    }
    public scala.collection.Iterable toIterable() {
        return TraversableOnce$class.toIterable(this);
    }
    public Map toMap(Predef.$less$colon$less ev) {
        return TraversableOnce$class.toMap(this, ev);
    }
    public void copyToArray(Object xs, int start) {
        TraversableOnce$class.copyToArray(this, xs, start);
    }
    /**
     * Runs the initialization hooks that the TraversableOnce and Iterator traits expect of an
     * implementing class. The enumeration is not read here, so constructing the iterator consumes
     * no elements.
     */
    public EnumerationIterator(Enumeration enumeration) {
        this.enumeration = enumeration;
        TraversableOnce$class.$init$(this);
        Iterator$class.$init$(this);
    }
    public scala.collection.mutable.StringBuilder addString(scala.collection.mutable.StringBuilder b, String start, String sep, String end) {
        return TraversableOnce$class.addString(this, b, start, sep, end);
    }
    public Object product(Numeric num) {
        return TraversableOnce$class.product(this, num);
    }
    public Object min(Ordering ord) {
        return TraversableOnce$class.min(this, ord);
    }
    public Iterator toIterator() {
        return Iterator$class.toIterator(this);
    }

    /**
     * Each call hands out the enumeration's next element. Past the end, Enumeration.nextElement
     * throws NoSuchElementException, so callers check hasNext first, as every trait helper does.
     */
    public Object next() {
        return this.enumeration.nextElement();
    }

    public boolean exists(Function1 p) {
        return Iterator$class.exists(this, p);
    }
    /**
     * The stream pulls elements lazily from this iterator, so advancing this iterator directly
     * afterwards would steal elements from the stream.
     */
    public Stream toStream() {
        return Iterator$class.toStream(this);
    }
    /**
     * Reports false, since the enumeration cannot be replayed; code that needs two passes must
     * first copy into a collection such as toList.
     */
    public boolean isTraversableAgain() {
        return Iterator$class.isTraversableAgain(this);
    }
    public Object foldRight(Object z, Function2 op) {
        return TraversableOnce$class.foldRight(this, z, op);
    }
    public Object $div$colon(Object z, Function2 op) {
        return TraversableOnce$class.$div$colon(this, z, op);
    }
    public Object foldLeft(Object z, Function2 op) {
        return TraversableOnce$class.foldLeft(this, z, op);
    }
    public Iterator withFilter(Function1 p) {
        return Iterator$class.withFilter(this, p);
    }
    public IndexedSeq toIndexedSeq() {
        return TraversableOnce$class.toIndexedSeq(this);
    }
    public Object maxBy(Function1 f, Ordering cmp) {
        return TraversableOnce$class.maxBy(this, f, cmp);
    }
    /**
     * Returns two iterators that share a queue of elements read ahead from this one; this iterator
     * itself should not be advanced afterwards.
     */
    public Tuple2 duplicate() {
        return Iterator$class.duplicate(this);
    }
    public Iterator padTo(int len, Object elem) {
        return Iterator$class.padTo(this, len, elem);
    }
    public Set toSet() {
        return TraversableOnce$class.toSet(this);
    }
    public Option find(Function1 p) {
        return Iterator$class.find(this, p);
    }
    public Iterator seq() {
        return Iterator$class.seq(this);
    }
    public Object sum(Numeric num) {
        return TraversableOnce$class.sum(this, num);
    }
    public boolean hasDefiniteSize() {
        return Iterator$class.hasDefiniteSize(this);
    }
    public Iterator scanLeft(Object z, Function2 op) {
        return Iterator$class.scanLeft(this, z, op);
    }
    /**
     * Default step of 1 for sliding, so sliding(2) over elements a, b, c yields windows (a, b) and
     * (b, c).
     */
    public int sliding$default$2() {
        return Iterator$class.sliding$default$2(this);
    }
    public scala.collection.mutable.StringBuilder addString(scala.collection.mutable.StringBuilder b) {
        return TraversableOnce$class.addString(this, b);
    }
    public Iterator.GroupedIterator grouped(int size) {
        return Iterator$class.grouped(this, size);
    }
    public Object aggregate(Function0 z, Function2 seqop, Function2 combop) {
        return TraversableOnce$class.aggregate(this, z, seqop, combop);
    }
    public Iterator patch(int from, Iterator patchElems, int replaced) {
        return Iterator$class.patch(this, from, patchElems, replaced);
    }
    public Iterator filter(Function1 p) {
        return Iterator$class.filter(this, p);
    }
    public Iterator $plus$plus(Function0 that) {
        return Iterator$class.$plus$plus(this, that);
    }
    public Vector toVector() {
        return TraversableOnce$class.toVector(this);
    }
    /**
     * Drains the enumeration into an immutable list in encounter order; unzip relies on this to
     * hand extractEntries a list it can walk head by head.
     */
    public List toList() {
        return TraversableOnce$class.toList(this);
    }
    public Object fold(Object z, Function2 op) {
        return TraversableOnce$class.fold(this, z, op);
    }
    public int indexWhere(Function1 p) {
        return Iterator$class.indexWhere(this, p);
    }
    public Iterator.GroupedIterator sliding(int size, int step) {
        return Iterator$class.sliding(this, size, step);
    }
    public Iterator slice(int from, int until) {
        return Iterator$class.slice(this, from, until);
    }
    public Object reduce(Function2 op) {
        return TraversableOnce$class.reduce(this, op);
    }
    public Object reduceLeft(Function2 op) {
        return TraversableOnce$class.reduceLeft(this, op);
    }
    public List reversed() {
        return TraversableOnce$class.reversed(this);
    }
    public scala.collection.mutable.StringBuilder addString(scala.collection.mutable.StringBuilder b, String sep) {
        return TraversableOnce$class.addString(this, b, sep);
    }
    public void copyToArray(Object xs, int start, int len) {
        Iterator$class.copyToArray(this, xs, start, len);
    }
    /**
     * Throws on an empty enumeration, because there is no element to return; the same holds for
     * min, reduce and reduceLeft.
     */
    public Object max(Ordering ord) {
        return TraversableOnce$class.max(this, ord);
    }
    public Iterator zip(Iterator that) {
        return Iterator$class.zip(this, that);
    }
    public Option collectFirst(PartialFunction pf) {
        return TraversableOnce$class.collectFirst(this, pf);
    }
    public String mkString(String start, String sep, String end) {
        return TraversableOnce$class.mkString(this, start, sep, end);
    }
    /**
     * Prints only whether elements remain, not the elements themselves, so logging it consumes
     * nothing.
     */
    public String toString() {
        return Iterator$class.toString(this);
    }
    public Buffer toBuffer() {
        return TraversableOnce$class.toBuffer(this);
    }
    public Iterator drop(int n) {
        return Iterator$class.drop(this, n);
    }
    public boolean sameElements(Iterator that) {
        return Iterator$class.sameElements(this, that);
    }
    public Option reduceLeftOption(Function2 op) {
        return TraversableOnce$class.reduceLeftOption(this, op);
    }
    /**
     * Like length, it walks to the end, leaving the iterator exhausted.
     */
    public int size() {
        return TraversableOnce$class.size(this);
    }
    public Iterator take(int n) {
        return Iterator$class.take(this, n);
    }
    public Iterator dropWhile(Function1 p) {
        return Iterator$class.dropWhile(this, p);
    }
    public boolean nonEmpty() {
        return TraversableOnce$class.nonEmpty(this);
    }
    public Tuple2 span(Function1 p) {
        return Iterator$class.span(this, p);
    }
    public boolean forall(Function1 p) {
        return Iterator$class.forall(this, p);
    }
    public void copyToBuffer(Buffer dest) {
        TraversableOnce$class.copyToBuffer(this, dest);
    }
    public boolean contains(Object elem) {
        return Iterator$class.contains(this, elem);
    }
    public Iterator scanRight(Object z, Function2 op) {
        return Iterator$class.scanRight(this, z, op);
    }
    public Object reduceRight(Function2 op) {
        return TraversableOnce$class.reduceRight(this, op);
    }
    public String mkString() {
        return TraversableOnce$class.mkString(this);
    }
    public Tuple2 partition(Function1 p) {
        return Iterator$class.partition(this, p);
    }
    public Iterator collect(PartialFunction pf) {
        return Iterator$class.collect(this, pf);
    }
    /**
     * Simply the negation of hasNext, so it consumes nothing.
     */
    public boolean isEmpty() {
        return Iterator$class.isEmpty(this);
    }
    public Iterator filterNot(Function1 p) {
        return Iterator$class.filterNot(this, p);
    }
}
