// Stand-in for the ad SDK's AdSize (obfuscated as d.b.b.a.a.g); n is the standard 320x50 banner.
package d.b.b.a.a;

public final class g {
    public static final g n = new g(320, 50);

    public final int width;
    public final int height;

    public g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
