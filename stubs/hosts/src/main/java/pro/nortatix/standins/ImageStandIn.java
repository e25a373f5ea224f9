/*
 * STAND-IN for TMDB's image host (https://image.tmdb.org), not the real one. GET t/p/{size}/{file} answers a
 * plain placeholder: a small PNG of one solid colour, made here from the file's name (so a poster and a backdrop
 * tell apart); any other path is a 404. It draws nothing and fetches nothing.
 */
package pro.nortatix.standins;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public final class ImageStandIn extends StandIn {
    public static final String HOST = "image.tmdb.org";

    @Override
    public List<String> hosts() {
        return Collections.singletonList(HOST);
    }

    @Override
    protected void serve(Call call) throws IOException {
        String[] parts = call.path().split("/");
        if (parts.length != 4 || !parts[0].equals("t") || !parts[1].equals("p") || !parts[3].contains(".")) {
            call.text(404, "text/plain", "Not Found");
            return;
        }
        BufferedImage image = new BufferedImage(32, 48, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[32 * 48];
        Arrays.fill(pixels, 0x404040 | (parts[3].hashCode() & 0x7F7F7F));
        image.setRGB(0, 0, 32, 48, pixels, 0, 32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        call.send(200, "image/png", png.toByteArray());
    }
}
