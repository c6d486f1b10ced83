/*
 * Lazy map step. Each iterator() call opens a fresh iterator on the source and wraps it, calling
 * the transformer once per next() with no caching. Iterating twice therefore runs the transformer
 * twice.
 */
package util.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;

// lazily applies the transformer to each element of the source sequence
public final class TransformingSequence<T, R> implements Sequence<R> {

    private final Sequence<T> sequence;
    private final Function1<T, R> transformer;

    public TransformingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");

        // These unchecked casts only drop the wildcard bounds: elements are only read from the
        // source and passed into the transformer.
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
    }

    @Override
    public Iterator<R> iterator() {
        return new Iterator<R>() {

            // Opened when iterator() is called, not when the sequence is built.
            private final Iterator<T> iterator = sequence.iterator();

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public R next() {
                return transformer.invoke(iterator.next());
            }

            @Override
            public void remove() {
                // The mapped view is read-only, so removal is refused even if the source iterator
                // supports it.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

        };
    }

}
