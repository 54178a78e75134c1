package util.text;

import game.core.Localizer;
import game.core.orders.DefaultOrder;
import game.core.orders.Order;

import java.util.Vector;

import ui.orders.menus.common.DefaultOrders;

/**
 * Small text helpers shared by the whole code base: builders started from a piece of text, and
 * short concatenations that finish as a String.
 */
public final class Strings {

    private Strings() {
    }

    // ---- builders started from text ----

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder start(String start) {
        return builder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder builderOf(String start) {
        return builder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder builderStartingWith(String start) {
        return builder(start);
    }

    /**
     * A builder holding the translation of the given key (the key itself when untranslated).
     */
    public static StringBuilder translate(String key) {
        return builder(Localizer.getInstance().translate(key));
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder builderOfTwo(String first, String second) {
        return builderOf(first, second);
    }

    public static StringBuilder builderStartingWithPair(String first, String second) {
        return builderOf(first, second);
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return builderOf(first, second);
    }

    public static StringBuilder concatToBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * Example: builderAround("(", 12, "/") gives a builder holding "(12/".
     */
    public static StringBuilder builderAround(String before, long value, String after) {
        return new StringBuilder(before).append(value).append(after);
    }

    // ---- concatenations that finish as a String ----

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, int value) {
        return first + value;
    }

    public static String concat(String first, int value, String last) {
        return first + value + last;
    }

    public static String format(String first, int value) {
        return concat(first, value);
    }

    public static String concat(StringBuilder builder, int value, String last) {
        return builder.append(value).append(last).toString();
    }

    public static String appendInt(StringBuilder builder, int value, String last) {
        return concat(builder, value, last);
    }

    public static String appendAndBuild(StringBuilder builder, int value, String last) {
        return concat(builder, value, last);
    }

    public static String appendIntAndFinish(StringBuilder builder, int value, String last) {
        return concat(builder, value, last);
    }

    public static String appendIntThenString(StringBuilder builder, int value, String last) {
        return concat(builder, value, last);
    }

    public static String formatName(StringBuilder builder, int value, String last) {
        return concat(builder, value, last);
    }

    public static String concat(StringBuilder builder, String middle, String last) {
        return builder.append(middle).append(last).toString();
    }

    public static String wrap(StringBuilder builder, String middle, String last) {
        return concat(builder, middle, last);
    }

    public static String appendAndFinish(StringBuilder builder, String middle, String last) {
        return concat(builder, middle, last);
    }

    public static String appendToString(StringBuilder builder, String middle, String last) {
        return concat(builder, middle, last);
    }

    public static String appendString(StringBuilder builder, String middle, String last) {
        return concat(builder, middle, last);
    }

    public static String concat(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static String appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        return concat(builder, first, second, third);
    }

    // ---- numbers ----

    /**
     * Moves from a value toward a target by the given fraction of the gap:
     * base + (target - current) * rate. Callers pass the current value as base.
     */
    public static float approach(float target, float current, float rate, float base) {
        return base + (target - current) * rate;
    }

    /**
     * Adds the change of a distance since the last sample, scaled by rate, to a pull.
     */
    public static float applyDistanceChange(float distance, float lastDistance, float rate, float pull) {
        return approach(distance, lastDistance, rate, pull);
    }

    // ---- ship orders (see ui.orders.menus.common.DefaultOrders) ----

    public static void addOrders(Vector<Order> orders) {
        DefaultOrders.addOrders(orders);
    }

    public static void addShipOrders(Vector<Order> orders) {
        DefaultOrders.addOrders(orders);
    }

    public static void addDefaultOrders(Vector<Order> orders) {
        DefaultOrders.addOrders(orders);
    }

    public static void addStandardOrders(Vector<Order> orders) {
        DefaultOrders.addOrders(orders);
    }

    /** Travel to a star only. */
    public static void addDefaultOrder(Vector<Order> orders) {
        orders.add(new DefaultOrder());
    }

    // ---- opinion modifiers ----

    /** Adds one labelled opinion modifier to the list. */
    public static void addModifier(String text, int value, java.util.ArrayList<app.diplomacy2.DiplomaticModifier> modifiers) {
        modifiers.add(new app.diplomacy2.DiplomaticModifier(text, value));
    }
}
