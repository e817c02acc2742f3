// Part of the server stand-in: reads the app's multipart/form-data posts (text fields, then files in part "file[]").
package stubserver;

import java.nio.charset.StandardCharsets;

class Multipart {

	static void parse(String contentType, byte[] body, Server.Request request) {
		// A quoted boundary keeps its quotes here, and any parameters after it join it; the
		// multipart standard allows both, so such bodies yield no parts.
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf(boundary);
		while (start >= 0) {
			int from = start + boundary.length();
			if (text.startsWith("--", from)) {
				break;
			}
			int next = text.indexOf(boundary, from);
			if (next < 0) {
				break;
			}
			String part = text.substring(from, next);
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd >= 0) {
				String headers = part.substring(0, headerEnd);
				String value = part.substring(headerEnd + 4);
				if (value.endsWith("\r\n")) {
					value = value.substring(0, value.length() - 2);
				}
				String name = attribute(headers, "name");
				String fileName = attribute(headers, "filename");
				byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
				if (fileName != null) {
					request.files.put(fileName, bytes);
				} else if (name != null) {
					request.form.put(name, new String(bytes, StandardCharsets.UTF_8));
				}
			}
			start = next;
		}
	}

	private static String attribute(String headers, String key) {
		int at = headers.indexOf(" " + key + "=\"");
		if (at < 0) {
			at = headers.indexOf(";" + key + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int from = at + key.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}
}
