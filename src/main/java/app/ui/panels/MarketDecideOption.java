/*
 * Menu entry that ReplaceJobButton offers for leaving a job to the market. Activating it only
 * makes the button's job say a line, and its width is fixed at 400.
 */
package app.ui.panels;

import app.ui.panels.Panel.TextButton;

public class MarketDecideOption extends TextButton {

	public final ReplaceJobButton button;

	public MarketDecideOption(ReplaceJobButton replaceJobButton,
			Object text) {
		super(text);
		this.button = replaceJobButton;
	}

	public void activate() {
		
		
		button.job.say("Wrong place, wrong time");
		
	}
	
	@Override
	public int getWidth()
	{
		return 400;
	}
	
	
}
