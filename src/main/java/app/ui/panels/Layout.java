package app.ui.panels;

import com.badlogic.gdx.graphics.Camera;

/** A RowLayout under another name: nextRow() starts a new row below the earlier ones. */
public class Layout extends RowLayout {
	public Layout(Camera camera) {
		super(camera);
	}
}
