// Stand-in for the retrofit2 fork's multipart/form-data body.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

public final class MultipartBody extends RequestBody {
    private final String boundary = UUID.randomUUID().toString();
    private final List<Part> parts;

    MultipartBody(List<Part> parts) {
        this.parts = parts;
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Part part : parts) {
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(part.name).append('"');
            if (part.fileName != null) {
                head.append("; filename=\"").append(part.fileName).append('"');
            }
            if (part.body.contentType() != null) {
                head.append("\r\nContent-Type: ").append(part.body.contentType());
            }
            out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
            part.body.writeTo(out);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    public static final class Part {
        final String name;
        final String fileName;
        final RequestBody body;

        private Part(String name, String fileName, RequestBody body) {
            this.name = name;
            this.fileName = fileName;
            this.body = body;
        }

        public static Part createFormData(String name, String fileName, RequestBody body) {
            return new Part(name, fileName, body);
        }
    }
}
