/*
 * Shows a fixed-size ad banner whose picture and caption follow the billing state. It closes
 * itself once ads are removed, or, when a positive delay was given, when that delay runs out while
 * the static open flag is still set. The constructor sets the flag and dispose clears it, so a
 * scheduled task for a disposed banner fires no event. Touching the banner opens the ad purchase
 * screen.
 */
package app.ui.panels;

import com.badlogic.gdx.utils.Timer;

import game.billing.BillingManager;
import game.core.GalaxyManager;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class AdsWidget extends Widget {
	
	public AdsWidget(int delay){
		open = true;
		if(delay > 0) {
			this.timer = new Timer();
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					if(open)
						fireEvent(WidgetEvent.WIDGET_CLOSED);
				}
			}, delay);
		}
	}
	
	public static boolean open = false; 
	
	public Timer timer;
	
	@Override
	public boolean isClosed() {
		return true;
	}
	//Widget override
	@Override
	public int getHeight() {
		return 70;
	}

	@Override
	public int getWidth() {
		// The width keeps a 1.6 ratio to the height, so 70 * 1.6 gives 112.
		return (int) ((float) getHeight() * 1.6f);
	}

	@Override
	public void onTouchDown(double x, double y) {
		GalaxyManager.showAdsPurchase();
	}
	public boolean resized;
	@Override
	public
	void layoutChildren() {
		// The resize event fires only on the first layout pass of each instance; later passes do
		// nothing.
		if(true != resized) {
			resized = true;
			fireEvent(WidgetEvent.WIDGET_RESIZED);
		}
	}
	
	@Override
	public void dispose() {
		open = false;
	}
	
	@Override
	public void draw2() {
		
		Renderer.FontKind font = Renderer.FontKind.MONOTYPE_DEFAULT;
		// This is checked on every draw, so the banner closes on the first frame after ads are
		// reported removed; otherwise the caption shows whether purchases were restored.
		if(BillingManager.getInstance().adsRemoved) {
			this.fireEvent(WidgetEvent.WIDGET_CLOSED);
		}else if(BillingManager.getInstance().restored) {
			  Renderer.drawTextureWithCamera(Renderer.loadTexture("GoAwayAds.png"), 0 , 0, getWidth(), getHeight(), 0, GalColor.WHITE, false, camera);
			  Renderer.drawWrappedText(0, getHeight() - 10, getWidth(), "Ads go away", GalColor.RED,  font, camera, 1);
		}else {
			  Renderer.drawTextureWithCamera(Renderer.loadTexture("GoAwayAds.png"), 0 , 0, getWidth(), getHeight(), 0, GalColor.WHITE, false, camera);
			  Renderer.drawWrappedText(0, getHeight() - 10, getWidth(), "Loading IAP", GalColor.RED,  font, camera, 1);
		}
	}
}
