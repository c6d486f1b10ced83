/*
 * Java versions of Kotlin sequence helpers. map wraps a sequence in a lazy TransformingSequence,
 * while toList and toMutableList drain it eagerly through toCollection, which walks the source
 * iterator.
 */
package util.sequence;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class SequenceOpsKt extends SequenceBase {

    public static <T, R> Sequence<R> map(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transform) {
        // checkNotNullParameter throws on a null argument and names the parameter. No element is
        // read here, so transform runs only when the result is iterated.
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        return new TransformingSequence<T, R>(sequence, transform);
    }

    public static final <T, C extends Collection<? super T>> C toCollection(Sequence<? extends T> sequence, C destination) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");

        // Takes one iterator from the sequence. The destination is filled in place and the same
        // instance is returned, so existing contents are kept and duplicates are appended.
        Iterator<? extends T> iterator = sequence.iterator();

        while (iterator.hasNext()) {
            destination.add(iterator.next());
        }

        return destination;
    }

    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // Fills a fresh ArrayList first, then passes it to CollectionsKt.toList.
        return CollectionsKt.toList(toMutableList(sequence));
    }

    public static final <T> List<T> toMutableList(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return toCollection(sequence, new ArrayList<T>());
    }

}
