/*
 * Icon button beside a job that opens a vertical options menu for choosing who takes over the job.
 * The menu lists an EmployeeMenuItem for each person picked from field trips and families, then a
 * market option, and finally a title entry whose activate does nothing.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.ui.panels.BoxLayout.Axis;
import app.ui.panels.Panel.Item;
import app.ui.panels.Panel.TextButton;
import game.core.GalaxyManager;
import game.core.Job;
import game.core.Person;
import game.core.Family;

import java.util.Vector;

public class ReplaceJobButton extends LabelWidget {
	
	public final Job job;
	
	public ReplaceJobButton(JobPanel jobPanel, TextureRegion texture, int width, int height, int margin,
			Job j) {
		super(texture,width,height,margin);
		// The job is kept so that each menu entry built on touch can target it.
		job = j;
	}

	/**
	 * Offers living field-trip persons and every member of a family, with no alive check on
	 * members, then the market option.
	 */
	@Override
	public void onTouchDown(double x, double y)
	{
		Vector<Item> items = new Vector<Item>();
		
		for(Person p : GalaxyManager.fieldTrips) {
			if(p.alive) items.add(new JobPanel.EmployeeMenuItem(p,job));
		}
		
		for(Family pl : GalaxyManager.getPlanetList())
		{ 
			if(!pl.members.isEmpty())
			for(Person pp : pl.members) {
				items.add(new JobPanel.EmployeeMenuItem(pp,job));
			}				
		}
		MarketDecideOption market = new MarketDecideOption(this,
				"Let the market decide");		
		items.add(market);


		if(items.size() > 0)
		{
			Item title = new TextButton("Choose a person to take over this job"){
				public void activate() {
				}};
				
			items.add(title);

			GalaxyManager.showOptionsMenu(items, Axis.VERTICAL, null);
		}

	}

}
