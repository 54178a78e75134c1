/*
 * A galaxy made of several weighted sub-galaxy components laid out in a square grid. generateStar
 * picks a component with probability equal to its weight, asks that component's type for a star,
 * and shifts the star into that component's grid cell. Component types size themselves from the
 * global Game.starCountTarget, so each query scales that global by the component's weight and
 * restores it afterwards. setComponentWeight rescales the other weights so the total comes to one.
 */
package game.core;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

public class CompositeGalaxy implements Galaxy, Serializable {
    /**
     * Shared by every instance; held while the two max-size methods run, and those are called
     * repeatedly from getWidth, getHeight and generateStar.
     */
    public static Semaphore lock = new Semaphore(1);
    /**
     * A component's position in this list decides its grid cell and is the index the editor items
     * use.
     */
    public ArrayList<GalaxyComponent> components;

    public CompositeGalaxy() {
        initComponents();
    }

    public final float getMaxComponentHeight() {
        try {
            lock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        float maxHeight = 0;
        float target = Game.starCountTarget;
        for (GalaxyComponent component : components) {
            // Each component is queried with starCountTarget scaled by its weight, and the value
            // is set back afterwards (dividing by a weight of 0 would leave NaN).
            Game.starCountTarget *= component.weight;

            maxHeight = Math.max(maxHeight, component.type.getHeight());

            Game.starCountTarget = target;
        }
        lock.release();
        return maxHeight;
    }

    public final float getMaxComponentWidth() {
        try {
            lock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        float maxWidth = 0;
        float target = Game.starCountTarget;
        for (GalaxyComponent component : components) {
            Game.starCountTarget *= component.weight;

            maxWidth = Math.max(maxWidth, component.type.getWidth());

            Game.starCountTarget = target;
        }
        lock.release();
        return maxWidth;
    }

    @Override
    public float getWidth() {
        // Each cell is twice the largest component width, with a gap of 2 between cells, and the
        // sum is halved into a half-width: 3 cells of max width 5 give (30 + 4) / 2 = 17.
        float width = 2 * getMaxComponentWidth() * getGridSize() + (getGridSize() - 1) * 2;
        return width/2;
    }

    @Override
    public Inspectable createInspector() {
        return new CompositeInspector(this);
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onDeselected() {

    }

    @Override
    public Texture getIcon() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String name() {
        return "Composite galaxy";
    }

    @Override
    public String toString() {
        return "Multiple galaxies";
    }

    @Override
    public Star generateStar() {
        // Walks cumulative weights until the random threshold in [0, 1) falls below the running
        // sum: with weights 0.3 and 0.7, a threshold of 0.5 skips the first (0.5 ≥ 0.3) and picks
        // the second.
        float threshold = MathUtils.random();
        float c = 0;
        float target = Game.starCountTarget;
        int n = 0;
        for (GalaxyComponent component : components) {
            if (threshold < c + component.weight) {
                Game.starCountTarget *= component.weight;
                // The type is reset under the scaled target before generating, so it sizes itself
                // for this component's share of stars.
                component.type.reset();
                Star star = component.type.generateStar();
                Game.starCountTarget = target;

                // Cells fill row by row: 3 components give a grid of 2, so n = 2 lands at row 1,
                // column 0.
                int row = (int) Math.floor(n / getGridSize());
                int col = n % getGridSize();

                // Centres each cell symmetrically. For a max width of 10 and a grid of 2,
                // getWidth() is 21, so col 0 gives -11 and col 1 gives 11.
                float x = -getWidth() + col * (getMaxComponentWidth() * 2 + 2) + getMaxComponentWidth();
                float y = -getHeight() + row * (getMaxComponentHeight() * 2 + 2) + getMaxComponentHeight();

                Vector2 distance = new Vector2(x, y);
                star.x += distance.x;
                star.y += distance.y;

                return star;
            } else {
                Game.starCountTarget *= component.weight;
                n++;
                Game.starCountTarget = target;

                c += component.weight;
            }
        }
        // Reached when the threshold is at or above the sum of all weights; the caller then gets
        // null.
        System.out.println("Composite star generator broken!");
        return null;
    }

    @Override
    public float getHeight() {
        float height = 2 * getMaxComponentHeight() * getGridSize() + (getGridSize() - 1) * 2;
        return height/2;
    }

    public final int getGridSize() {
        // Smallest square grid holding every component: 2 components give 2, while 5 and 9 both
        // give 3.
        return MathUtils.ceil((float) Math.sqrt(components.size()));
    }

    /**
     * Replaces the list with the two default components at equal weights; the Reset action
     * restores to this.
     */
    public final void initComponents() {
        components = new ArrayList<>();
        components.add(new GalaxyComponent(GalaxyType.ROUND_SPIRAL, 0.5f));
        components.add(new GalaxyComponent(GalaxyType.GRID_2x2, 0.5f));
    }

    /**
     * Sets one weight, rescales the rest to fill the remainder, then resets every component type
     * so sizes follow the new weights.
     */
    public final void setComponentWeight(int componentIndex, float weight) {
        System.out.println("Setting Generate value: " + componentIndex + " : " + weight);

        float origWeight = components.get(componentIndex).weight;
        components.get(componentIndex).weight = weight;
        float newRemaining = 1 - weight;

        // Calculate the sum of all other probabilities
        float otherSum = 0;
        for (int i = 0; i < components.size(); i++) {
            if (i != componentIndex) otherSum += components.get(i).weight;
        }

        float totalWeight = 0;
        for (int i = 0; i < components.size(); i++) {
            if (i != componentIndex) {
                // The other weights are scaled so they share 1 - weight in their old proportions.
                // Setting 0.8 on one of two 0.5 weights leaves the other at 0.2.
                // With no old proportions (the others all at 0) they share it evenly.
                components.get(i).weight = otherSum == 0 ? newRemaining / (components.size() - 1) : components.get(i).weight / otherSum * newRemaining;
            }
            totalWeight += components.get(i).weight;
        }
        System.out.println("Total is now: " + totalWeight);

        reset();
    }

    @Override
    public void reset() {
        // Resets each component type while starCountTarget is scaled by that component's weight,
        // restoring the global after each one.
        float target = Game.starCountTarget;
        for (GalaxyComponent component : components) {
            Game.starCountTarget *= component.weight;

            component.type.reset();

            Game.starCountTarget = target;
        }
    }

    /**
     * An inner class, so instances are created through an outer galaxy, as in galaxy.new
     * GalaxyComponent(...).
     */
    public class GalaxyComponent implements Serializable {
        public GalaxyType type;
        public float weight;

        public GalaxyComponent(GalaxyType type, float weight) {
            this.type = type;
            this.weight = weight;
        }
    }
}
