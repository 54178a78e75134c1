/*
 * Tutorial dialog that steps through a Tutorial, showing each step's text above the Change
 * tutorial, Close and Next buttons. The constructor resets stepIndex to 0 and shows the first
 * step. advanceTutorial ends the current step, shows the next one, and then points at the new
 * step's target widget by name or adds a rectangle effect at a fixed position. Next only works on
 * steps without a condition; a conditional step advances from layoutChildren once its condition is
 * met. Both paths read the tutorial field that showStep sets.
 */
package app.ui.panels;

import game.core.Callbacks;
import game.core.GalaxyManager;
import game.core.Renderer;
import game.core.Tutorial;
import game.core.TutorialStep;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.TutorialRectangleEffect;

public class TutorialPanel extends Widget {
    public TutorialPanel(Tutorial state) {
        this.state = state;
        // Restarts from the first step every time a panel is built, even when the Tutorial object
        // is reused.
        this.state.stepIndex = 0;

        sizeMode = SizeMode.LAYOUT;
        RowLayout l = new RowLayout(camera);
        l.margin = 10;
        layout = l;

        TextLabel2 textBox = new TextLabel2("", innerWidth(), 170, GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY, 1);
        addChild(textBox);
        this.textBox = textBox;

        ((RowLayout)layout).reset();

        // Extra space between buttons
        layout.setSpan((int)((innerWidth() - 450) / 2f));

        addChild(new TextLabel(
                "specialsbox.png", 3, 150, 55, "[RED]Change\ntutorial[]", Renderer.FontKind.MONOTYPE_DEFAULT, GalColor.WHITE, GalColor.ORANGE, 3) {
            @Override
            public void onTouchDown(double x_, double y_) {
                TutorialPanel.this.fireEvent(WidgetEvent.WIDGET_CLOSED);
                GalaxyManager.startTutorial();
            }
        });

        addChild(new TextLabel(
                "specialsbox.png", 3, 150, 55, "[RED]Close[]", Renderer.FontKind.MONOTYPE_DEFAULT, GalColor.WHITE, GalColor.ORANGE, 3) {
            @Override
            public void onTouchDown(double x_, double y_) {
                TutorialPanel.this.fireEvent(WidgetEvent.WIDGET_CLOSED);
            }
        });

        nextButton = new TextLabel(
                "specialsbox.png", 3, 150, 55, "Next", Renderer.FontKind.MONOTYPE_DEFAULT, GalColor.WHITE, GalColor.GRAY, 3) {
            @Override
            public void onTouchDown(double x_, double y_) {
                // This is the same test showStep uses for the button colour, so an orange Next
                // advances and a grey one plays the error sound.
                if (state.stepIndex < state.steps.size() &&
                        tutorial.condition == null) {
                    advanceTutorial();
                } else {
                    Callbacks.EffectType.UI_ERROR.play();
                }
            }
        };
        addChild(nextButton);

        showStep(state.nextStep());
    }

    public final void advanceTutorial() {
        // Clears the current step's indicator and highlight and runs its exit handler before
        // showStep replaces tutorial.
        if (tutorial.indicator != null) {
            tutorial.indicator.setAlive(false);
        }
        Tutorial.highlightedWidget = null;
        tutorial.handler.onExit();
        showStep(state.nextStep());

        // tutorial now holds the new step. A named target takes precedence over a fixed
        // indicatorPosition, and if no widget has that name the highlight stays null.
        if (tutorial.targetName != null) {
            // Programmatically indicate the next element
            Widget target = null;
            for (Widget sc : GalaxyManager.widgets) {
                Widget found = sc.findChild(tutorial.targetName);
                if (found != null) {
                    target = found;
                    break;
                }
            }
            Tutorial.highlightedWidget = target;
        } else if (tutorial.indicatorPosition != null) {
            // Fixed screen position indicator
            tutorial.indicator = new TutorialRectangleEffect(
                    "Text", tutorial.indicatorPosition, (int)tutorial.indicatorSize.x, (int)tutorial.indicatorSize.y);
            GalaxyManager.effects.add(tutorial.indicator);
        }

        pressed = true;
    }

    public final TextLabel2 textBox;

    public final TextLabel nextButton;

    public final void showStep(TutorialStep step) {
        tutorial = step;

        textBox.setText(step.text);

        if (state.stepIndex < state.steps.size() &&
                tutorial.condition == null) {
            nextButton.backColor = GalColor.ORANGE;
        } else {
            nextButton.backColor = GalColor.GRAY;
        }
        layout.arrange();

        // Only a step with an explicit anchor moves the panel; NONE keeps the current anchor.
        if (step.anchor != Anchor.NONE) {
            anchor = step.anchor;
            fireEvent(WidgetEvent.WIDGET_RESIZED);
        }
    }

    public TutorialStep tutorial;
    public Tutorial state;

    @Override
    public void onTouchDown(double x, double y) {
        // Touch y is flipped against 190, the fixed height that getHeight returns, before the
        // children are hit-tested.
        super.onTouchDown(x, 190 - y);
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();

        // Conditional steps are checked on every layout pass, and once the condition is met the
        // tutorial advances without Next.
        if (tutorial.condition != null && tutorial.condition.isMet()) {
            advanceTutorial();
        }
    }

    @Override
    public void draw2() {
        GalColor c = GalColor.NEAR_SOLID;
        drawBackground(c);

        drawBackground(c);
        drawHighlight();
    }

    @Override
    public int getWidth() {
        return 700;
    }

    @Override
    public int getHeight() {
        return 190;
    }

    @Override
    public boolean isClosed() {
        return true;
    }
}
