// Stand-in for Play services' Result (obfuscated as d.b.b.a.e.k.h): the outcome of an API call.
package d.b.b.a.e.k;

public interface h {
}
