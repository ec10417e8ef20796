/*
 * Runs the shared web client against a local HTTP server that echoes back the request method, the
 * Content-Type header and the body. It then checks a JSON post, a form post, a plain GET, a server
 * failure that is retried, and the case where no network is available.
 */
package com.jh.net;

import static org.junit.Assert.*;

import android.net.ConnectivityManager;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class JHHttpClientTest {
    /**
     * Counts the requests that reach /broken. With one retry set, the test expects exactly two.
     */
    int broken;

    @Test
    public void postsGetsAndFails() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] out = (ex.getRequestMethod() + ex.getRequestHeaders().getFirst("Content-Type") + "|"
                    + new String(ex.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
            // The increment sits inside the condition, so each /broken hit is counted and the
            // condition is still true. Every such request therefore gets a 500.
            boolean fail = ex.getRequestURI().getPath().equals("/broken") && ++broken > 0;
            ex.sendResponseHeaders(fail ? 500 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        JHHttpClient client = ContextDTO.getWebClient();
        assertEquals("POSTapplication/json; charset=utf-8|{\"名\":1}", client.request(url, "{\"名\":1}"));
        client.setDataFormat(JHHttpClient.DATAFORMAT.WWW);
        assertEquals("POSTapplication/x-www-form-urlencoded; charset=utf-8|a=1", client.request(url, "a=1"));
        // A GET sends no Content-Type, so getFirst returns null and string concatenation turns it
        // into "null". The body after the bar is empty.
        assertEquals("GETnull|", ContextDTO.getWebClient().getData(url));
        client.setRetryTimes(1);
        assertThrows(JHException.class, () -> client.request(url + "broken", "{}"));
        assertEquals(2, broken);
        // With the active network info cleared, getData must throw NoNetWorkException instead of
        // returning the echo.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        assertThrows(NoNetWorkException.class, () -> client.getData(url));
        server.stop(0);
    }
}
