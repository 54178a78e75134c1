package game.core;

import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import app.ui.panels.Widget;

/**
 * A tutorial: steps that TutorialPanel shows one after another.
 */
public class Tutorial {
    /**
     * The widget the current step points at, or null.
     */
    public static Widget highlightedWidget;

    public final String name;
    public final List<TutorialStep> steps;
    /**
     * Index of the step nextStep returns.
     */
    public int stepIndex = 0;

    /**
     * The tour of the game: the galaxy, the buttons on the left, and playing as an emperor.
     */
    public Tutorial() {
        this("The galaxy",
                new TutorialStep("Welcome to the galaxy! Every coloured patch of stars is an empire. Empires grow, trade, "
                        + "fight, break apart and fall all by themselves."),
                new TutorialStep("The buttons on the left run the game. The file button opens the main menu: make a new "
                        + "galaxy, load the autosave, save and load galaxies and scenarios."),
                new TutorialStep("The speed button pauses time, slows it down and lets it run again. Drag it to choose "
                        + "how fast time runs."),
                new TutorialStep("Tap a star to see the empire that holds it. From there you can modify the empire, or "
                        + "take control of it and rule as its emperor.").target("modify"),
                new TutorialStep("As emperor, this shows how your empire is doing. Keep it alive as long as you can!")
                        .target("player-status"),
                new TutorialStep("That is all. Sit back and watch history unfold!"));
    }

    public Tutorial(String name, TutorialStep... steps) {
        this.name = name;
        this.steps = new ArrayList<>(Arrays.asList(steps));
    }

    public TutorialStep nextStep() {
        return steps.get(stepIndex++);
    }

    /**
     * Adds every star inside the rectangle to found, for the tools that select stars by dragging.
     * It reads no tutorial state, so it works while no tutorial has started.
     */
    public static void collectStarsIn(Vector<Star> found, Rectangle rectangle) {
        for (Star star : Game.stars) {
            if (rectangle.contains((float) star.x, (float) star.y)) {
                found.add(star);
            }
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
