/*
 * Web-service stand-in for the in-app web view's pages and the file service: plain pages under
 * /CBC/web/<name>.html for the web view to load, each with the page script that takes an uploaded
 * picture (uploadPic); the file service: POST /CBC/UploadFile?name=<name> with form field data (the
 * file in Base64) stores the file and answers its url, GET /CBC/Files/<name> gives the stored bytes back.
 */
package com.solberia.stub;

import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileRoutes implements WebStub.Routes {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void register(WebStub s) {
        s.on("/CBC/web/*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".html", "");
            return WebStub.html(name, "<img id='pic'/><script>function uploadPic(json){"
                    + "document.getElementById('pic').src=JSON.parse(json).url;}</script>");
        });
        s.on("/CBC/UploadFile", r -> {
            String name = r.p("name"), data = r.p("data");
            if (name == null || data == null) return WebStub.result(false, "name and data needed");
            files.put(name, Base64.getDecoder().decode(data));
            return "http://127.0.0.1:" + WebStub.port() + "/CBC/Files/" + name;
        });
        s.on("/CBC/Files/*", r -> files.get(r.path.substring(r.path.lastIndexOf('/') + 1)));
    }
}
