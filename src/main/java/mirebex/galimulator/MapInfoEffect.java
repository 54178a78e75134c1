/*
 * Annotation that shows an optional title line above its text, with a horizontal rule and an
 * optional pointer line from arrowEnd. Nothing is drawn once cw.cB() reaches 4. It never ends by
 * itself; callers clear the public alive flag.
 */
package mirebex.galimulator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class MapInfoEffect extends du {

	private String title;
	private String text;
	Vector2 arrowEnd;
	public boolean alive = true;
	
	public MapInfoEffect(float x, float y, String title, String text, Vector2 arrowEnd) {
		this.x = x;
		this.y = y;
		this.title = title;
		this.text = text;
		this.arrowEnd = arrowEnd;
	}

	@Override
	public void draw() {
		final String disp = text;
		final int size = cy.boI;
		// The rule and pointer are drawn at the anchor here, then drawSpaceText draws them again
		// below the text block.
		if (cw.cB() < 4) {
			cw.a(x, y, x+jf.bwG*5, y, jf.bwG/10, cv.bnE, cw.cF());
			if (arrowEnd != null) {
				cw.a(arrowEnd.x, arrowEnd.y, x, y, jf.bwG/10, cv.bnE, cw.cF());
			}
			


			final String actualText;
			if (title != null) {
				actualText = title + "\n" + disp;
			} else {
				actualText = disp;
			}
			drawSpaceText((float) x, (float) y, actualText, size);

		}


	}
	
	public void drawSpaceText(float textX, float textY, String actualText, int size) {
		Vector3 rotation = new Vector3(textX, textY, 0);
		cw.a(rotation);
		
		float oldf = cw.j(size);
		// The old value from cw.j(size) is restored after the text is drawn, so the 2/cw.cB()
		// setting applies only to this text.
		cw.a(size, 2/cw.cB());
		
		// The -1 limit keeps trailing empty lines. Three lines put the lower rule 3*jf.bwG/1.3
		// below the anchor.
		int lineCount = actualText.split("\n", -1).length;
		
		float actualHeight = lineCount * jf.bwG / 1.3f; 
		
		cw.a(textX, textY-actualHeight, textX+jf.bwG*5, textY-actualHeight, jf.bwG/10, cv.bnE, cw.cF());
		if (arrowEnd != null) {
			cw.a(arrowEnd.x, arrowEnd.y, textX, textY-actualHeight, jf.bwG/10, cv.bnE, cw.cF());
		}
		
		
		cw.a(rotation.x, rotation.y, actualText, cv.bnE, size);
		cw.a(size, oldf);
		
		cw.cA();

	}

	@Override
	public void activity() {
	}

	@Override
	public boolean isAlive() {
		return alive;
	}

	public String getText() {
		return text;
	}
	
	public void setText(String newText) {
		this.text = newText;
	}

}
