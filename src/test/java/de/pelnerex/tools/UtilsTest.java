/*
 * Tests Utils' network switch and its screen scaling under Robolectric. toggleAgainst() serves one
 * fixed reply from a local JDK HTTP server and points toggle() at it through the slsdk.toggle.url
 * system property, then reads the static loaded and enable flags. The scaling tests set device
 * qualifiers and check computeScale, scaleSize and scaleView against a 2340x1080 screen.
 */
package de.pelnerex.tools;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private static boolean toggleAgainst(int status, String body) throws Exception {
        // Port 0 binds a free port, which is read back below for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/abc", exchange -> {
            // The bodies used are ASCII, so length() equals the number of bytes written.
            exchange.sendResponseHeaders(status, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("slsdk.toggle.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/abc");
        // loaded is cleared first, so the check after the call shows toggle() ran through and set
        // it again.
        Utils.loaded = false;
        try {
            Utils.toggle();
        } finally {
            // The server is stopped even when toggle() throws.
            server.stop(0);
        }
        assertTrue(Utils.loaded);
        return Utils.enable;
    }

    @Test
    public void toggleEnablesOnlyForABodyWithAaa() throws Exception {
        // Enabled only for status 200 with "aaa" in the body: "aa" is not enough, and a 500 is
        // refused even with "aaa"; the true after it shows a refusal does not stick.
        assertTrue(toggleAgainst(200, "xxaaayy"));
        assertFalse(toggleAgainst(200, "aa"));
        assertTrue(toggleAgainst(200, "aaa"));
        assertFalse(toggleAgainst(500, "aaa"));
        assertTrue(toggleAgainst(200, "aaa"));
        int port;
        // A port taken and released at once has nothing listening, so the request cannot connect;
        // toggle() still completes and leaves enable false.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("slsdk.toggle.url", "http://127.0.0.1:" + port + "/abc");
        Utils.loaded = false;
        Utils.toggle();
        assertTrue(Utils.loaded);
        assertFalse(Utils.enable);
    }

    private static float scaleOn(String qualifiers) {
        // mdpi means one pixel per dp, so the sizes given are also pixel sizes.
        RuntimeEnvironment.setQualifiers(qualifiers);
        return Utils.computeScale(RuntimeEnvironment.getApplication());
    }

    @Test
    public void computeScaleFitsTheDesignByHeightOrByWidth() {
        assertEquals(1.5f, scaleOn("w2340dp-h1080dp-land-mdpi"), 0.001f);
        assertEquals(1.0f, scaleOn("w1280dp-h800dp-land-mdpi"), 0.001f);
        // Portrait screens with the sides swapped give the same scales as the landscape ones, so
        // orientation does not change the result.
        assertEquals(1.5f, scaleOn("w1080dp-h2340dp-port-mdpi"), 0.001f);
        assertEquals(1.0f, scaleOn("w800dp-h1280dp-port-mdpi"), 0.001f);
    }

    @Test
    public void scalingChangesSizesMarginsPaddingAndTextButNotMatchOrWrap() {
        Context context = RuntimeEnvironment.getApplication();
        // scale is zeroed so scaleSize works it out for the qualifiers set next.
        Utils.scale = 0;
        RuntimeEnvironment.setQualifiers("w2340dp-h1080dp-land-mdpi");
        // 120 × 1.5 = 180.
        assertEquals(180, Utils.scaleSize(120, context));
        LinearLayout root = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        // At 1.5 a half is asserted rounded up: padding 4 gives 6, and 3 gives 4.5, checked as 5;
        // text size 20 px gives 30.
        text.setPadding(4, 4, 4, 3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins 10 give 15, 0 stays 0, and 1 gives 1.5, checked as 2; the width of 100 becomes
        // 150.
        params.setMargins(10, 0, 10, 1);
        root.addView(text, params);
        // Height 7 gives 10.5, checked as 11; WRAP_CONTENT and MATCH_PARENT are negative codes and
        // stay unchanged.
        root.addView(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, 7);
        Utils.scaleView(root);
        assertEquals(30f, text.getTextSize(), 0.001f);
        assertEquals(6, text.getPaddingLeft());
        assertEquals(5, text.getPaddingBottom());
        assertEquals(150, params.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertEquals(15, params.leftMargin);
        assertEquals(0, params.topMargin);
        assertEquals(2, params.bottomMargin);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, root.getChildAt(1).getLayoutParams().width);
        assertEquals(11, root.getChildAt(1).getLayoutParams().height);
    }
}
