// Stand-in for the app's servers, for local runs and tests; not the real service.
// Media area: the login tab video (its URL answers 302 to the real file, as the app expects) and
// the images the state starts with. Every stored file (State.putFile, the seed's "files") is
// served by GET at its URL by StandInServer itself; profile pictures
// (https://www.photos.example/images/users/<userid>-<username>.jpg) are stored by the profile
// area on upload, and answer 404 until then.
package standin;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class MediaApi implements Area {

    /** The app's string login_tab_video_url. */
    public static final String LOGIN_VIDEO_URL = "https://www.media-host.example/video/login.mp4";
    /** Where that URL redirects: a small MP4 (stubs/server/login-banner.mp4). */
    public static final String LOGIN_VIDEO_FILE_URL = "https://www.media-host.example/video/login-banner.mp4";
    /** The app's string more_tab_banner_url. */
    public static final String MORE_BANNER_URL = "https://www.media-host.example/images/more-banner.png";

    private static final String VIDEO_FILE = "login-banner.mp4";

    @Override
    public void register(Router router, State state) {
        router.get("/video/login.mp4", ex -> ex.redirect(LOGIN_VIDEO_FILE_URL));

        if (state.file(LOGIN_VIDEO_FILE_URL) == null) {
            byte[] video = findVideo(state);
            if (video != null) state.putFile(LOGIN_VIDEO_FILE_URL, "video/mp4", video);
            else System.err.println("stand-in: " + VIDEO_FILE + " not found; " + LOGIN_VIDEO_FILE_URL + " answers 404");
        }
        if (state.file(MORE_BANNER_URL) == null) {
            state.putFile(MORE_BANNER_URL, "image/png", png(770, 175, new Color(0x2E, 0x7D, 0x32)));
        }
    }

    /** A plain rectangle of one colour, as PNG bytes. */
    public static byte[] png(int width, int height, Color color) {
        return image(width, height, color, "png");
    }

    /** A plain rectangle of one colour, as JPEG bytes. */
    public static byte[] jpeg(int width, int height, Color color) {
        return image(width, height, color, "jpg");
    }

    private static byte[] image(int width, int height, Color color, String format) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Next to the seed (seed dir or its server/), under ./stubs/server, or on the class path. */
    private static byte[] findVideo(State state) {
        Path[] candidates = {
                state.seedDir().resolve("server").resolve(VIDEO_FILE),
                state.seedDir().resolve(VIDEO_FILE),
                Path.of("stubs", "server", VIDEO_FILE),
        };
        try {
            for (Path p : candidates) {
                if (Files.isRegularFile(p)) return Files.readAllBytes(p);
            }
            try (InputStream in = MediaApi.class.getResourceAsStream(VIDEO_FILE)) {
                if (in != null) return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return null;
    }
}
