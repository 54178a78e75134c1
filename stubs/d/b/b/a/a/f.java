// Stand-in for the ad SDK's AdRequest (obfuscated as d.b.b.a.a.f) and its builder (f.a_2).
package d.b.b.a.a;

public class f {
    public f(a_2 builder) {
    }

    public static class a_2 {
    }
}
