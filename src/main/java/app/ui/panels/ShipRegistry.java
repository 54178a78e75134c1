/*
 * System view of one star: a 1100 by 600 panel with a random cloud backdrop, a row of planet
 * widgets derived from the star's seed, and rows of buttons for renaming, employees, natives,
 * artifact, religions, faction and wealth. rebuildButtons clears and recreates all children; it is
 * called from the constructor and after every touch, so the rows follow selectedPlanet and the
 * star's state. Each layout.reset puts the following row in front of the earlier ones.
 */
package app.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;

import game.core.Game;
import game.core.Identified;
import game.core.Renderer;
import game.core.Star;

import app.faction.Faction;
import app.gradient.Bounds;
import app.gradient.Planet;
import app.gradient.PlanetWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import util.text.Strings;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.Religion;

public class ShipRegistry extends Widget {
	public final ArrayList<Planet> planets;
	public final ArrayList<Bounds> clouds;
	public Planet selectedPlanet;
	public final Star star;

	public ShipRegistry(Star star) {
		this.star = star;
		this.color = GalColor.ORANGE;
		this.title = Strings.builder("System view of ")
			.append(star.getName())
			.toString();
		layout = new RowLayout(camera);
		((RowLayout) layout).margin = 3;
		clouds = new ArrayList<>();
		// Cloud positions come from MathUtils, not the star seed, so they differ each time the
		// view is built.
		for (int i = 0; i < 100; i++) {
			clouds.add(new Bounds(MathUtils.random(1100), MathUtils.random(600)));
		}

		planets = new ArrayList<>();
		// Seeding with star.seed makes the random sequence handed to each Planet repeat for the
		// same star.
		Random rng = new Random(star.seed);
		int xOffset = 0;
		int number = 0;
		// the planet count is redrawn on every pass
		while (number < 2 + rng.nextInt(5)) {
			Planet planet = new Planet(rng, ++number, star);
			xOffset += planet.size;
			int width = 60;
			// Stops adding planets once they no longer fit the 1100 width. For example, with 3
			// planets kept, xOffset 400 and a new planet of size 100, 180 + 1 + 1000 = 1181
			// exceeds 1100.
			if ((planets.size() * width) + 1 +
				(xOffset + planet.size) * 2
				> getWidth()) {
				break;
			}
			planets.add(planet);
		}

		for (Planet planet : planets) {
			int rating = planet.rating;
		}
		selectedPlanet = null;
		rebuildButtons(star);
	}

	@Override
	public int getHeight() {
		return 600;
	}

	@Override
	public int getWidth() {
		return 1100;
	}

	@Override
	public void onTouchDown(double x, double y) {
		// Flips y against the fixed 600 height, then rebuilds so that any change made by the touch
		// shows at once.
		super.onTouchDown(x, 600 - y);
		rebuildButtons(star);
	}

	public void rebuildButtons(Star newStar) {
		clearChildren();

		new Random(newStar.seed);

		for (Planet planet : planets) {
			// With no planet selected, every planet gets a widget; otherwise only the selected one
			// does.
			if (selectedPlanet == null || selectedPlanet == planet) {
				addChild(new PlanetWidget(planet, this));
			}
		}

		layout.reset();
		addChild(new TextLabel(Renderer.ButtonStyle.BUTTON3, 300, 40, "Rename",
				Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.ORANGE, 0) {
			@Override
			public void onTouchDown(double x, double y) {
				Game.showTextInput(
						new Input.TextInputListener() {
							@Override
							public void input(String newText) {
								// The new name is applied on the render thread through
								// Gdx.app.postRunnable.
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										star.name = newText;
									}
								});
							}

							@Override
							public void canceled() {
							}
						},
						"Enter new name of star",
						"",
						"");
			}
		});

		addChild(new TextLabel(Renderer.ButtonStyle.BUTTON3, 300, 40, "Employees",
				Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.ORANGE, 0) {
			@Override
			public void onTouchDown(double x, double y) {
				Game.showEmployees(star);
			}
		});

		// The Natives and Artifact buttons appear only when the star has them.
		if (star.natives != null) {
			addChild(new TextLabel(Renderer.ButtonStyle.BUTTON3, 300, 40, "Natives",
					Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.ORANGE, 0) {
				@Override
				public void onTouchDown(double x, double y) {
					Identified natives = star.natives;
					Game.showDialog(natives.name, natives.population, null, 0, Widget.Alignment.NATIVE_BACKSTORY, false);
				}
			});
		}

		if (star.getArtifact() != null) {
			addChild(new TextLabel(Renderer.ButtonStyle.BUTTON3, 300, 40, "Artifact",
					Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.ORANGE, 0) {
				@Override
				public void onTouchDown(double x, double y) {
					Game.showArtifact(star.getArtifact());
				}
			});
		}

		if (selectedPlanet != null) {
			addChild(new TextLabel(Renderer.ButtonStyle.BUTTON3, 300, 40, "Back",
					Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.ORANGE, 0) {
				@Override
				public void onTouchDown(double x, double y) {
					if (selectedPlanet == null) {
						selectedPlanet = null;
					} else {
						selectedPlanet = null;
					}
				}
			});
		}

		// New row for the majority and minority religion buttons; the minority one applies its
		// pick through setMinorityReligion instead of assigning the field.
		layout.reset();
		addChild(new MajorityReligionButton(this, star.religion, 400, 40, "Majority", GalColor.WHITE));
		addChild(new ReligionButton(star.pendingReligion, 400, 40, "Minority", GalColor.WHITE) {
			@Override
			public void onTouchDown(double x, double y) {
				super.onTouchDown(x, y);
				ArrayList<Object> options = new ArrayList<>();
				options.addAll(Arrays.asList(Religion.values()));

				ChoiceDialog picker = Game.showDialog(
						"Change of heart",
						"Choose the new minority faith for this star",
						options,
						0,
						null,
						true);

				if (picker != null) {
					picker.listeners2.add(new ChoiceDialog.Callback() {
						@Override
						public void accept(Object option) {
							star.setMinorityReligion((Religion) option);
							pressed = true;
						}
					});
				}
			}
		});

		// Last row: faction and wealth, whose texts are read on each layout pass of their value
		// labels.
		layout.reset();
		addChild(new LabeledValueRow("Faction", 400, 40, Renderer.FontKind.SPACE, GalColor.WHITE) {
			@Override
			public String getValueText() {
				Faction faction = star.faction;
				// A star with no faction shows as loyal, and touching the row then does nothing.
				if (faction == null) {
					return "None (loyal)";
				} else {
					return faction.name;
				}
			}

			@Override
			public void onTouchDown(double x, double y) {
				Faction faction = star.faction;
				if (faction != null) {
					Game.showFactionPanel(faction, true, null, false);
				}
			}
		});

		addChild(new LabeledValueRow("Wealth", 400, 40, Renderer.FontKind.SPACE, GalColor.WHITE) {
			@Override
			public String getValueText() {
				return "" + star.wealth;
			}
		});

		layout.arrange();
	}

	@Override
	public void draw2() {
		this.drawBackground(GalColor.NEAR_SOLID);

		// Outline inset 2 pixels on each side of the 1100 by 600 panel.
		Renderer.drawRectOutline(2.0f, 2.0f, 1096, 596, GalColor.BLACK, true, camera);

		// Each cloud is drawn at its bounds.width, bounds.height point as a translucent gradient
		// disc of radius count times 10, plus a yellow circle of radius count / 2.
		for (Bounds bounds : clouds) {
			Renderer.getRegion("cloud.png");
			Renderer.drawGradientCircle(
					bounds.width,
					bounds.height,
					bounds.count * 10,
					GalColor.ALMOST_TRANSLUCENT);

			Renderer.drawCircle(
					bounds.width,
					bounds.height,
					bounds.count / 2,
					GalColor.YELLOW,
					true,
					false);
		}

		this.drawHeader();
		this.drawHighlight();
		pressed = true;
	}
}
