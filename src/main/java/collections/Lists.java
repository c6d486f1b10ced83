package collections;

import java.util.Collections;
import java.util.List;

public final class Lists {

    // A read-only view: the caller hands over a list it no longer changes.
    public static <T> List<T> toList(List<T> list) {
        return Collections.unmodifiableList(list);
    }
}
