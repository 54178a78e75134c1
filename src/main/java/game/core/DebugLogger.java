/*
 * Base for debug loggers. Each constructed instance queues one task on the libGDX application
 * thread. When the LOG_TO_FILE setting is true, that task appends the subclass's getLogMessage()
 * to data/log.txt, prefixed by the current turn.
 */
package game.core;

import com.badlogic.gdx.Gdx;

public abstract class DebugLogger {
    public abstract void update();

    public abstract void onDrag(float dx, float dy);

    public int maxLogLines = 200;

    public abstract String getLogMessage();

    public DebugLogger() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if ((Boolean) Settings.LOG_TO_FILE.getValue()) {
                    String message = getLogMessage();

                    // Start a fresh log file on the first write
                    if (LogFile.file == null) {
                        // LogFile.file is static and shared by every logger, so only the first
                        // write in a run deletes the old file. Every later write from any logger
                        // appends to it.
                        LogFile.file = Gdx.files.local("data/log.txt");
                        if (LogFile.file.exists()) {
                            LogFile.file.delete();
                        }
                    }

                    // Append mode. At turn 42 a line reads "[42] : message".
                    LogFile.file.writeString("[" + Game.turn + "] : " + message + "\n", true);
                }
            }
        });


    }
}
