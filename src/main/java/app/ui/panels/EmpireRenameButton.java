/*
 * Button that asks for a new empire name, prefilled with the current one, and applies it.
 */
package app.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import game.core.Empire;
import game.core.Game;

public class EmpireRenameButton extends Panel.TextButton {
	public final EmpireInfoPanel owner;
	public final Empire empire;

	public EmpireRenameButton(EmpireInfoPanel owner, Object label, Empire empire) {
		super(label);
		this.owner = owner;
		this.empire = empire;
	}

	@Override
	public void activate() {
		Game.showTextInput(
			new Input.TextInputListener() {
					@Override
					public void input(String s) {
						// The rename is posted with Gdx.app.postRunnable so it runs on the render
						// thread, and the owning info panel's title is updated with it.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								empire.setName(s);
								owner.title = empire.name;
							}
						});
					}

					// Cancelling leaves the name unchanged.
					@Override
					public void canceled() {
					}
				},
				"Rename empire",
				"",
				empire.name);
	}
}
