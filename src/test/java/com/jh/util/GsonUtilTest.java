/*
 * Checks the JSON helpers. GsonUtil.parseMessage gives an object for valid JSON and null for blank
 * or truncated input, parseList gives an empty list for non-JSON, and
 * TextUtil.parseHttpVersionRequst serializes an object but returns a string body as it is.
 */
package com.jh.util;

import static org.junit.Assert.*;

import com.jh.publicintelligentsupersion.utils.TextUtil;
import org.junit.Test;

public class GsonUtilTest {
    /**
     * Field names match the JSON keys exactly, case included, since Gson maps by field name here.
     */
    static class Res { boolean IsSuccess; String Message; }

    @Test
    public void parsesOrGivesNullAndFormatsBodies() {
        assertEquals("ok", GsonUtil.parseMessage("{\"IsSuccess\":true,\"Message\":\"ok\"}", Res.class).Message);
        assertNull(GsonUtil.parseMessage(" ", Res.class));
        assertNull(GsonUtil.parseMessage("{\"IsSuccess\":", Res.class));
        assertTrue(GsonUtil.parseList("<html>", Res.class).isEmpty());
        Res r = new Res();
        r.IsSuccess = true;
        // Message is still null and does not appear in the output, so only IsSuccess is written.
        assertEquals("{\"IsSuccess\":true}", TextUtil.parseHttpVersionRequst(r));
        assertEquals("{\"a\":{}}", TextUtil.parseHttpVersionRequst("{\"a\":{}}"));
    }
}
