package mitalix.wma.music.player;

import com.sun.net.httpserver.HttpServer;
import device.UpdateServer;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app with the device played by {@link Device} and writes a
 * screenshot of the top activity to target/screens/start.png. Left out of the normal test run:
 * `mvn -B test -Dtest=Start [-Dstorage=folder]`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h570dp")
public class Start {
    @Test
    public void start() throws Exception {
        HttpServer server = UpdateServer.start(new File("stubs/update"), 8089);
        try {
            Device device = new Device(new File(System.getProperty("storage", "src/test/resources/storage")));
            device.launch();
            device.idle(5000);
            device.screenshot("target/screens/start.png");
        } finally {
            server.stop(0);
        }
    }
}
