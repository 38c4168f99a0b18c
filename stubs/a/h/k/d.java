// Stand-in for the AndroidX Core pair, which only Google's repository serves: two values held
// together.
package a.h.k;

public class d<F, S> {
    public final F first;
    public final S second;

    private d(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> d<A, B> a(A first, B second) {
        return new d<>(first, second);
    }
}
