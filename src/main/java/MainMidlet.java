/*
 * Runs the MIDlet lifecycle: the first startApp shows a new FarmCanvas, pauseApp saves whatever
 * screen is current, and a later startApp shows that saved screen again instead of building
 * another canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet
{
    /**
     * Static handle set by the constructor and startApp, and cleared by destroyApp.
     */
    public static MainMidlet instance = null;

    Displayable pausedScreen = null;

    public MainMidlet() {
        instance = this;
    }

    public void startApp() {
        if (pausedScreen != null) {
            Display.getDisplay(this).setCurrent(pausedScreen);
            return;
        }

        instance = this;
        FarmCanvas canvas = new FarmCanvas();
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void pauseApp() {
        pausedScreen = Display.getDisplay(this).getCurrent();
    }

    public void destroyApp(boolean unconditional) {
        instance.notifyDestroyed();
        instance = null;
    }

    public static void ping() {
    }
}
