/*
 * On-screen text entry that edits its own text string at caretPos and reports the result to an
 * Input.TextInputListener. keyTyped inserts and deletes characters, onKey moves the caret or
 * cancels, and a display button redraws the text with a blinking caret marker on each layout pass.
 * OK or Enter calls listener.input, Cancel or Escape calls listener.canceled, and each then fires
 * WIDGET_CLOSED.
 */
package app.ui.panels;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.TimeUtils;

import util.text.Strings;

import game.core.ActiveMode;
import game.core.Display;
import game.core.GalaxyManager;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class TextInputPanel extends Widget {
    /**
     * keyTyped and onKey keep this within 0..text.length(), which the display button's substring
     * calls depend on.
     */
    public int caretPos = 0;
    /**
     * Starts empty even when an initial value is passed; that value is only shown as a label.
     */
    public String text = "";
    public final Input.TextInputListener listener;

    public TextInputPanel(String title, Input.TextInputListener listener, String hint, String initialValue) {
        super();
        Renderer.FontKind font = Renderer.FontKind.SPACE;

        this.listener = listener;
        this.title = title;
        this.color = GalColor.ORANGE;
        this.layout = new Layout(camera);
        this.sizeMode = SizeMode.LAYOUT;
        this.layout.margin = 5;

        // An empty hint or initial value skips its row, while a null one throws at isEmpty.
        if (!hint.isEmpty()) {
            // The spacer indents the label by one margin.
            this.addChild(new Spacer(layout.margin, 0));
            // Add the prompt for entering text.
            this.addChild(new Label(Strings.concat(hint, ":"), innerWidth(), ((Display) ActiveMode.current).lineHeight,
                    GalColor.WHITE, null, false, font, 8));
            // Skip to next row
            this.layout.reset();
        }

        if (!initialValue.isEmpty()) {
            this.addChild(new Spacer(layout.margin, 0));

            this.addChild(new Label(Strings.concat(initialValue, ":"), innerWidth(), ((Display) ActiveMode.current).lineHeight,
                    GalColor.LIGHT_GRAY, null, false, font, 8));
            this.layout.reset();
        }

        this.addChild(new Button(Renderer.PatchKind.BUTTON3, innerWidth(), 50, "OK",
                Renderer.FontKind.FRIENDLY, GalColor.BLACK, GalColor.WHITE, 3) {
            @Override
            public void layoutChildren() {
                // Whole seconds since the epoch decide the colour, so the caret marker alternates
                // between red and orange once per second.
                boolean toggle = TimeUtils.millis() / 1000 % 2 == 0;
                String current = TextInputPanel.this.text;
                int caret = TextInputPanel.this.caretPos;
                // With text "abc" and caret 1 this shows "a[RED]<[]bc", so the marker sits at the
                // caret.
                setText(new StringBuilder().append(current.substring(0, caret))
                        .append("[").append(toggle ? "RED" : "ORANGE").append("]<[]")
                        .append(current.substring(caret)).toString());
            }
        });
        this.layout.reset();

        String button1Text = "OK";
        // Each button is innerWidth / 2.1 wide so both fit on one row with space left over.
        this.addChild(new Button(Renderer.PatchKind.BUTTON3, (int) (innerWidth() / 2.1f), 50, button1Text,
                font, GalColor.WHITE, GalColor.GREEN, 3) {
            @Override
            public void onTouchDown(double x, double y) {
                // name belongs to this button; when it is set, it is shown as info text before the
                // listener runs.
                if (name != null)
                    GalaxyManager.setInfoText(name);
                TextInputPanel.this.listener.input(TextInputPanel.this.text);
                TextInputPanel.this.fireEvent(WidgetEvent.WIDGET_CLOSED);
            }
        });
        String button2Text = "Cancel";
        this.addChild(new Button(Renderer.PatchKind.BUTTON3, (int) (innerWidth() / 2.1f), 50, button2Text,
                font, GalColor.WHITE, GalColor.RED, 3) {
            @Override
            public void onTouchDown(double x, double y) {
                if (name != null)
                    GalaxyManager.setInfoText(name);
                TextInputPanel.this.listener.canceled();
                TextInputPanel.this.fireEvent(WidgetEvent.WIDGET_CLOSED);
            }
        });
        this.layout.arrange();

        // Display the step button if not currently shown.
        if (!GalaxyManager.stepButtonShown) {
            // The step button is turned on only when hidden, and only then is a
            // WidgetCloseListener tied to this panel attached.
            GalaxyManager.setStepButton(true);
            addListener(new WidgetCloseListener(this));
        }
    }

    @Override
    public void keyTyped(char c) {
        System.out.println("Pressed this character: " + c + " - " + (int)c);
        // Ignore null characters and check for control characters.
        if (c != '\0') {
            // Anything other than backspace, delete and carriage return is inserted at the caret,
            // e.g. "ac" with caret 1 and 'b' typed gives "abc" with caret 2.
            if (c != '\b' && c != '\u007f' && c != '\r') {
                text = text.substring(0, caretPos) + c + text.substring(caretPos);
                caretPos++;
            } else {
                switch (c) {
                    case '\b':
                        // Backspace removes the character before the caret, e.g. "abc" with caret
                        // 1 becomes "bc" with caret 0; at caret 0 nothing changes.
                        if (caretPos > 0) {
                            text = text.substring(0, caretPos - 1) + text.substring(caretPos);
                            caretPos--;
                        }
                        break;
                    case '\u007f':
                        // Delete removes the character after the caret and leaves caretPos in
                        // place; at the end of the text it does nothing.
                        if (caretPos < text.length())
                            text = text.substring(0, caretPos) + text.substring(caretPos + 1);
                        break;
                    case '\r':
                        // Enter submits like the OK button but does not show the button's name as
                        // info text.
                        listener.input(text);
                        fireEvent(WidgetEvent.WIDGET_CLOSED);
                        break;
                }
            }
        }
        // Something changed, so show an interface update!
        pressed = true;
    }

    @Override
    public void onTouchDown(double x, double y) {
        // Flips y with 200, the fixed value getHeight returns.
        super.onTouchDown(x, 200 - y);
    }

    @Override
    public void draw2() {
        this.drawBackground(GalColor.NEAR_SOLID);
        this.drawHighlight();
        this.drawHeader();
    }

    @Override
    public void onKey(int keycode) {
        System.out.println("Key down" + keycode);
        switch (keycode) {
            case Input.Keys.DPAD_LEFT:
                // Left and right arrows clamp the caret to 0..text.length().
                caretPos = Math.max(0, caretPos - 1);
                break;
            case Input.Keys.DPAD_RIGHT:
                caretPos = Math.min(text.length(), caretPos + 1);
                break;
            case Input.Keys.ESCAPE:
                // Escape cancels just like the Cancel button.
                listener.canceled();
                fireEvent(WidgetEvent.WIDGET_CLOSED);
                break;
        }
        System.out.println(Strings.builder("Caret pos: ").append(caretPos).toString());
        // Something changed, so show an interface update!
        pressed = true;
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public boolean isDraggable() {
        return true;
    }

    @Override
    public int getHeight() {
        return 200;
    }

    @Override
    public int getWidth() {
        return 500;
    }
}
