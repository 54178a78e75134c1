/*
 * Shows a localized text about removing ads. Touching the panel anywhere starts a purchase of the
 * "remove_ads" product through the gdx-pay PurchaseManager held by the billing manager. If that
 * manager is null, the touch only logs an error.
 */
package app.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseManager;

import game.billing.BillingManager;
import game.core.Localizer;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class RemoveAdsPanel extends Widget {

	public final String removeAdsLabel = Localizer.getInstance().get("removeads");

	public RemoveAdsPanel() {
		title = "Removing the ads";
		color = GalColor.ORANGE;
	}

	//Launch payment request through gdx-pay
	@Override
	public void onTouchDown(double x, double y) {
		PurchaseManager pm = BillingManager.getInstance().manager.purchaseManager;
		if ( pm != null){
			pm.purchase("remove_ads");
			Gdx.app.log("gdx-pay", "PurchaseSystem.purchase");

		} else {
			Gdx.app.log("ERROR", "gdx-pay: requestPurchase(): purchaseManager == null");
		}
	}

	@Override
	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		drawHeader();
		// The text starts 10 units from the left and wraps within 380 units, inside the fixed 400
		// by 400 panel.
		Renderer.drawWrappedText(10.0F, 366, 380,
		                         removeAdsLabel,
		                         GalColor.BLACK,
		                         Renderer.FontKind.FRIENDLY, camera, 1);
	}

	@Override
	public int getHeight() {
		return 400;
	}

	@Override
	public int getWidth() {
		return 400;
	}

}
