package util.sequence;

import internal.Intrinsics;

import java.util.Iterator;

public final class SequenceFactory {

    /**
     * Every pass over the result reads the same iterator, so its values can be read only once.
     */
    public static <T> Sequence<T> asSequence(final Iterator<T> iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        return new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return iterator;
            }
        };
    }
}
