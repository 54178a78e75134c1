package app.ui.panels;

import com.badlogic.gdx.graphics.Camera;

/** A BoxLayout under another name. */
public class LayoutSpec extends BoxLayout {
	public LayoutSpec(Axis axis, Camera camera) {
		super(axis, camera);
	}
}
