package util.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.List;

// static entry points that delegate to the sequence helpers
public final class SequencesKt extends SequenceOpsKt {

    /**
     * These forward unchanged, but take raw Sequence and Function1 types, so callers lose generic
     * checking.
     */
    public static Sequence asSequence(Iterator iterator) {
        return kotlin.sequences.SequencesKt.asSequence(iterator);
    }

    public static Sequence map(Sequence sequence, Function1 transform) {
        return SequenceOpsKt.map(sequence, transform);
    }

    public static List toList(Sequence sequence) {
        return SequenceOpsKt.toList(sequence);
    }

}
