/*
 * Wraps a native map object by its refnum; the public constructor asks the native side for a new
 * one through __New, while the package-private one adopts a refnum that already exists.
 */
package belvelix;

import go.Seq;

import java.util.Arrays;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class CapsMap implements Seq.Proxy {
    static { Belvelix.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    CapsMap(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public CapsMap() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    // Compares no fields, so any two CapsMap instances are equal; hashCode is likewise constant,
    // the hash of an empty array.
    @Override
    public final boolean equals(Object o) {
        return o instanceof CapsMap;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public final String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("CapsMap").append("{");
        return b.append("}").toString();
    }

}
