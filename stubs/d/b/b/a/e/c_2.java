// Stand-in for Play services' GoogleApiAvailability (obfuscated as d.b.b.a.e.c_2): its lock and instance.
package d.b.b.a.e;

public class c_2 {
    public static final Object c = new Object();
    public static final c_2 d_3 = new c_2();
}
