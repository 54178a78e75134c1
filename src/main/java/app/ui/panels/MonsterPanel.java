/*
 * Lists the galaxy's monsters in a paged list, either one button per monster or one count per
 * monster type, with two toggle buttons below to switch mode. buildMonsterList scans
 * GalaxyManager.actors, skips tentacle actors, and also resets the title to the item count.
 * layoutChildren calls it on every pass, replaces the paged list's items, rebuilds the current
 * page and fires a resize event.
 */
package app.ui.panels;

import app.ui.panels.Panel.Item;
import app.ui.panels.Panel.TextButton;
import game.core.ActorType;
import game.core.GalaxyManager;
import game.core.Renderer;
import game.core.Renderer.FontKind;
import game.core.Star;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.effects.AuraEffect;

public class MonsterPanel extends Widget {
	public PagedListPanel monsterList;
	public MonsterViewMode viewMode; 
	
	public MonsterPanel() {
		color = GalColor.ORANGE;
		title = "Monsters";
		layout = new RowLayout(camera);
		layout.margin = 3;
		clearChildren();
		ArrayList<Item> list = buildMonsterList();
		monsterList = new PagedListPanel(list, 700, 600);
		title = "Monsters: " + list.size();		
		addChild(monsterList);
		layout.reset();
		// Each toggle is innerWidth / 2.1 wide, a little under half, so both fit side by side:
		// innerWidth 690 gives 328.
		addChild(new GroupToggleButton(this,Renderer.PatchKind.BUTTON3,(int)(this.innerWidth() / 2.1),40,
				"Groups",FontKind.SPACE,GalColor.WHITE,GalColor.WHITE,3));
		addChild(new IndividualToggleButton(this,Renderer.PatchKind.BUTTON3,(int)(this.innerWidth()  / 2.1),40,
				 "Individuals",FontKind.SPACE,GalColor.WHITE,GalColor.WHITE,3));
		layout.arrange();
		
		viewMode = MonsterViewMode.GROUP;
		
	}
	public enum MonsterViewMode {
		INDIVIDUAL,
		GROUP
	}
	@Override
	public void onTouchDown(double x, double y)
	{
		super.onTouchDown(x, getHeight() - y);
		
	}
	
	
	public final ArrayList<Item> buildMonsterList() {
		ArrayList<Item> items = new ArrayList<Item>();
		ActorType type = ActorType.TENTACLE;
		
		// When viewMode is null, neither branch runs and the list is empty. The constructor hits
		// this case because it sets the mode only after building.
		if(viewMode == MonsterViewMode.INDIVIDUAL) {
			for (final Actor actor : GalaxyManager.actors) {
				if (actor.isMonster() && actor.getActorType() != type) {
					
					int age = actor.getAge();
					// Age is shown in thousands by integer division, so age 2500 shows 2.
					String text = actor.getName() + " (age: " + age/1000
							+ ") " + actor.getTypeName();
					// Activating the row adds a red aura at the monster's position as it is at the
					// moment of the touch.
					Item info = new TextButton(text, GalColor.SEMI_OPAQUE,innerWidth(),44) {
						public void activate() {
							//Show the monster on the map
							AuraEffect aura = 
									new AuraEffect(actor.getPosition().x, actor.getPosition().y,
											4 * Star.U, false, Star.U / 80.0f, 100, GalColor.RED);
							GalaxyManager.effects.add(aura);
						}
					};
					items.add(info);
				}
			}
		}
		
		if(viewMode == MonsterViewMode.GROUP) {
			Map<String, Integer> monsterMap = new HashMap<String, Integer>();
			
			for (Actor actor : GalaxyManager.actors) {
				if (actor.isMonster() && actor.getActorType() != type) {
					// Counts actors per type name. Two actors of type A and one of type B give
					// rows "A : 2" and "B : 1", in HashMap iteration order, which is unspecified.
					if(monsterMap.containsKey(actor.getTypeName())) {
						monsterMap.put(actor.getTypeName(), monsterMap.get(actor.getTypeName()) + 1);
					}
					else {
						monsterMap.put(actor.getTypeName(), 1);
					} 
				}
			}
			
			for(String monster : monsterMap.keySet()) {
				Item info = new TextButton(monster + " : " + monsterMap.get(monster), GalColor.SEMI_OPAQUE,innerWidth(),44) {
					// Group rows do nothing when activated.
					public void activate() {}
				};
				items.add(info);
			}
		}
		
	
		title = "Monsters: " + items.size();
		return items;
	}

	@Override
	public void layoutChildren() {
		super.layoutChildren();
		PagedListPanel list = monsterList;
		// The items are rebuilt from live actor data on every layout pass, so the counts and the
		// title stay current.
		list.items = buildMonsterList();
		list.buildPage();
		fireEvent(WidgetEvent.WIDGET_RESIZED);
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
		return 700;
	}
	
}
