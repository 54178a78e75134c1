/*
 * Draws a horizontal strip of coin icons, one per step of the empire's strengthRatio, each offset
 * slightly so they overlap. Its height follows the default font size and its width is fixed.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.Empire;
import game.core.Renderer;
import mirebex.galimulator.GalColor;

/** Draws a row of overlapping coins, one per unit of the empire's value. */
public class CoinStack extends Widget{
	public final Empire nation;

	public CoinStack(Empire nation) {
		this.nation = nation;
		sizeMode = SizeMode.LAYOUT;
	}
	public transient TextureRegion icon;

	@Override
	public void draw2() {
		// The region is fetched on the first draw and reused after that; the field is transient,
		// so it is not kept when the widget is serialized.
		if(icon == null) {
			icon = Renderer.getRegion("coin.png");
		}
		double x = 0;
		for (int i = 0; i < nation.strengthRatio; i++) {
			Renderer.drawRegionWithCamera(icon, x, 0, Renderer.getDefaultFontSize(), Renderer.getDefaultFontSize(), 0, GalColor.WHITE, false, camera);
			// Each coin starts a fifth of a font size to the right of the previous one. With a
			// font size of 20, coins step by 4 pixels and overlap by 16.
			x+=Renderer.getDefaultFontSize()/5;
		}
	}

	@Override
	public int getHeight() {
		return Renderer.getDefaultFontSize();
	}

	@Override
	public void layoutChildren() {
		//Do nothing.
	}

	@Override
	public int getWidth() {
		return 60;
	}
}
