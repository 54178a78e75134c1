package game.core;

import java.util.function.Predicate;

/**
 * Matches a countryball texture name that appears in the empire's name, ignoring case: "Sweden"
 * matches "Holy Sweden Empire".
 */
public class CountryballFilter implements Predicate<String>
{
    public final Empire empire;

    public CountryballFilter(Empire empire)
    {
        this.empire = empire;
    }

    @Override
    public boolean test(String textureName)
    {
        return empire.name.toLowerCase().contains(textureName.toLowerCase());
    }
}
