/*
 * Web-service stand-in for the platform's static images: /static/<name>.png (e.g. a menu icon that
 * ImageLoader fetches), each a solid square drawn here in a colour taken from its name.
 */
package com.solberia.stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

public class StaticImageRoutes implements WebStub.Routes {
    @Override
    public void register(WebStub s) {
        s.on("/static/*", r -> {
            if (!r.path.endsWith(".png")) return null;
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = r.path.hashCode() & 0x7f7f7f; // darker half, so white text on it stays readable
            for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        });
    }
}
