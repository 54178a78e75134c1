/*
 * Dialog callback that matches the chosen value's string against every settings option key. On a
 * match it plays the selection sound and makes that option the selected one on the settings
 * screen.
 */
package game.core;

import app.ui.panels.ChoiceDialog;

public class OptionListener implements ChoiceDialog.Callback
{
    public final SettingsScreen settings;

    public OptionListener(SettingsScreen settings)
    {
        this.settings = settings;
    }

    @Override
    public void accept(Object value)
    {
        // A value matching no key changes nothing.
        String key = value.toString();
        for (SettingsScreen.Option option : SettingsScreen.Option.values())
        {
            if (key.equals(option.key))
            {
                Callbacks.EffectType.UI_BIG_SELECT.play();

                settings.selected = option;
            }
        }
    }
}
