/*
 * Lays out a list of Item widgets in rows sized to the screen height. It closes itself after any
 * touch, once the touch has gone to the base handler with y measured from the opposite edge. The
 * static visible flag is raised by the constructor and lowered by dispose. Among the nested item
 * types, Item turns a touch into activate() and defaults to 300 by 80, and TextButton adds a
 * tinted label of fixed size; the rest draw icons, fleet headers or person details.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.ui.panels.BoxLayout.Axis;
import game.core.Job;
import game.core.Person;
import game.core.Renderer;
import game.core.Renderer.FontKind;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.StateActor;

import java.util.Vector;

public class Panel extends Widget {
	
	public static boolean visible;
	
	public Panel(Vector<Item> items, Axis axis, Screen screen) {
		visible = true;
		this.screen = screen;
		
		// The list must not be empty, and every item is treated as having the first item's height.
		int itemHeight = items.get(0).getHeight();
		int totalHeight = itemHeight * items.size();
		// Divides by screen height. A new row starts after itemsPerColumn + 1 items; for example,
		// 4000 / 1080 gives 3, so 4 items per row. A result of 0 puts each item on its own row.
		int itemsPerColumn = (int)((float)totalHeight / Renderer.getScreenHeight());
		
		layout = new RowLayout(camera);
		
		int subCount = 0;
		for (Item item : items) {
			this.addChild(item);
			// Only the vertical axis calls reset, so any other axis adds all items with no row
			// breaks.
			if (axis == Axis.VERTICAL) {
				if (subCount == itemsPerColumn) {
					layout.reset();
					subCount = 0;
				} else {
					subCount++;
				}
			}
		}
		layout.arrange();
	}
	
	@Override
	public void onTouchDown(double posX, double posY) {
		// The close event follows every touch, whether or not it hit an item.
		super.onTouchDown(posX, getHeight() - posY);
		fireEvent(WidgetEvent.WIDGET_CLOSED);
	}
	
	@Override
	public void dispose() {
		visible = false;
	}

	@Override
	public void draw2() {
		drawHighlight();
	}

	@Override
	public int getHeight() {
		return layout.getPadding();
	}

	@Override
	public int getWidth() {
		return layout.getSpan();
	}
	
	public static abstract class InfoPanel extends Item {
		
		/**
		 * Stacks a claim panel for the person and job and, when showStats is set, a 416-wide stats
		 * panel, at a fixed width of 1100.
		 */
		public InfoPanel(Person person, Job job, boolean showStats) {
			final Job theJob = job;
			final Person f = person;
			
			ClaimPanel.ClaimOptions opts = new ClaimPanel.ClaimOptions(theJob);
			
			layout = new BoxLayout(Axis.VERTICAL, camera);
			
			this.addChild(new ClaimPanel(f, false, opts));
			
			if (showStats)
				this.addChild(new Person.StatsPanel(416));
			
			layout.arrange();
		}

		@Override
		public void draw2() {
			drawHighlight();
		}

		@Override
		public int getHeight() {
			return layout.getPadding();
		}

		@Override
		public int getWidth() {
			return 1100;
		}
		
		
	}
	
	public static abstract class StateRow extends TextButton {
		public StateIcon shipBar;
		public StateRow(String string, StateActor state, GalColor color, int width, int height) {
			super(string, color, width, height);
			this.layout = new BoxLayout(Axis.HORIZONTAL, camera);
			// Spacing is 20% of the row height and the icon is 60%; an 80-high row gets 16 px
			// spacing and a 48 px square icon.
			int u = (int)(this.height * 0.2f);
			this.layout.spacing = u;
			
			this.addChild(shipBar = new StateIcon(state, (int)(this.height * 0.6f), (int)(this.height * 0.6f), GalColor.GRAY));
		}

		@Override
		public void draw2() {
			super.draw2();
			drawHighlight();
		}
	}

	public static abstract class FleetHeader extends Item {

		public final Person fleetInfo;
		
		public FleetHeader(Person fleetInfo) {
			super();
			this.fleetInfo = fleetInfo;
		}
		
		@Override
		public void draw2() {
			GalColor withinShade = GalColor.GRAY;
			
			// The frame turns white while touched. The portrait is drawn only when it has an
			// image, and the name is followed by the job role level, or by 0 when there is no job.
			Renderer.drawPatch(Renderer.PatchKind.WINDOW.patch, 0, 0, 400, 40, this.isTouched() ? GalColor.WHITE : withinShade, camera);
			
			Meter portrait = fleetInfo.family.getPortrait();
			portrait.setCamera(camera);
			
			if (portrait.image != null)
				portrait.draw(10, 10, portrait.size, true);

			Job job = fleetInfo.job;
			Renderer.drawWrappedText(80, 30, 320, fleetInfo.getName() + " (" + (job == null ? "0" : job.role.level) + ")", GalColor.WHITE, FontKind.MONOTYPE_DEFAULT, camera, 8);
		}

		@Override
		public int getHeight() {
			return 40;
		}

		@Override
		public int getWidth() {
			return 400;
		}
		
	}
	
	public static abstract class Item extends Widget {
		public Item() {
			sizeMode = SizeMode.LAYOUT;
		}
		
		@Override
		public void onTouchDown(double posX, double posY) {
			// Any touch on an item triggers its activate(), with no hit test here.
			activate();
		}
		
		public abstract void activate();

		@Override
		public int getHeight() {
			return 80;
		}

		@Override
		public int getWidth() {
			return 300;
		}
	}
	
	public static abstract class IconLabel extends TextButton {
		public final TextureRegion icon;
		public IconLabel(String string, TextureRegion icon) {
			super(string);
			this.icon = icon;
		}

		@Override
		public void draw2() {
			Renderer.drawPatch(this.background, 0, 0, width, height, this.isTouched() ? GalColor.WHITE : GalColor.SEMI_OPAQUE, camera);
			// The icon is a square the button's height on a side, centred at half a height from
			// the origin; the label sits at half height plus 10.
			Renderer.drawRegionSquare(icon, height / 2f, height / 2f, height, 0, GalColor.WHITE);
			Renderer.drawWrappedText(0, height / 2f + 10f, width, label, GalColor.WHITE, FontKind.MONOTYPE_DEFAULT, camera, 1);
			
		}
	}
	
	public static abstract class TextButton extends Item {
		
		public String label;
		public GalColor tint;
		public final NinePatch background;
		public final int width;
		public final int height;
		
		public TextButton(Object string) {
			this(string, GalColor.SEMI_OPAQUE, 300, 80);
		}
		
		public TextButton(Object string, GalColor tint, int width, int height) {
			this.tint = tint;
			this.background = Renderer.PatchKind.BUTTON3.patch;
			this.label = string.toString();
			this.width = width;
			this.height = height;
		}
		
		@Override
		public void draw2() {
			String label = this.label;
			GalColor tint = this.tint;
			// Sizes come from getWidth and getHeight, so subclasses that override them change the
			// drawing too. The text is offset by half its measured height, so an 80-high button
			// with 20-high text draws at y 50.
			Renderer.drawPatch(Renderer.PatchKind.BUTTON3.patch, 0, 0, getWidth(), this.getHeight(), this.isTouched() ? GalColor.WHITE : tint, camera);
			float height = Renderer.measureTextHeight(getWidth(), label, FontKind.MONOTYPE_DEFAULT);
			Renderer.drawWrappedText(0, getHeight()/2f + height / 2f, getWidth(), label, GalColor.WHITE, FontKind.MONOTYPE_DEFAULT, camera, 1);
		}

		@Override
		public int getHeight() {
			return this.height;
		}

		@Override
		public int getWidth() {
			return this.width;
		}
		
	}
}
