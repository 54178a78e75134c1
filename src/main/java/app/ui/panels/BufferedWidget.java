/*
 * Draws a wrapped widget into an offscreen frame buffer and copies that texture to the screen
 * every frame. The wrapped widget is re-rendered only about once a second, or sooner when a
 * pressed flag is set. Input, size and lookup calls are forwarded to the wrapped widget, with
 * touch and scroll y values shifted by its scrollY. The constructor registers this object as the
 * wrapped widget's listener. A WIDGET_RESIZED event then marks the buffer dirty, and the next
 * redraw in draw2 rebuilds buffer and camera at the new size and re-runs onLayout to re-anchor.
 */
package app.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.TimeUtils;

import game.core.EventMessage;
import game.core.GalaxyManager;
import game.core.Tutorial;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

import util.text.Strings;

public class BufferedWidget extends Widget {

  /**
   * Time in milliseconds of the last completed offscreen redraw; starting at zero forces a redraw
   * on the first draw2 call.
   */
  public long lastDrawTime = 0L;

  public Widget wrapped;

  /**
   * Holds the wrapped widget's last rendering; null after dispose, and after a failed allocation
   * in draw2 until a later call succeeds.
   */
  public FrameBuffer buffer;

  /**
   * Used only to copy the buffer's texture to the screen; Renderer.batch, whose blend function and
   * shader draw2 changes, is the one set up for drawing inside the buffer.
   */
  public SpriteBatch batch;

  public BufferedWidget(Widget wrapped, double posX, double posY, Anchor anchor) {
    int height = 0;
    errorReported = false;
    this.wrapped = wrapped;
    // Registering as listener routes the wrapped widget's close, force-redraw and resize events to
    // onEvent.
    wrapped.addListener(this);
    this.anchor = anchor;
    this.posX = posX;

    new ShaderProgram("attribute vec4 a_position;\n" + "attribute vec4 a_color;\n"
        + "attribute vec2 a_texCoord0;\n" + "uniform mat4 u_projTrans;\n"
        + "varying vec4 v_color;\n"
        + "varying vec2 v_texCoords;\n"
        + "\n"
        + "void main()\n"
        + "{\n"
        + "   v_color = a_color;\n"
        + "   v_color.a = v_color.a * (255.0/254.0);\n"
        + "   v_texCoords = a_texCoord0;\n"
        + "   gl_Position =  u_projTrans * a_position;\n"
        + "}\n",
        "#ifdef GL_ES\n"
            + "#define LOWP lowp\n"
            + "precision mediump float;\n"
            + "#else\n"
            + "#define LOWP \n" + "#endif\n" + "varying LOWP vec4 v_color;\n" + "varying vec2 v_texCoords;\n" + "uniform sampler2D u_texture;\n"
            + "void main()"
            + "\n"
            + "{\n"
            + "  gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n"
            + "  gl_FragColor.rgb *= gl_FragColor.a;\n"
            + "}").dispose();

    // posY is set before onLayout because a BOTTOM anchor overwrites it from the screen height;
    // other anchors keep the given position until the first rebuild in draw2 calls onLayout.
    this.posY = posY;

    if (anchor == Anchor.BOTTOM)
      onLayout();

    int wrappedHeight = wrapped.getHeight();
    if (wrapped.getHeight() % 2 + wrappedHeight == 1) {
      height = 1;
    }
    // This buffer is provisional and always one pixel high; dirty starts true, so the first redraw
    // in draw2 replaces it and the camera with ones sized to the wrapped widget.
    buffer = new FrameBuffer(Pixmap.Format.RGBA8888, Math.max(1, wrapped.getWidth()), Math.max(height, 1), true);

    OrthographicCamera camera = new OrthographicCamera(wrapped.getWidth(), height);
    camera.translate(wrapped.getWidth() / 2, height / 2, 0);
    camera.update();
    // A camera centred on the widget's box maps widget coordinates onto the buffer's pixels.
    wrapped.setCamera(camera);

    batch = new SpriteBatch();
    Matrix4 matrix = new Matrix4();
    // Spans the whole screen with the y axis inverted, so posY counts from the top edge.
    matrix.setToOrtho2D(0, Renderer.getScreenHeight(), Renderer.getScreenWidth(), -Renderer.getScreenHeight());
    batch.setProjectionMatrix(matrix);

    addChild(wrapped);
  }

  @Override
  public void keyTyped(char character) {
    wrapped.keyTyped(character);
  }

  @Override
  public void dispatchTouchDragged(double x, double y) {
    wrapped.dispatchTouchDragged(x, y);
  }

  @Override
  public void dispatchScroll(float amountX, float amountY, float worldX, float worldY) {
    // The vertical position is shifted by the wrapped widget's scroll offset before it is passed
    // on.
    wrapped.dispatchScroll(amountX, amountY, worldX, worldY - wrapped.scrollY);
  }

  @Override
  public void onTouchDown(double x, double y) {
    wrapped.onTouchDown(x, y - wrapped.scrollY);

    // A titled widget closes when the press lands in the 30 by 30 pixel corner at the right end of
    // its top edge, after the scroll offset is removed; with width 400, x 385 and y 10 fires
    // WIDGET_CLOSED.
    if (wrapped.title != null) {
      if (x > getWidth() - 30) {
        if (y - wrapped.scrollY < 30) {
          wrapped.fireEvent(WidgetEvent.WIDGET_CLOSED);
        }
      }
    }
  }

  @Override
  public boolean dispatchTap(float x, float y) {
    return wrapped.dispatchTap(x, y - wrapped.scrollY);
  }


  @Override
  public boolean isScrollable() {
    return wrapped.isScrollable();
  }

  @Override
  public void onEvent(WidgetEvent event) {
    if (event == WidgetEvent.WIDGET_CLOSED) {
      // The wrapper itself, with its buffer and batch, is what gets queued, not the wrapped
      // widget.
      GalaxyManager.queueWidget(this);
    }

    if (event == WidgetEvent.WIDGET_FORCE_REDRAW) {
      // Setting pressed makes the next draw2 redraw the buffer without waiting for the one-second
      // interval.
      pressed = true;
    }

    if (event == WidgetEvent.WIDGET_RESIZED) {
      dirty = true;

      // A resize also adopts the wrapped widget's anchor when it sets a real one, and lays out
      // again only if that anchor differs; null or NONE leave the current anchor.
      if (wrapped.anchor != null && wrapped.anchor != Anchor.NONE) {
        if (wrapped.anchor != anchor) {
          anchor = wrapped.anchor;
          onLayout();
        }

      }
    }
  }

  @Override
  public void update() {
    super.update();
    wrapped.update();
  }

  @Override
  public void onLayout() {
    // Cases follow the declaration order of the anchor constants. posY counts from the top edge
    // (see the batch's projection).
    switch (anchor.ordinal()) {
      case 1:
        // bottom edge
        posY = Renderer.getScreenHeight() - wrapped.getHeight();
        break;
      case 2:
        // top edge
        posY = 0;
        break;
      case 3:
        // centered
        posY = (Renderer.getScreenHeight() - wrapped.getHeight()) / 2;
        posX = (Renderer.getScreenWidth() - wrapped.getWidth()) / 2.0f;
        break;
      case 4:
        // right edge
        posX = Renderer.getScreenWidth() - wrapped.getWidth();
        break;
      case 5:
        // bottom left corner
        posY = Renderer.getScreenHeight() - wrapped.getHeight();
        posX = 0.0;
        break;
      case 6:
        // top left corner
        posY = 0;
        posX = 0.0;
        break;
      case 7:
        // top right corner
        posX = Renderer.getScreenWidth() - wrapped.getWidth();
        posY = 0;
        break;
      default:
        break;
    }
    // Places worked out for a wider screen can fall left of a small one; the window keeps its
    // left edge, and the buttons along it, on the screen.
    if (posX < 0) {
      posX = 0;
    }
  }

  @Override
  public void dispose() {
    if (buffer != null) {
      buffer.dispose();
      buffer = null;
    } else {
      // A second dispose logs a non-fatal message instead of failing; the batch check and
      // wrapped.dispose still run.
      Exception exception = new Exception(Strings.builder("Attempted double clear of buffer: ").append(wrapped.toString()).toString());
      System.out.println(Strings.builder("Non fatal error reported: ").append(exception.toString()).toString());
    }

    if (batch != null) {
      batch.dispose();
      batch = null;
    }
    wrapped.dispose();

  }

  public boolean errorReported;
  public boolean dirty = true;

  @Override
  public void draw2() {

    // The offscreen redraw runs at most about once a second unless this wrapper or the wrapped
    // widget is pressed; otherwise the cached texture is copied again as is.
    if (TimeUtils.millis() - lastDrawTime > 1000L || pressed || wrapped.pressed) {
      pressed = false;

      // Layout runs before the dirty check, so a size change it causes is picked up in this same
      // pass.
      wrapped.layoutChildren();

      if (dirty) {
        if (buffer != null) {
          buffer.dispose();
          buffer = null;
        } else {
          Exception exception = new Exception(Strings.builder("Attempted double clear of buffer in draw(): ").append(wrapped.toString()).toString());
          System.out.println(Strings.builder("Non fatal error reported: ").append(exception.toString()).toString());
        }

        //Make sure the height is even.
        int height = wrapped.getHeight() + ((wrapped.getHeight() % 2) == 1 ? 1 : 0);

        try {
          // The buffer uses the even height: a 301-pixel widget gets a 302-pixel buffer and
          // camera.
          buffer = new FrameBuffer(Pixmap.Format.RGBA8888, wrapped.getWidth(), height, true);
        } catch (Exception ex) {
          if (!errorReported) {
            EventMessage message = new EventMessage(Strings.builder("Unable to open window sized: ").append(wrapped.getWidth()).append("x").append(
                wrapped.getHeight()).append(". Consider mailing me to report this bug.").toString());
            GalaxyManager.notifications.post(message);
            errorReported = true;
          }

          // Returning leaves buffer null, dirty true and lastDrawTime unchanged, so the next call
          // retries the allocation; errorReported limits the notice to a single post.
          return;
        }


        OrthographicCamera camera = new OrthographicCamera(wrapped.getWidth(), height);
        camera.translate(wrapped.getWidth() / 2, height / 2, 0);
        camera.update();
        wrapped.setCamera(camera);

        // The new camera needs the scroll applied again, and onLayout re-anchors using the new
        // size.
        wrapped.applyScroll();
        onLayout();

        dirty = false;
      }

      // Clearing to fully transparent black lets the screen show through wherever the widget draws
      // nothing.
      buffer.begin();
      Gdx.gl.glClearColor(0, 0, 0, 0);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

      // ONE with ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending while drawing into the
      // buffer; the usual SRC_ALPHA setting is restored after end().
      Renderer.batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

      ShaderProgram shader = Renderer.textureShader;
      Renderer.batch.setShader(shader);

      wrapped.draw2();

      if (Tutorial.highlightedWidget == wrapped) {

        // The widget the tutorial points at gets an orange frame 8 pixels wide.
        float padding = 8;
        GalColor color = GalColor.ORANGE;
        Renderer.drawRectOutline(0.1f, 0.1f, wrapped.getWidth(), padding, color, true, wrapped.camera);
        Renderer.drawRectOutline(0.1f, 0.1f, padding, wrapped.getHeight(), color, true, wrapped.camera);
        Renderer.drawRectOutline(0.1f, wrapped.getHeight(), wrapped.getWidth(), wrapped.getHeight() - padding, color, true, wrapped.camera);
        Renderer.drawRectOutline(wrapped.getWidth() - padding, 0.1f, wrapped.getWidth(), wrapped.getHeight(), color, true, wrapped.camera);
      }


      buffer.end();

      Renderer.batch.setBlendFunction(GL20.GL_SRC_ALPHA,
          GL20.GL_ONE_MINUS_SRC_ALPHA);

      // Only a completed redraw restarts the one-second interval.
      lastDrawTime = TimeUtils.millis();
    }

    // While hovered, the copy is drawn without blending, so the buffer's pixels replace what lies
    // beneath; blending is switched back on after end() for the next frame.
    if (wrapped.isHovered()) {
      batch.disableBlending();
    }

    batch.begin();
    // Renderer.batch goes back to its default shader; the copy itself uses this class's own batch.
    Renderer.batch.setShader(null);
    batch.draw(buffer.getColorBufferTexture(), (float) posX, (float) posY);

    batch.end();

    if (wrapped.isHovered()) {
      batch.enableBlending();
    }
  }

  /**
   * Sizes and child lookups come from the wrapped widget, so this wrapper is laid out as if it
   * were that widget.
   */
  @Override
  public int getHeight() {
    return wrapped.getHeight();
  }

  @Override
  public Widget getRoot() {
    return wrapped.getRoot();
  }

  @Override
  public Widget findChild(String name) {
    return wrapped.findChild(name);
  }

  @Override
  public int getWidth() {
    return wrapped.getWidth();
  }

  @Override
  public void touchDown(float x, float y, boolean touched) {
    wrapped.touchDown(x, y + wrapped.scrollY, touched);
  }

  @Override
  public boolean isClosed() {
    return wrapped.isClosed();
  }

  @Override
  public void onKey(int keycode) {
    wrapped.onKey(keycode);
  }
}
