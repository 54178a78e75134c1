/*
 * A toggle button drawn on a button patch with an empty caption. Each touch flips the checked
 * flag. When checked, the check mark is drawn green, or yellow while touched; when unchecked and
 * touched, it is drawn faintly as a preview.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.Renderer;

import mirebex.galimulator.GalColor;

public 	class CheckBoxButton extends TextLabel {
	public boolean checked;
	
	public CheckBoxButton(	int width, int height, boolean enabled){
		super(Renderer.PatchKind.BUTTON3, width, height, "", Renderer.FontKind.FRIENDLY, GalColor.WHITE, GalColor.WHITE, 0);
		checked = enabled;
	}

	@Override
	public void onTouchDown(double x, double y) {
		// This only flips the flag; FollowRow's subclass calls it first and then applies the new
		// value.
		checked = !checked;
	}

	@Override
	public void drawIcon() {
		super.drawIcon();
		if(checked) {
			// The mark is a square as high as the box, centred horizontally: width 60 and height 40
			// put it at 10.
			Renderer.drawRegionWithCamera(Renderer.getRegion("check.png"), 
					(getWidth() - fixedHeight)/2,0, fixedHeight, fixedHeight, 0,  isTouched() ? GalColor.YELLOW : GalColor.GREEN, false, camera);
		}else  if(isTouched()){
			Renderer.drawRegionWithCamera(Renderer.getRegion("check.png"), 
					(getWidth() - fixedHeight)/2,0, fixedHeight, fixedHeight, 0,  GalColor.SEMI_OPAQUE, false, camera);
		}
	}
}
