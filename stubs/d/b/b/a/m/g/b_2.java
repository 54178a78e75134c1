// Stand-in for Play services' leaderboards (obfuscated as d.b.b.a.m.g.b_2). The game builds its
// score submissions (c_2) itself.
package d.b.b.a.m.g;

public class b_2 implements d.b.b.a.i.g.a_2 {
}
