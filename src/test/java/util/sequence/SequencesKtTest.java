/*
 * Calls the Kotlin sequence helpers from Java: one test chains asSequence, map and toList, and the
 * other passes null to map and checks the message from Kotlin's null check.
 */
package util.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import kotlin.jvm.functions.Function1;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SequencesKtTest {

    /**
     * Java implements the Kotlin function type directly here, so 1, 2, 3 become 2, 4, 6.
     */
    private static final Function1<Integer, Integer> DOUBLE = new Function1<Integer, Integer>() {
        @Override
        public Integer invoke(Integer value) {
            return value * 2;
        }
    };

    @Test
    public void mapsAnIteratorIntoAList() {
        List<Integer> list = SequencesKt.toList(SequencesKt.map(SequencesKt.asSequence(Arrays.asList(1, 2, 3).iterator()), DOUBLE));
        assertEquals(Arrays.asList(2, 4, 6), list);
    }

    @Test
    public void nullParametersAreNamed() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> SequencesKt.map(null, DOUBLE));
        // The expected message names SequenceOpsKt.map, not SequencesKt, and calls the null
        // receiver <this>.
        assertEquals("Parameter specified as non-null is null: method util.sequence.SequenceOpsKt.map, parameter <this>", e.getMessage());
    }
}
