/*
 * Callback handed the world point each time a Battery fires.
 */
package app.combat;

public interface ShotListener {
    void onFiredAt(float x, float y);
}
