// Stand-in for the collection library's ArrayMap (obfuscated as b.c.a_2): a plain Map.
package b.c;

import java.util.HashMap;

public class a_2<K, V> extends HashMap<K, V> {
}
