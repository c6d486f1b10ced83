package util.sequence;

import functions.Transform;

import java.util.Iterator;
import java.util.List;

// static entry points that delegate to the sequence helpers
public final class SequencesKt extends SequenceOpsKt {

    /**
     * These forward unchanged, but take raw Sequence and Transform types, so callers lose generic
     * checking.
     */
    public static Sequence asSequence(Iterator iterator) {
        return SequenceFactory.asSequence(iterator);
    }

    public static Sequence map(Sequence sequence, Transform transform) {
        return SequenceOpsKt.map(sequence, transform);
    }

    public static List toList(Sequence sequence) {
        return SequenceOpsKt.toList(sequence);
    }

}
