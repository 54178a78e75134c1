/*
 * Empty marker type; BillingManager casts its listener to a concrete implementation.
 */
package game.billing;

public interface PurchaseListener
{
}
