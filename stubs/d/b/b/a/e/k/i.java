// Stand-in for Play services' ResultCallback (obfuscated as d.b.b.a.e.k.i).
package d.b.b.a.e.k;

public interface i {
    /** onResult */
    void a(h result);
}
