/*
 * STAND-IN for api.qrserver.com, not the real service: GET v1/create-qr-code/?size=WxH&color=RRGGBB&bgcolor=RRGGBB&data=...
 * answers a PNG of a real QR code of `data` (encoded by the served ZXing library), size WxH (default 200x200), drawn in
 * `color` on `bgcolor` (default black on white). Without data it answers 400 with a short text, anything else 404.
 */
package pro.nortatix.standins;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Encodes data with ZXing in UTF-8 and paints each module in color or bgcolor into a PNG. Unlike
 * the public service, which also honours format, ecc and margin, it reads only size, color,
 * bgcolor and data and always answers PNG.
 */
public final class QrServerStandIn extends StandIn {
    @Override
    public List<String> hosts() {
        return Collections.singletonList("api.qrserver.com");
    }

    @Override
    protected void serve(Call call) throws IOException {
        if (!call.path().replaceAll("/+$", "").equals("v1/create-qr-code")) {
            call.text(404, "text/plain", "not found");
            return;
        }
        String data = call.param("data");
        if (data == null || data.isEmpty()) {
            call.text(400, "text/plain", "data parameter is missing or empty");
            return;
        }
        String[] size = orDefault(call.param("size"), "200x200").split("x");
        int width = Integer.parseInt(size[0]);
        int height = size.length > 1 ? Integer.parseInt(size[1]) : width;
        int fg = 0xFF000000 | Integer.parseInt(orDefault(call.param("color"), "000000"), 16);
        int bg = 0xFF000000 | Integer.parseInt(orDefault(call.param("bgcolor"), "ffffff"), 16);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            call.text(400, "text/plain", "cannot encode data: " + e.getMessage());
            return;
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) image.setRGB(x, y, matrix.get(x, y) ? fg : bg);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        call.send(200, "image/png", png.toByteArray());
    }

    private static String orDefault(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }
}
