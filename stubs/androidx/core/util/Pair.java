// Stand-in for the AndroidX Core pair, which only Google's repository serves: two values held
// together.
package androidx.core.util;

public class Pair<F, S> {
    public final F first;
    public final S second;

    private Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair<A, B> create(A first, B second) {
        return new Pair<>(first, second);
    }
}
