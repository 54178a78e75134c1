/*
 * Shows a message above a set of option buttons and reports the tapped option to every registered
 * Callback. The constructor stacks an optional countdown label, the message, a spacer and then the
 * buttons, in rows of up to three columns. dispatchResult fires the close event before calling the
 * listeners in the order they were added. When a timeout is given, each layout pass checks the
 * deadline and dispatches null once it has passed, so callbacks must accept a null result.
 */
package app.ui.panels;

import game.core.ActiveMode;
import game.core.Display;
import game.core.Game;
import game.core.Renderer;
import game.core.Renderer.FontKind;
import game.core.Renderer.PatchKind;
import mirebex.galimulator.GalColor;

import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

public class ChoiceDialog extends Widget {
	
	/**
	 * Holds the message body, not the title; getWidth reads its length.
	 */
	public final String title2;
	public Vector<Callback> listeners2;
	/**
	 * Absolute epoch milliseconds at which the dialog resolves itself, or -1 when there is no
	 * timeout.
	 */
	public final long deadline;
	public int columns;
	
	public ChoiceDialog(String title, String msg, 
			List<Object> operationList2, int timeout, 
			Screen screen) {
		final FontKind friendly = FontKind.FRIENDLY;
		this.title2 = msg;
		
		if (Game.tutorialShown == false) {
			Game.setStepButton(true);
			this.addListener(new WidgetCloseListener(this));
		}
		
		this.screen = screen;
		
		layout = new RowLayout(camera);
		layout.spacing = 7;
		
		listeners2 = new Vector<Callback>();
		
		// A timeout of 30 gives a deadline 30000 ms ahead; the label shows ((deadline + 1) - now)
		// / 1000, so 29999 ms left reads 30 and 500 ms left reads 0.
		if (timeout > 0) {
			deadline = System.currentTimeMillis() + timeout*1000;
			addChild(new TextLabel2("Time left: ", innerWidth(), -1, GalColor.GRAY, GalColor.SEMI_OPAQUE, false, friendly, 8) {
				@Override
				public void layoutChildren() {
					setText("Time left: " + ((deadline + 1) - System.currentTimeMillis()) / 1000);
				}
			});
			layout.reset();
		} else {
			deadline = -1;
		}
		
		List<Object> ol = operationList2;
		// A null option list becomes a single OK! button.
		if (ol == null) {
			Vector<Object> tmp = new Vector<Object>();
			tmp.add("OK!");
			ol = tmp;
		}
		
		// Column count follows option count: up to 11 options give one column, 12 to 30 give two,
		// and 31 or more give three.
		this.columns = 1;
		if (ol.size() > 11)
			this.columns = 2;
		if (ol.size() > 30) 
			this.columns = 3;

		
		TextLabel2 label = new TextLabel2(msg, innerWidth(), -1, msg.length() > 1000 ? GalColor.WHITE : GalColor.BLACK, null, false, msg.length() > 1000 ? FontKind.MONOTYPE_SMALL : friendly, 8);
		this.addChild(label);
		this.layout.reset();
		
		this.addChild(new Spacer(10, 10));
		this.layout.reset();
		
		int u = ((Display)ActiveMode.current).unit;
		int colCount = 0;
		for (final Object option : ol) {
			int dist = u;
			if (option.toString().contains("\n"))
				dist = (int)(u * 1.5f);
			FontKind which = FontKind.SPACE;
			if (Pattern.matches(".*\\p{InCyrillic}.*", option.toString()))
				which = friendly;
			// Each later button in a row is narrowed by one spacing per preceding button; with
			// innerWidth 1000, two columns and spacing 7, the widths are 500 then 493.
			TextLabel butt = new TextLabel(PatchKind.BUTTON3, innerWidth() / columns - layout.spacing * colCount, dist,
					option.toString(), which, GalColor.WHITE, GalColor.ORANGE, 3) {
				@Override
				public void onTouchDown(double posX, double posY) {
					dispatchResult(option);
				}
			};
			this.addChild(butt);
			colCount++;
			if (colCount == this.columns) {
				this.layout.reset();
				colCount = 0;
			}
		}
		
		this.color = GalColor.ORANGE;
		this.title = title;
		
		layout.arrange();
	}
	
	@Override
	public void onTouchDown(double posX, double posY) {
		super.onTouchDown(posX, getHeight() - posY);
	}
	
	
	public static interface Callback {
		public void accept(Object result);
	}
	
	public void dispatchResult(Object option) {
		fireEvent(WidgetEvent.WIDGET_CLOSED);
		for (Callback callback : listeners2)
			callback.accept(option);
	}

	@Override
	public void layoutChildren() {
		super.layoutChildren();
		
		if (deadline > 0 && deadline <= System.currentTimeMillis())
			dispatchResult(null);
	}

	@Override
	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		drawHeader();
		drawHighlight();
	}

	@Override
	public int getHeight() {
		return layout.getPadding() + 40;
	}

	@Override
	public int getWidth() {
		// Width is 500 per column, or 400 at three columns. Messages over 1000 characters instead
		// take 95% of the screen width.
		int each = this.columns == 3 ? 400 : 500;
		if (this.title2.length() > 1000)
			return (int)(Renderer.getScreenWidth() * 0.95f);
		return each * this.columns;
	}

	@Override
	public boolean isClosed() {
		return false;
	}
	
	

}
