/*
 * Shows a red-titled dialog with a wrapped question naming the scenario and two buttons, all
 * placed by a RowLayout that is arranged once at the end of the constructor. Both buttons fire
 * WIDGET_CLOSED on the dialog, and Report calls the static sendReport first. The request goes out
 * asynchronously through Gdx.net, so the dialog closes before any answer arrives, and the reply or
 * error appears later through Game.setInfoText.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

import app.ui.panels.RowLayout;
import app.ui.panels.ScenarioBrowser;
import app.ui.panels.TextLabel;
import app.ui.panels.TextLabel2;
import app.ui.panels.Widget;

import mirebex.galimulator.GalColor;

/**
 * Asks whether to report an online scenario as abusive. Report sends the scenario's name to the
 * scenario server and closes the dialog; Cancel only closes it.
 */
public class ReportAbuseDialog extends Widget {
    public final String scenarioName;

    public ReportAbuseDialog(String scenarioName) {
        this.scenarioName = scenarioName;
        color = GalColor.RED;
        title = "Report abuse";
        layout = new RowLayout(camera);
        layout.margin = 8;

        addChild(new TextLabel2("Report the scenario \"" + scenarioName + "\" as abusive? It will be looked at and removed if it breaks the rules.",
                600, -1, GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY, 1));
        layout.reset();
        addChild(new TextLabel(Renderer.PatchKind.BUTTON3, 292, 50, "Report", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.RED, 3) {
            @Override
            public void onTouchDown(double x, double y) {
                sendReport(ReportAbuseDialog.this.scenarioName);
                // The dialog closes right away; sendReport does not block, and its result shows
                // separately.
                ReportAbuseDialog.this.fireEvent(WidgetEvent.WIDGET_CLOSED);
            }
        });
        addChild(new TextLabel(Renderer.PatchKind.BUTTON3, 292, 50, "Cancel", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.GRAY, 3) {
            @Override
            public void onTouchDown(double x, double y) {
                ReportAbuseDialog.this.fireEvent(WidgetEvent.WIDGET_CLOSED);
            }
        });
        layout.arrange();
    }

    /**
     * Posts the name to the scenario server's report page; the server's answer, or the failure,
     * shows as info text.
     */
    public static void sendReport(String scenarioName) {
        HttpRequest request = new HttpRequest(HttpMethods.POST);
        request.setUrl("http://" + ScenarioBrowser.serverHost + "/galjson/reportscenario.php");
        // The name is URL-encoded so that spaces, & or = in it stay inside the single name field;
        // for example "A&B" is sent as name=A%26B.
        request.setContent("name=" + java.net.URLEncoder.encode(scenarioName, java.nio.charset.StandardCharsets.UTF_8));
        Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                // The server's body is shown as it comes, whatever its status code.
                Game.setInfoText(httpResponse.getResultAsString());
            }

            @Override
            public void failed(Throwable t) {
                Game.setInfoText("Unable to send the report: " + t.getMessage());
            }

            @Override
            public void cancelled() {
            }
        });
    }

    @Override
    public void onTouchDown(double x, double y) {
        // The y value is flipped against the dialog's height before it reaches the children; with
        // a height of 100, a touch at y 20 is passed on as 80.
        super.onTouchDown(x, getHeight() - y);
    }

    @Override
    public void draw2() {
        drawBackground(GalColor.NEAR_SOLID);
        drawHeader();
        drawHighlight();
    }

    @Override
    public int getHeight() {
        // The height depends on the layout's padding, so it is only meaningful after arrange() has
        // run in the constructor.
        return 30 + layout.getPadding();
    }

    @Override
    public int getWidth() {
        // 616 is the 600-wide text plus the 8 margin on each side.
        return 616;
    }
}
