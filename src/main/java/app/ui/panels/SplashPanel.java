/*
 * Welcome screen covering the screen height and all but 400 pixels of the width, with a title bar,
 * localized text naming up to three empires, and a start button image. The constructor fills in
 * the text and sets GalaxyManager's step button and splashOpen flags. Touching the bottom strip on
 * its left part closes the panel, plays a fade of the start button and clears both flags. Touching
 * the strip's right part opens a web page instead.
 */
package app.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import game.core.GalaxyManager;
import game.core.Localizer;
import game.core.Renderer;
import game.core.Renderer.FontKind;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.TextureFadeEffect;

public class SplashPanel extends Widget {
	
	public String splashText;
	
	public SplashPanel()
	{
		String empire = "Well I'm not sure.";
		
		// With fewer than three empires, the fallback sentence stays; otherwise the first three
		// are joined as "A, B and C".
		if(GalaxyManager.empires.size() >= 3)
		{
			empire = GalaxyManager.empires.elementAt(0).name + ", "
					+ GalaxyManager.empires.elementAt(1).name +
					" and " + GalaxyManager.empires.elementAt(2).name;
		
			
		}
		
		splashText = Localizer.getInstance().get("splash");
		// Every {$1} placeholder in the localized "splash" string is replaced by the empire text.
		splashText = splashText.replace("{$1}",empire);
		
		GalaxyManager.setStepButton(true);
		GalaxyManager.splashOpen = true;
	

	}
	
	@Override
	public void onTouchDown(double x, double y)
	{
		
		// Both tests use raw y, not flipped, and require y above screen height minus 137. An x
		// exactly at width minus 140 matches neither branch.
		if(y > Renderer.getScreenHeight() - 137 && x < this.getWidth() - 140)
		{
			fireEvent(WidgetEvent.WIDGET_CLOSED);
			
			 Texture image = Renderer.loadTexture("Galimulatebutton.png");
			 double ctx = 10;

			 // (width - 419) / 2 is the same offset draw2 uses for the button image. With width
			 // 1520 it is 550.5, and the fade is placed 300 beyond it, at 850.5.
			 float centered = (this.getWidth() - 419) / 2f;
			 TextureFadeEffect effect = new TextureFadeEffect(image,300 + centered, ctx);

			 GalaxyManager.effects.add(effect);
			 	
			GalaxyManager.setStepButton(false);
			GalaxyManager.splashOpen = false;


		}
		else if(y > Renderer.getScreenHeight() - 137 && x > this.getWidth() - 140)
		{
			Gdx.net.openURI("http://www.starsim.example");

		}
	}

	@Override
	public int getHeight() {
		return Renderer.getScreenHeight();
	}

	@Override
	public int getWidth() {
		return (int) Renderer.getScreenWidth() - 400;
	}

	@Override
	public void draw2() {
		Renderer.enableBackdrop(true);
		GalColor glowColor = new GalColor(1,0.5f,0.2f,1);
		GalColor white = new GalColor(1,1,1,0.94f);
		// Drawing order sets the layering: the two rectangles drawn first lie under the text and
		// the button image, and the later outline and the four edge lines of width 4 are drawn
		// over everything.
		Renderer.drawRectOutline(1, 170, getWidth() - 1, Renderer.getScreenHeight() - 1,
				white, true, camera);
		
		Renderer.drawRectOutline(1, Renderer.getScreenHeight() - 28, getWidth() - 1, Renderer.getScreenHeight() - 1,
				glowColor, true, camera);
		
		Renderer.drawRotatedText(6, Renderer.getScreenHeight() - 3, 0, null, "Welcome to Galimulator",
				GalColor.WHITE, FontKind.SPACE, camera);
		

		Renderer.drawWrappedText(10, Renderer.getScreenHeight() - 40, getWidth() - 20, splashText,
				GalColor.BLACK, FontKind.FRIENDLY, camera,1);
	
		
		
		Renderer.drawTextureWithCamera(Renderer.loadTexture("Splashbutton.png"), (this.getWidth() - 419) / 2f, 20,
				542, 147, 0, GalColor.WHITE,
				false, camera);

		//Outlines!
		Renderer.drawRectOutline(1, 170, getWidth() - 1, Renderer.getScreenHeight() - 1,
				glowColor, false, camera);
		
		
		Renderer.drawAngledLine(1,170,getWidth()- 1,170, 4, glowColor, camera);
		Renderer.drawAngledLine(1,Renderer.getScreenHeight()- 1,
				getWidth()- 1,Renderer.getScreenHeight()- 1, 4, glowColor, camera);
		Renderer.drawAngledLine(1,Renderer.getScreenHeight()- 1,
				1,170, 4, glowColor, camera);
		Renderer.drawAngledLine(getWidth()- 1,Renderer.getScreenHeight()- 1,
				getWidth()- 1,170, 4, glowColor, camera);
		
	
		
	}

}
