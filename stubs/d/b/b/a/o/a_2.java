// Stand-in for Play services' SignInOptions (obfuscated as d.b.b.a.o.a_2): the default options.
package d.b.b.a.o;

public final class a_2 {
    public static final a_2 a = new a_2();
}
