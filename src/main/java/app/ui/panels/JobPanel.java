/*
 * Shows the jobs an employer offers and who holds them, and lets the player swap holders.
 * rebuildJobList clears and rebuilds all children each time layoutChildren runs, then fires a
 * resize event. A dead employer gets only a notice row. The panel owns a JobSelectedEffect in the
 * global effects list, and dispose must switch it off. EmployeeMenuItem is the menu entry that
 * ReplaceJobButton offers; activating it reassigns the job to its person.
 */
package app.ui.panels;

import app.ui.panels.ClaimPanel.ClaimOptions;
import app.ui.panels.Panel.FleetHeader;
import game.core.Employer;
import game.core.GalaxyManager;
import game.core.Job;
import game.core.ManagerRegistry;
import game.core.Person;
import game.core.Person.StatsPanel;
import game.core.Renderer;

import java.util.List;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.JobSelectedEffect;

public class JobPanel extends Widget {

	public JobSelectedEffect selectedEffect;
	public final Employer employer;

	public JobPanel(Employer employer) {
		this.employer = employer;
		color = GalColor.ORANGE;
		title = employer.getName();
		layout = new RowLayout(camera);
		layout.margin = 3;
		rebuildJobList();
	}
	
	@Override
	public void onTouchDown(double x, double y)
	{
		// y is flipped against the panel height before children hit-test the touch.
		super.onTouchDown(x, getHeight() - y);
		
	}
	
	public void rebuildJobList() {
		Renderer.FontKind font = Renderer.FontKind.FRIENDLY;
		clearChildren();
		
		if( !employer.isAlive()
		){
			
			LabelWidget closed = new LabelWidget("skull.png",26, 26, 3);
			addChild(closed);
			
			
			TextLabel2 line = new TextLabel2("This " + 
					employer.getEmployerType().toString().toLowerCase()
							+ " no longer exists, no vacancies!",-1,26,GalColor.BLACK,null,false,font,8);
			addChild(line);
		
			
		}
		else
		{
			List<Job> jobList = ManagerRegistry.getJobManager().getJobs(employer);
			
			// The effect is created once, for the first job, and kept across rebuilds; later
			// rebuilds find selectedEffect set and skip this.
			if(jobList.size() > 0 && selectedEffect == null) {
				selectedEffect = new JobSelectedEffect(jobList.get(0));
				GalaxyManager.effects.add(selectedEffect);
			}
			LabelWidget closed = new LabelWidget(employer.getEmployerIcon(),26, 26, 3);
			addChild(closed);
			
			
			TextLabel2 line = new TextLabel2("Positions currently occupied:",-1,30,GalColor.BLACK,null,false,font,8);
			addChild(line);
			
			layout.reset();
			// Sandbox here means sandbox mode with no player empire. It widens the row span by 26
			// pixels, from 418 to 444.
			boolean sandbox = GalaxyManager.sandboxMode && !GalaxyManager.playerState.hasEmpire();
			((RowLayout) layout).setSpan(418 + ((sandbox)?26:0));
			addChild(new StatsPanel(0));
			
			for(Job j : jobList)
			{
				layout.reset();
				// && binds tighter than ||, so the level-below-5 limit applies only to the
				// player's own empire; the sandbox shows the button at any level.
				if(sandbox || (GalaxyManager.playerState != null && GalaxyManager.playerState.currentEmpire == employer.getJobEmpire())
						&& j.slot.level < 5)
				{
					ReplaceJobButton replace = new ReplaceJobButton(this, 
							Renderer.loadTextureRegion("replacebutton.png"),26,26,3,j);
					addChild(replace);
				}
				// A vacant job gets no ClaimPanel, so its row holds at most a replace button.
				if(j.getHolder() != null)
				{
					ClaimPanel slotPanel = new ClaimPanel(j.getHolder(),
							false,new ClaimOptions(false, false, false));
					addChild(slotPanel);
				}		
			}
		}
		
		layout.arrange();
		
    }
	
	

	@Override
	public void layoutChildren() {
		// Rebuilding on every layout pass keeps the rows in step with the job manager, but every
		// child widget is recreated each time.
		rebuildJobList();
		fireEvent(WidgetEvent.WIDGET_RESIZED);		
	}

	public void dispose() {
		if(selectedEffect != null) {
			// The effect is only marked dead; this panel never removes it from
			// GalaxyManager.effects.
			selectedEffect.setAlive(false);
		}
		
	}

	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		drawHeader();
		drawHighlight();
	}
	

	@Override
	public int getHeight() {
		return 30 + layout.getPadding();
	}

	@Override
	public int getWidth() {
		return 1000;
	}

	public static class EmployeeMenuItem extends FleetHeader {

		public final Person candidate;
		public final Job job;


		public EmployeeMenuItem(Person v, Job j) {
			super(v);
			candidate = v;
			job = j;
		}


		@Override
		public void activate() {
			// A dead candidate is ignored. For a living one, the job's line is said before the
			// reassignment.
			if(candidate.alive) {
				job.say("We don't like to talk about it ...");
				
				ManagerRegistry.getJobManager().reassign(job, candidate);
				
			}
		}
	}
}
