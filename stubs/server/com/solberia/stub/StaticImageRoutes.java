/*
 * Web-service stand-in for the platform's static images: /static/<name>.png (e.g. a menu icon that
 * ImageLoader fetches), each a solid square drawn here in a colour taken from its name.
 */
package com.solberia.stub;

public class StaticImageRoutes implements WebStub.Routes {
    @Override
    public void register(WebStub s) {
        s.on("/static/*", r -> {
            if (!r.path.endsWith(".png")) return null;
            // the darker half of the colours, so white text on it stays readable
            return WebStub.png(48, 48, r.path.hashCode() & 0x7f7f7f);
        });
    }
}
