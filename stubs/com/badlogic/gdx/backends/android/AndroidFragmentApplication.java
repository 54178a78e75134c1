// Stand-in for libGDX's com.badlogic.gdx.backends.android.AndroidFragmentApplication (gdx-backend-android 1.11.0).
// The real one needs a GL surface, EGL and native code, which Robolectric lacks. This one is a platform
// fragment whose initializeForView returns a plain View and runs the listener on Android's main looper
// (a frame every ~16 ms): create once the view has a size, resize when the size changes, render every
// frame, pause, resume and dispose with the fragment. It draws nothing: GL calls go to a GL20 that
// answers libGDX's own checks. Files (internal ones are the assets on the class path, listable as on a
// phone), net and audio come from libGDX's headless backend (local files
// under the activity's files directory), preferences and clipboard from the Android backend, and the
// view's touch and key events reach the game's InputProcessor.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.glutils.GLVersion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SnapshotArray;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public class AndroidFragmentApplication extends Fragment implements Application {

    /** The activity (or parent fragment) hosting the game; exit() hands on to it. */
    public interface Callbacks {
        void exit();
    }

    private static final long FRAME_MILLIS = 16;

    protected ViewGraphics graphics;
    protected ViewInput input;
    protected Audio audio;
    protected Files files;
    protected Net net;
    protected Clipboard clipboard;
    protected ApplicationListener listener;
    public Handler handler;
    protected final Array<Runnable> runnables = new Array<>();
    protected final Array<Runnable> executedRunnables = new Array<>();
    protected final SnapshotArray<LifecycleListener> lifecycleListeners = new SnapshotArray<>(LifecycleListener.class);
    protected int logLevel = LOG_INFO;
    protected ApplicationLogger applicationLogger;
    protected Callbacks callbacks;

    private View view;
    private boolean created;
    private boolean running;
    private boolean resumePending;
    private int lastWidth = -1;
    private int lastHeight = -1;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            handler.postDelayed(this, FRAME_MILLIS);
            renderFrame();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        // Looks for Callbacks on the activity and then on the parent fragment only; libGDX's
        // version also tries the target fragment before throwing, though the message still names
        // it.
        if (activity instanceof Callbacks) {
            callbacks = (Callbacks) activity;
        } else if (getParentFragment() instanceof Callbacks) {
            callbacks = (Callbacks) getParentFragment();
        } else {
            throw new RuntimeException("Missing AndroidFragmentApplication.Callbacks. Please implement AndroidFragmentApplication.Callbacks on the parent activity, fragment or target fragment.");
        }
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    public View initializeForView(ApplicationListener listener) {
        return initializeForView(listener, new AndroidApplicationConfiguration());
    }

    /**
     * The configuration is ignored here, so no GL30, multisampling, colour depth, sensor or
     * immersive-mode settings are taken from it, whereas libGDX's version applies them.
     */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        GdxNativesLoader.load();
        Activity activity = getActivity();
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
        setApplicationLogger(new AndroidApplicationLogger());
        view = new View(activity);
        graphics = new ViewGraphics(view);
        input = new ViewInput(activity, handler);
        view.setOnTouchListener(input);
        view.setOnKeyListener(input);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        audio = new MockAudio();
        files = new ViewFiles(activity.getFilesDir());
        net = new ViewNet(activity);
        clipboard = new AndroidClipboard(activity);
        setGdx();
        return view;
    }

    private void setGdx() {
        Gdx.app = this;
        Gdx.input = input;
        Gdx.audio = audio;
        Gdx.files = files;
        Gdx.graphics = graphics;
        Gdx.net = net;
        Gdx.gl = Gdx.gl20 = graphics.getGL20();
        Gdx.gl30 = null;
    }

    /** One frame, as the real GL thread's onDrawFrame: create/resize, resume, runnables, input, render. */
    private void renderFrame() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) return;
        graphics.updateTime();
        if (!created) {
            listener.create();
            created = true;
            resumePending = false;
        }
        if (width != lastWidth || height != lastHeight) {
            lastWidth = width;
            lastHeight = height;
            listener.resize(width, height);
        }
        if (resumePending) {
            resumePending = false;
            Object[] items = lifecycleListeners.begin();
            for (int i = 0, n = lifecycleListeners.size; i < n; i++) ((LifecycleListener) items[i]).resume();
            lifecycleListeners.end();
            listener.resume();
        }
        synchronized (runnables) {
            executedRunnables.clear();
            executedRunnables.addAll(runnables);
            runnables.clear();
        }
        for (int i = 0; i < executedRunnables.size; i++) {
            executedRunnables.get(i).run();
        }
        input.processEvents();
        graphics.incrementFrameId();
        listener.render();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener == null) return;
        setGdx();
        if (created) resumePending = true;
        if (!running) {
            running = true;
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    @Override
    public void onPause() {
        // Pause runs the lifecycle listeners and listener.pause at once on the main thread,
        // whereas libGDX's version hands the pause to its render thread and waits for it there.
        if (running) {
            running = false;
            handler.removeCallbacks(frame);
        }
        if (created) {
            Object[] items = lifecycleListeners.begin();
            for (int i = 0, n = lifecycleListeners.size; i < n; i++) ((LifecycleListener) items[i]).pause();
            lifecycleListeners.end();
            listener.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (created) {
            created = false;
            Object[] items = lifecycleListeners.begin();
            for (int i = 0, n = lifecycleListeners.size; i < n; i++) ((LifecycleListener) items[i]).dispose();
            lifecycleListeners.end();
            listener.dispose();
        }
        super.onDestroy();
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return listener;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Files getFiles() {
        return files;
    }

    @Override
    public Net getNet() {
        return net;
    }

    @Override
    public void log(String tag, String message) {
        if (logLevel >= LOG_INFO) applicationLogger.log(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_INFO) applicationLogger.log(tag, message, exception);
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= LOG_ERROR) applicationLogger.error(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_ERROR) applicationLogger.error(tag, message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        if (logLevel >= LOG_DEBUG) applicationLogger.debug(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_DEBUG) applicationLogger.debug(tag, message, exception);
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return logLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
        this.applicationLogger = applicationLogger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return applicationLogger;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        return Debug.getNativeHeapAllocatedSize();
    }

    @Override
    public Preferences getPreferences(String name) {
        return new AndroidPreferences(getActivity().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public Clipboard getClipboard() {
        return clipboard;
    }

    @Override
    public void postRunnable(Runnable runnable) {
        // Unlike libGDX's version, this does not request rendering; the frame loop picks the
        // runnable up at its next frame anyway.
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    @Override
    public void exit() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.exit();
            }
        });
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.removeValue(listener, true);
        }
    }

    /** A GL20 that draws nothing and answers libGDX's checks: shaders compile and link, framebuffers
     *  are complete, glGen and glCreate give fresh positive ids, info logs are empty. */
    static GL20 createGL20() {
        final int[] nextId = {0};
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            switch (name) {
                case "glGetShaderiv":
                case "glGetProgramiv": {
                    int pname = (Integer) args[1];
                    IntBuffer params = (IntBuffer) args[2];
                    // Only compile and link status read as 1; every other parameter, such as
                    // GL_ACTIVE_UNIFORMS or GL_INFO_LOG_LENGTH, reads 0, so a ShaderProgram finds
                    // no active uniforms or attributes.
                    params.put(params.position(), pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                }
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return "GL20 stand-in";
            }
            if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                synchronized (nextId) {
                    if (type == int.class) return ++nextId[0];
                    // glGenTextures(n, IntBuffer) and the like fill the buffer
                    int n = (Integer) args[0];
                    IntBuffer ids = (IntBuffer) args[1];
                    // Ids keep counting across all generators: if 3 has already been handed out, a
                    // call for 2 ids writes 4 and 5 at the buffer's position and the slot after
                    // it, without moving the position.
                    for (int i = 0; i < n; i++) ids.put(ids.position() + i, ++nextId[0]);
                    return null;
                }
            }
            // All other calls do nothing: glGetError gives 0 (GL_NO_ERROR), glGetUniformLocation
            // and glGetAttribLocation give 0 rather than a real location, and queries that fill a
            // buffer, such as glGetIntegerv, leave it as the caller set it.
            if (type == String.class) return "";
            if (type == int.class) return 0;
            if (type == boolean.class) return false;
            if (type == float.class) return 0f;
            return null;
        });
    }

    /** libGDX's mock graphics, reporting the game view's size as the screen and handing out the GL20 stand-in. */
    static class ViewGraphics extends MockGraphics {
        private final View view;
        private GL20 gl20 = createGL20();
        private final GLVersion glVersion = new GLVersion(ApplicationType.Android, "OpenGL ES 2.0", "", "");

        ViewGraphics(View view) {
            this.view = view;
        }

        @Override
        public GL20 getGL20() {
            return gl20;
        }

        @Override
        public void setGL20(GL20 gl20) {
            this.gl20 = gl20;
            Gdx.gl = Gdx.gl20 = gl20;
        }

        @Override
        public GL30 getGL30() {
            return null;
        }

        @Override
        public boolean isGL30Available() {
            return false;
        }

        @Override
        public int getWidth() {
            return view.getWidth();
        }

        @Override
        public int getHeight() {
            return view.getHeight();
        }

        @Override
        public int getBackBufferWidth() {
            return view.getWidth();
        }

        @Override
        public int getBackBufferHeight() {
            return view.getHeight();
        }

        @Override
        public GraphicsType getType() {
            return GraphicsType.AndroidGL;
        }

        @Override
        public GLVersion getGLVersion() {
            return glVersion;
        }

        @Override
        public float getPpiX() {
            return view.getResources().getDisplayMetrics().xdpi;
        }

        @Override
        public float getPpiY() {
            return view.getResources().getDisplayMetrics().ydpi;
        }

        @Override
        public float getPpcX() {
            return getPpiX() / 2.54f;
        }

        @Override
        public float getPpcY() {
            return getPpiY() / 2.54f;
        }

        @Override
        public float getDensity() {
            return view.getResources().getDisplayMetrics().density;
        }

        @Override
        public DisplayMode getDisplayMode() {
            return new DisplayMode(view.getWidth(), view.getHeight(), 60, 32) {
            };
        }

        @Override
        public DisplayMode[] getDisplayModes() {
            return new DisplayMode[] {getDisplayMode()};
        }

        @Override
        public boolean isFullscreen() {
            return true;
        }
    }

    /** Keeps the game's InputProcessor and hands the view's touch events to it at the start of each
     *  frame, as touchDown / touchDragged / touchUp with libGDX pointer indexes; and its key events
     *  as libGDX's Android input does: keyDown, then keyUp and keyTyped with the key's character
     *  (backspace for the delete key), and keyTyped for each character a keyboard sends at once. */
    static class ViewInput extends MockInput implements View.OnTouchListener, View.OnKeyListener {
        private static final int MAX_POINTERS = 20;
        private static final int TOUCH_DOWN = 0, TOUCH_UP = 1, TOUCH_DRAGGED = 2, KEY_DOWN = 3, KEY_UP = 4, KEY_TYPED = 5;

        private final Context context;
        private final Handler handler;
        private InputProcessor processor;
        private final int[] realId = new int[MAX_POINTERS];
        private final int[] touchX = new int[MAX_POINTERS];
        private final int[] touchY = new int[MAX_POINTERS];
        private final int[] deltaX = new int[MAX_POINTERS];
        private final int[] deltaY = new int[MAX_POINTERS];
        private final boolean[] touched = new boolean[MAX_POINTERS];
        private final float[] pressure = new float[MAX_POINTERS];
        private final Array<long[]> events = new Array<>();
        private boolean justTouched;
        private long currentEventTime;

        ViewInput(Context context, Handler handler) {
            this.context = context;
            this.handler = handler;
            for (int i = 0; i < MAX_POINTERS; i++) realId[i] = -1;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getActionMasked();
            int index = event.getActionIndex();
            long time = System.nanoTime();
            synchronized (this) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        int pointer = freePointer();
                        if (pointer == -1) break;
                        realId[pointer] = event.getPointerId(index);
                        touchAt(pointer, event, index, TOUCH_DOWN, time);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP: {
                        int pointer = lookUpPointer(event.getPointerId(index));
                        if (pointer == -1) break;
                        realId[pointer] = -1;
                        touchAt(pointer, event, index, TOUCH_UP, time);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        // every pointer still down is lifted
                        for (int i = 0; i < event.getPointerCount(); i++) {
                            int pointer = lookUpPointer(event.getPointerId(i));
                            if (pointer == -1) continue;
                            realId[pointer] = -1;
                            touchAt(pointer, event, i, TOUCH_UP, time);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        for (int i = 0; i < event.getPointerCount(); i++) {
                            int pointer = lookUpPointer(event.getPointerId(i));
                            if (pointer == -1) continue;
                            touchAt(pointer, event, i, TOUCH_DRAGGED, time);
                        }
                        break;
                }
            }
            return true;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            long time = System.nanoTime();
            synchronized (this) {
                if (event.getAction() == KeyEvent.ACTION_MULTIPLE && keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                    for (char c : event.getCharacters().toCharArray()) {
                        events.add(new long[] {KEY_TYPED, c, 0, 0, time});
                    }
                    return true;
                }
                char c = keyCode == KeyEvent.KEYCODE_DEL ? '\b' : (char) event.getUnicodeChar();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    events.add(new long[] {KEY_DOWN, keyCode, 0, 0, time});
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    events.add(new long[] {KEY_UP, keyCode, 0, 0, time});
                    if (c != 0) {
                        events.add(new long[] {KEY_TYPED, c, 0, 0, time});
                    }
                }
            }
            // Every key is consumed, the back key included; libGDX's AndroidInput returns false
            // for keys it was not told to catch and leaves them to the activity.
            return true;
        }

        private void touchAt(int pointer, MotionEvent event, int index, int type, long time) {
            int x = (int) event.getX(index);
            int y = (int) event.getY(index);
            events.add(new long[] {type, x, y, pointer, time});
            deltaX[pointer] = type == TOUCH_DOWN ? 0 : x - touchX[pointer];
            deltaY[pointer] = type == TOUCH_DOWN ? 0 : y - touchY[pointer];
            touchX[pointer] = x;
            touchY[pointer] = y;
            touched[pointer] = type != TOUCH_UP;
            pressure[pointer] = type == TOUCH_UP ? 0 : event.getPressure(index);
        }

        private int freePointer() {
            for (int i = 0; i < MAX_POINTERS; i++) {
                if (realId[i] == -1) return i;
            }
            return -1;
        }

        private int lookUpPointer(int pointerId) {
            for (int i = 0; i < MAX_POINTERS; i++) {
                if (realId[i] == pointerId) return i;
            }
            return -1;
        }

        /** Runs on the game loop before render, as AndroidInput.processEvents. */
        void processEvents() {
            long[][] pending;
            synchronized (this) {
                justTouched = false;
                pending = new long[events.size][];
                for (int i = 0; i < events.size; i++) pending[i] = events.get(i);
                events.clear();
            }
            for (long[] e : pending) {
                currentEventTime = e[4];
                int x = (int) e[1], y = (int) e[2], pointer = (int) e[3];
                switch ((int) e[0]) {
                    case TOUCH_DOWN:
                        justTouched = true;
                        if (processor != null) processor.touchDown(x, y, pointer, Buttons.LEFT);
                        break;
                    case TOUCH_UP:
                        if (processor != null) processor.touchUp(x, y, pointer, Buttons.LEFT);
                        break;
                    case TOUCH_DRAGGED:
                        if (processor != null) processor.touchDragged(x, y, pointer);
                        break;
                    case KEY_DOWN:
                        if (processor != null) processor.keyDown(x);
                        break;
                    case KEY_UP:
                        if (processor != null) processor.keyUp(x);
                        break;
                    case KEY_TYPED:
                        if (processor != null) processor.keyTyped((char) x);
                        break;
                }
            }
        }

        @Override
        public void setInputProcessor(InputProcessor processor) {
            synchronized (this) {
                this.processor = processor;
            }
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }

        @Override
        public int getMaxPointers() {
            return MAX_POINTERS;
        }

        @Override
        public synchronized int getX() {
            return touchX[0];
        }

        @Override
        public synchronized int getX(int pointer) {
            return touchX[pointer];
        }

        @Override
        public synchronized int getY() {
            return touchY[0];
        }

        @Override
        public synchronized int getY(int pointer) {
            return touchY[pointer];
        }

        @Override
        public synchronized int getDeltaX() {
            return deltaX[0];
        }

        @Override
        public synchronized int getDeltaX(int pointer) {
            return deltaX[pointer];
        }

        @Override
        public synchronized int getDeltaY() {
            return deltaY[0];
        }

        @Override
        public synchronized int getDeltaY(int pointer) {
            return deltaY[pointer];
        }

        @Override
        public synchronized boolean isTouched() {
            for (int i = 0; i < MAX_POINTERS; i++) {
                if (touched[i]) return true;
            }
            return false;
        }

        @Override
        public synchronized boolean isTouched(int pointer) {
            return touched[pointer];
        }

        @Override
        public boolean justTouched() {
            return justTouched;
        }

        @Override
        public synchronized float getPressure() {
            return pressure[0];
        }

        @Override
        public synchronized float getPressure(int pointer) {
            return pressure[pointer];
        }

        @Override
        public boolean isButtonPressed(int button) {
            return button == Buttons.LEFT && isTouched();
        }

        @Override
        public long getCurrentEventTime() {
            return currentEventTime;
        }

        @Override
        public void getTextInput(TextInputListener listener, String title, String text, String hint) {
            getTextInput(listener, title, text, hint, OnscreenKeyboardType.Default);
        }

        /** As on a phone: a dialog with a text field; OK hands the text to the listener on the game loop. */
        @Override
        public void getTextInput(final TextInputListener listener, final String title, final String text, final String hint,
                                 OnscreenKeyboardType type) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle(title);
                    final EditText field = new EditText(context);
                    field.setHint(hint);
                    field.setText(text);
                    field.setSingleLine();
                    alert.setView(field);
                    alert.setPositiveButton(context.getString(android.R.string.ok), (dialog, which) ->
                            Gdx.app.postRunnable(() -> listener.input(field.getText().toString())));
                    alert.setNegativeButton(context.getString(android.R.string.cancel), (dialog, which) ->
                            Gdx.app.postRunnable(listener::canceled));
                    alert.setOnCancelListener(dialog -> Gdx.app.postRunnable(listener::canceled));
                    alert.show();
                }
            });
        }
    }

    /** libGDX's headless files, except that local files live in the activity's files directory, as on a phone. */
    static class ViewFiles implements Files {
        private final HeadlessFiles headless = new HeadlessFiles();
        private final File localRoot;

        ViewFiles(File localRoot) {
            this.localRoot = localRoot;
        }

        @Override
        public FileHandle getFileHandle(String path, FileType type) {
            return type == FileType.Local ? local(path) : headless.getFileHandle(path, type);
        }

        @Override
        public FileHandle classpath(String path) {
            return headless.classpath(path);
        }

        @Override
        public FileHandle internal(String path) {
            return new AssetFileHandle(new File(path));
        }

        @Override
        public FileHandle external(String path) {
            return headless.external(path);
        }

        @Override
        public FileHandle absolute(String path) {
            return headless.absolute(path);
        }

        @Override
        public FileHandle local(String path) {
            return new FileHandle(new File(localRoot, path), FileType.Local) {
            };
        }

        @Override
        public String getExternalStoragePath() {
            return headless.getExternalStoragePath();
        }

        @Override
        public boolean isExternalStorageAvailable() {
            return headless.isExternalStorageAvailable();
        }

        @Override
        public String getLocalStoragePath() {
            return localRoot.getAbsolutePath() + File.separator;
        }

        @Override
        public boolean isLocalStorageAvailable() {
            return true;
        }
    }

    /**
     * An internal file: the app's assets, which the build puts on the class path. Like Android's
     * asset manager, it can also list an asset folder.
     */
    static class AssetFileHandle extends FileHandle {
        AssetFileHandle(File file) {
            super(file, Files.FileType.Internal);
        }

        @Override
        public File file() {
            if (file.exists()) {
                return file;
            }
            // Only an asset that sits on the class path as a plain file resolves to a real folder.
            // One inside a jar keeps its bare path, which does not exist, so listing it gives
            // nothing, unlike Android's asset manager.
            java.net.URL url = AndroidFragmentApplication.class.getResource("/" + file.getPath().replace('\\', '/'));
            if (url != null && "file".equals(url.getProtocol())) {
                try {
                    return new File(url.toURI());
                } catch (java.net.URISyntaxException e) {
                    return file;
                }
            }
            return file;
        }

        @Override
        public FileHandle child(String name) {
            return new AssetFileHandle(file.getPath().isEmpty() ? new File(name) : new File(file, name));
        }

        @Override
        public FileHandle sibling(String name) {
            return new AssetFileHandle(new File(file.getParent(), name));
        }

        @Override
        public FileHandle parent() {
            File parent = file.getParentFile();
            return new AssetFileHandle(parent == null ? new File("") : parent);
        }
    }

    /** libGDX's headless net; openURI opens the link with the phone's viewer, as AndroidNet does. */
    static class ViewNet extends HeadlessNet {
        private final Activity activity;

        ViewNet(Activity activity) {
            super(new HeadlessApplicationConfiguration());
            this.activity = activity;
        }

        @Override
        public boolean openURI(String uri) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            activity.runOnUiThread(() -> activity.startActivity(intent));
            return true;
        }
    }
}
