// Stand-in for go.Seq, the gomobile runtime that the belvelix and dravotec bindings call (not
// available here). There is no libgojni: touch() loads nothing (the Go side of those bindings is
// played by Robolectric shadows on the test class path), and the reference calls keep the Java
// objects handed across, counted per reference number.
package go;

import java.util.HashMap;
import java.util.Map;

public final class Seq {
    private static final Map<Integer, Object> refs = new HashMap<>();
    private static final Map<Integer, Integer> counts = new HashMap<>();

    private Seq() {}

    public interface Proxy {
        int incRefnum();
    }

    public static void touch() {
    }

    public static synchronized void incGoRef(int refnum, Object obj) {
        refs.put(refnum, obj);
        counts.merge(refnum, 1, Integer::sum);
    }

    public static synchronized void trackGoRef(int refnum, Object obj) {
        refs.put(refnum, obj);
    }
}
