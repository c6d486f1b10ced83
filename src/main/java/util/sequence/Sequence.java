package util.sequence;

import java.util.Iterator;

// a lazily iterated series of values
public interface Sequence<T> {

    Iterator<T> iterator();
}
