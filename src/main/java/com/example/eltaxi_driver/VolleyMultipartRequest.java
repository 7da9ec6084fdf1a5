/*
 * Builds a multipart/form-data body by hand for a Volley request and hands the raw NetworkResponse
 * to the listener. getBodyContentType and getBody share one boundary, fixed per instance from its
 * creation time, so both must come from the same object. Text fields from getParams are written
 * first, then file parts from getByteData, which a subclass overrides because this one returns
 * null. A closing boundary ends the body.
 */
package com.example.eltaxi_driver;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data request: every text field of getParams() and every file of getByteData()
 * is one part; the raw reply goes to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    private final String boundary = "volley-" + System.currentTimeMillis();
    private final Map<String, String> headers;
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Map<String, String> headers,
                                  Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Headers given to the constructor replace Volley's defaults completely; only a null map
        // falls back to them.
        return headers != null ? headers : super.getHeaders();
    }

    /** Files to send, by field name. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> field : params.entrySet()) {
                    // Each value is encoded as UTF-8. For example, key a with value b becomes the
                    // boundary line, Content-Disposition: form-data; name="a", a blank line, b,
                    // and a CRLF.
                    writePart(body, "name=\"" + field.getKey() + "\"\r\n", field.getValue().getBytes(StandardCharsets.UTF_8));
                }
            }
            Map<String, DataPart> files = getByteData();
            if (files != null) {
                for (Map.Entry<String, DataPart> file : files.entrySet()) {
                    writePart(body, "name=\"" + file.getKey() + "\"; filename=\"" + file.getValue().fileName + "\"\r\n"
                            + "Content-Type: application/octet-stream\r\n", file.getValue().content);
                }
            }
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream stays in memory; any IOException is rethrown as
            // AuthFailureError because that is the only checked exception getBody may declare.
            throw new AuthFailureError(e.getMessage());
        }
        return body.toByteArray();
    }

    private void writePart(ByteArrayOutputStream body, String disposition, byte[] content) throws IOException {
        // The disposition passed in already ends with CRLF. The extra CRLF written here makes the
        // blank line that separates the part headers from the content.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(content);
        body.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    public static class DataPart {
        final String fileName;
        final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
