/*
 * Builds a seeded permutation table once; sample then hashes the four lattice corners around a
 * point through it, takes each corner's gradient dotted with the offset via grad, and blends them
 * with lerp weighted by fade.
 */
package game.core;

import java.io.Serializable;
import java.util.Random;

/**
 * Smooth two-dimensional gradient noise: the same seed always gives the same field. Samples lie
 * between -1 and 1 and change smoothly over about one unit.
 */
public class Noise implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * The shuffled table stored twice, so the index perm[X] + Y + 1 can reach 511 without
     * wrapping.
     */
    private final int[] perm = new int[512];

    public Noise(int seed) {
        Random random = new Random(seed);
        int[] p = new int[256];
        for (int i = 0; i < 256; i++) {
            p[i] = i;
        }
        // A Fisher-Yates shuffle, so the seed alone fixes the order.
        for (int i = 255; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int t = p[i];
            p[i] = p[j];
            p[j] = t;
        }
        for (int i = 0; i < 512; i++) {
            perm[i] = p[i & 255];
        }
    }

    public double sample(double x, double y) {
        int xi = (int) Math.floor(x);
        int yi = (int) Math.floor(y);
        double xf = x - xi;
        double yf = y - yi;
        // Corners wrap every 256 units, so the field repeats with that period.
        int X = xi & 255;
        int Y = yi & 255;
        double u = fade(xf);
        double v = fade(yf);
        int aa = perm[perm[X] + Y];
        int ab = perm[perm[X] + Y + 1];
        int ba = perm[perm[X + 1] + Y];
        int bb = perm[perm[X + 1] + Y + 1];
        double bottom = lerp(grad(aa, xf, yf), grad(ba, xf - 1, yf), u);
        double top = lerp(grad(ab, xf, yf - 1), grad(bb, xf - 1, yf - 1), u);
        double value = lerp(bottom, top, v);
        return Math.max(-1, Math.min(1, value));
    }

    private static double fade(double t) {
        // This is 6t^5 - 15t^4 + 10t^3, flat at 0 and 1; 0.5 gives 0.5.
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    private static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    /**
     * The dot product of the offset with one of eight gradient directions.
     */
    private static double grad(int hash, double x, double y) {
        switch (hash & 7) {
            case 0: return x + y;
            case 1: return -x + y;
            case 2: return x - y;
            case 3: return -x - y;
            case 4: return x;
            case 5: return -x;
            case 6: return y;
            default: return -y;
        }
    }
}
