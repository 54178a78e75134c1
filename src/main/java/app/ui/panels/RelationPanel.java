/*
 * Builds a vertical status panel showing how another empire rates the player's current empire. It
 * takes either a compact form, a label plus meter, or a fuller set of labels. Each score label
 * opens a relation inspector for the pair when tapped.
 */
package app.ui.panels;

import app.diplomacy2.RelationInspector;
import app.ui.panels.BoxLayout.Axis;
import game.core.Empire;
import game.core.Game;
import game.core.Job;
import game.core.Renderer.FontKind;
import game.core.Settings;
import mirebex.galimulator.GalColor;

public class RelationPanel extends StatusBarPanel {
	
	public RelationPanel(Empire other, boolean isSmall) {
		super(Axis.VERTICAL);
		
		
		
		FontKind friendly = FontKind.FRIENDLY;

		Empire capitol = Game.playerState.currentEmpire;
		// The score is read from the other empire's relations toward the player's empire, not the
		// reverse.
		int relationValue = other.relations.getRelation(capitol);
		String relLabel = NumberFormat.format(relationValue);
		GalColor col;
		
		
		if (isSmall) {
			String baseStr = Game.playerState.currentEmpire.getRelationLabel(other) + 
					" (" + relLabel + ")";
			// The compact form is one 200-wide label joining status text and score, followed by a
			// 200 by 140 meter.
			addChild(new TextLabel2(baseStr, 200, 30, GalColor.BLACK, null,  false, friendly, 1) {
				@Override
				public void onTouchDown(double posX, double posY) {
					Game.showInspector(new RelationInspector(other, Game.playerState.currentEmpire), false, null, false);
				}
			});
			addChild(new Meter(other, 200, 140, 3f, true));
		} else {
			col = GalColor.BLACK;
			addChild(new TextLabel2("Relationship score:  " + relLabel, 380, 30, col, null, false, friendly, 1) {
				@Override
				public void onTouchDown(double posX, double posY) {
					Game.showInspector(new RelationInspector(other, Game.playerState.currentEmpire), false, null, false);
				}
			});
			addChild(new TextLabel2("Diplomatic Status: " + Game.playerState.currentEmpire.getRelationLabel(other), 
					380, 30, col, null,  false, friendly, 1) {
				@Override
				public void onTouchDown(double posX, double posY) {
					Game.showInspector(new RelationInspector(other, Game.playerState.currentEmpire), false, null, false);
				}
			});
			addChild(new Meter(other, 380, 330, 6f, true));
			// The setting's value must be a Boolean for this cast. In dynasty mode, the helper's
			// job title and employer name are added only when both a job and an employer exist.
			if ((Boolean) Settings.DYNASTY_MODE.getValue()) {
				Job job = other.helper.job;
				if (job != null && job.getEmployer() != null)
					addChild(new TextLabel2(other.helper.job.getTitle() + " " + other.helper.job.getEmployer().getName(), 380, 30, col, null, false, friendly, 1));
			}
		}
		
		layout.arrange();
	}

	
	
	
}
