package mirebex.galimulator;

import com.badlogic.gdx.math.Vector3;

/**
 * Displays an empire's tech level as a number in the empire's color, surrounded by an aura.
 **/
public class TechEffect extends AuraEffect {
    private Colour empireColor;
    private int techLevel;

    public TechEffect(double x, double y, Empire empire) {
        super(x, y, Body.baseSize * 2f, true, 0.0002, 200, Colour.DEFAULT);
        this.empireColor = empire.color;
        // Captured once at construction, so the number shown does not change if the empire's tech
        // level rises later.
        this.techLevel = empire.techLevel;
    }

    public void draw() {
        super.draw();
        Vector3 vec3 = new Vector3((float) x, (float) y, 0);
        Renderer.translate(vec3);
        Renderer.drawText(vec3.x, vec3.y, "" + techLevel, empireColor, Font.FONT_TECH);
        Renderer.restoreTransform();
    }
}
