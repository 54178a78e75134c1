/*
 * Status button showing the elapsed time, the transcended count, and either the speed multiplier
 * or a countdown to an automatic stop. layoutChildren rebuilds this three-line text from
 * GalaxyManager state on every pass. A touch posts the current text as info text and opens the
 * speed menu.
 */
package app.ui.panels;

import game.core.GalaxyManager;
import game.core.GameListener;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class SpeedButton extends TextLabel {

	public SpeedButton() {
		super(Renderer.PatchKind.NICEBUTTON, -1, 50, "Speed\nMillennium\nTranscended", 
				Renderer.FontKind.MONOTYPE_SMALL, GalColor.WHITE, GalColor.ALMOST_TRANSLUCENT,2);
		padding = 16;
	}
	
	@Override
	public void onTouchDown(double x, double y)
	{
		if(text!=null) GalaxyManager.setInfoText(text);
		GalaxyManager.openSpeedMenu();
	}

	@Override
	public void layoutChildren() {
		super.layoutChildren();
		// Turns are shown in thousands, so turn 12345 shows 12. With no current map, the unit
		// falls back to "Millennium".
		String time = ((GalaxyManager.currentMap == null)?"Millennium":GalaxyManager.currentMap.getTimeNoun()) + ": " + (GalaxyManager.turn / 1000);
		
		final String speed;
		// The countdown shows only while a stop turn lies ahead, and it is rounded down to a
		// multiple of 10: a stop at 1234 with turn 1000 shows "Stop: 230".
		if (GalaxyManager.autoSaveTurn > 0 && GalaxyManager.autoSaveTurn > GalaxyManager.turn) speed = ("Stop: " + ((GalaxyManager.autoSaveTurn - GalaxyManager.turn) / 10) * 10);
		else speed = "Speed x" + (GameListener.updatesPerFrame);
		
		String content = time + "\n" + "Transcended: " + GalaxyManager.startCount + "\n" + speed;
		setText(content);
	}
	
	
	@Override
	public boolean isClosed()
	{
		return true;
	}


}
