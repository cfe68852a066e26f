/*
 * Serves bundled web assets over HTTP on the loopback address, mapping each request path onto the
 * assets web folder.
 */
package server;

import com.velmevio.aw3dsjhddt.base.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import fi.iki.elonen.NanoHTTPD;

/**
 * 本地街景网页服务：在本机回环地址上提供 assets/web 下的网页资源
 */
public class LocalWebServer extends NanoHTTPD {

    public LocalWebServer(int port) {
        super("127.0.0.1", port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        // A request for /js/app.js opens web/js/app.js; an empty or root path opens
        // web/index.html.
        if (path == null || path.equals("/") || path.isEmpty()) {
            path = "/index.html";
        }
        try {
            InputStream in = MyApplication.getInstance().getAssets().open("web" + path);
            String mime = URLConnection.guessContentTypeFromName(path);
            // The type is guessed from the file extension, with a generic binary type when
            // unknown, and the asset streams in chunks.
            return newChunkedResponse(Response.Status.OK, mime == null ? "application/octet-stream" : mime, in);
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
    }
}
