package com.lorrolor.lorrolor;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the program, with Robolectric as its host (README: `mvn -q test -Dtest=Start`):
 * runs the stand-in servers on stubs/seed.json, boots the Application, launches the launcher
 * activity, lets the app route itself, and writes a picture of the screen it reaches to
 * -Dstart.screenshot (default target/start.png). Not a test: its name keeps it out of the normal
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        AppDriver.startServers("stubs/seed.json");
        AppDriver.launch();
        Activity screen = AppDriver.follow("the screen the splash routes to");
        AppDriver.settle(3000);
        String path = System.getProperty("start.screenshot", "target/start.png");
        AppDriver.screenshot(screen, path);
        System.out.println("Reached " + screen.getClass().getName() + "; picture: " + path);
    }
}
