package game.core;

import com.badlogic.gdx.math.Vector2;

import app.ui.panels.Widget;
import mirebex.galimulator.effects.TutorialRectangleEffect;

/**
 * One step of a tutorial: its text, where the panel sits, and what it points at. A step with a
 * condition moves on by itself once the condition is met; otherwise the player presses Next.
 */
public class TutorialStep {
    public interface Condition {
        boolean isMet();
    }

    public interface Handler {
        /**
         * Runs when the tutorial leaves this step.
         */
        void onExit();
    }

    public final String text;
    public Widget.Anchor anchor = Widget.Anchor.NONE;
    public Condition condition;
    public Handler handler = new Handler() {
        @Override
        public void onExit() {
            // The step leaves nothing behind
        }
    };
    /**
     * The name of the widget to highlight, found among the open widgets.
     */
    public String targetName;
    /**
     * A frame shown at a fixed place on the screen when no widget is named.
     */
    public Vector2 indicatorPosition;
    public Vector2 indicatorSize;
    public TutorialRectangleEffect indicator;

    public TutorialStep(String text) {
        this.text = text;
    }

    /**
     * Points the step at the widget of that name.
     */
    public TutorialStep target(String name) {
        this.targetName = name;
        return this;
    }
}
