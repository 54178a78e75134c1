package game.core;

import com.badlogic.gdx.math.MathUtils;

/**
 * Fractal value noise on a grid: layers of smoothly interpolated random values, each layer twice
 * as fine and half as strong as the one before.
 */
public final class FractalNoise {

    private FractalNoise() {
    }

    /**
     * A width x height grid of values from 0 to 1, built from up to the given number of layers.
     */
    public static float[][] generate(int width, int height, int layers) {
        float[][] result = new float[width][height];
        int period = Math.max(width, height);
        float amplitude = 1f;
        for (int layer = 0; layer < layers && period >= 1; layer++) {
            int cellsX = width / period + 2;
            int cellsY = height / period + 2;
            float[][] lattice = new float[cellsX][cellsY];
            for (int i = 0; i < cellsX; i++) {
                for (int j = 0; j < cellsY; j++) {
                    lattice[i][j] = MathUtils.random();
                }
            }
            for (int x = 0; x < width; x++) {
                int cx = x / period;
                float tx = smooth((x % period) / (float) period);
                for (int y = 0; y < height; y++) {
                    int cy = y / period;
                    float ty = smooth((y % period) / (float) period);
                    float bottom = MathUtils.lerp(lattice[cx][cy], lattice[cx + 1][cy], tx);
                    float top = MathUtils.lerp(lattice[cx][cy + 1], lattice[cx + 1][cy + 1], tx);
                    result[x][y] += MathUtils.lerp(bottom, top, ty) * amplitude;
                }
            }
            period /= 2;
            amplitude /= 2f;
        }
        // Stretch the sums to fill 0 to 1.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                min = Math.min(min, result[x][y]);
                max = Math.max(max, result[x][y]);
            }
        }
        float range = max - min;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                result[x][y] = range > 0 ? (result[x][y] - min) / range : 0.5f;
            }
        }
        return result;
    }

    private static float smooth(float t) {
        return t * t * (3 - 2 * t);
    }
}
