// Stand-in for the company's backend (not the real server): the file host that the app uploads to.
package stubserver;

import com.google.gson.JsonArray;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * MainService.apiLoadFile posts one multipart part "file" to {fileServer}upload (f2.{host}); the
 * answer is the app's ServerFile as ServerImageDeserializer reads it: [type, "[.., id, path, name,
 * .., extension, size]"]. The stub keeps each file's bytes in Store.files.
 */
final class FileEndpoints {

    private FileEndpoints() {
    }

    /** An uploaded file. */
    public static final class StoredFile {
        public long id;
        public String name;
        public String contentType;
        public byte[] bytes;

        /** The path the app links to (https://f2.{host}/{path}.{extension}). */
        public String path() {
            return "files/" + id;
        }
    }

    static void register(Routes routes) {
        routes.post(Routes.F2, "upload", r -> {
            StoredFile file = readFilePart(r);
            file.id = r.store.nextId();
            r.store.files.put(file.id, file);
            int dot = file.name.lastIndexOf('.');
            String extension = dot < 0 ? "" : file.name.substring(dot + 1);
            boolean image = file.contentType.startsWith("image/")
                    || Arrays.asList("jpg", "jpeg", "png", "webp").contains(extension.toLowerCase());
            JsonArray fields = new JsonArray();
            fields.add("0");
            fields.add(String.valueOf(file.id));
            fields.add(file.path());
            fields.add(dot < 0 ? file.name : file.name.substring(0, dot));
            fields.add("");
            fields.add(extension);
            fields.add(String.valueOf(file.bytes.length));
            JsonArray data = new JsonArray();
            data.add(image ? "image" : "file");
            data.add(fields.toString());
            return data;
        });
    }

    /** The part named "file" of a multipart/form-data body. */
    private static StoredFile readFilePart(Request r) throws ApiException {
        String type = r.headers.getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            throw ApiException.badRequest("FILE_REQUIRED", "Файл не передан");
        }
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                StoredFile file = new StoredFile();
                file.name = between(headers, "filename=\"", "\"", "file");
                file.contentType = between(headers, "Content-Type: ", "\r\n", "application/octet-stream").trim();
                file.bytes = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                return file;
            }
            start = next;
        }
        throw ApiException.badRequest("FILE_REQUIRED", "Файл не передан");
    }

    private static String between(String s, String from, String to, String otherwise) {
        int i = s.indexOf(from);
        if (i < 0) {
            return otherwise;
        }
        int j = s.indexOf(to, i + from.length());
        return s.substring(i + from.length(), j < 0 ? s.length() : j);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
