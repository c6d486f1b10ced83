package util.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import functions.Transform;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SequencesKtTest {

    private static final Transform<Integer, Integer> DOUBLE = new Transform<Integer, Integer>() {
        @Override
        public Integer invoke(Integer value) {
            return value * 2;
        }
    };

    @Test
    public void mapsAnIteratorIntoAReadOnlyList() {
        List<Integer> list = SequencesKt.toList(SequencesKt.map(SequencesKt.asSequence(Arrays.asList(1, 2, 3).iterator()), DOUBLE));
        assertEquals(Arrays.asList(2, 4, 6), list);
        assertThrows(UnsupportedOperationException.class, () -> list.add(8));
    }

    @Test
    public void nullParametersAreNamed() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> SequencesKt.map(null, DOUBLE));
        assertEquals("Parameter specified as non-null is null: parameter <this>", e.getMessage());
    }
}
