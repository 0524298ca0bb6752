package de.elvevio.android.secretgalaxy;

import accountserver.AccountServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): launches MainActivity in its host as Android would, lets it run until it
 * settles, writes target/start.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        AccountServer server = new AccountServer().start();
        System.setProperty("accountserver.url", server.url());
        MainActivity activity = Screen.launch();
        Screen.settle(activity, Long.getLong("start.millis", 12000));
        Screen.png(activity, new File("target/start.png"));
        System.out.println("SCREEN TEXTS: " + Screen.texts(activity));
        server.stop();
    }
}
