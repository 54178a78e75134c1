/*
 * Serializable nebula with a random lifetime of 10 to 20 inclusive and a random colour; it counts
 * as expired once the lifetime reaches zero or below.
 */
package game.core;

import com.badlogic.gdx.math.MathUtils;

import java.io.Serializable;

import mirebex.galimulator.GalColor;

public class Nebula implements Serializable {
    public int lifetime = MathUtils.random(10, 20);
    public GalColor color = GalColor.generateRandomColor(0.5f, null);

    public boolean isExpired() {
        return lifetime <= 0;
    }
}
