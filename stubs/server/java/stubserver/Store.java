// Part of the server stand-in: the one store every endpoint reads and writes, in memory, seeded from
// stubs/server/data.json (what the app never creates itself: reference tables, challenges, venues ...).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Store {

	private final String dataFile;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public JSONObject data;

	Store(String dataFile) throws IOException {
		this.dataFile = dataFile;
		reset();
	}

	/** Back to the seeded data: what earlier calls wrote is gone. */
	public synchronized void reset() throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
		try {
			data = new JSONObject(text);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		files.clear();
		// The images the seed names are plain placeholders: one solid colour, another for an activated medal ("_on").
		byte[] plain = solid(0xffb0b0b0), on = solid(0xffe09030);
		Matcher image = Pattern.compile("/files/([^\"/]+\\.png)\"").matcher(text);
		while (image.find()) {
			files.put(image.group(1), image.group(1).endsWith("_on.png") ? on : plain);
		}
	}

	private static byte[] solid(int colour) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[64 * 64];
		Arrays.fill(pixels, colour);
		image.setRGB(0, 0, 64, 64, pixels, 0, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	public JSONObject object(String key) throws JSONException {
		if (!data.has(key)) {
			data.put(key, new JSONObject());
		}
		return data.getJSONObject(key);
	}

	public JSONArray list(String key) throws JSONException {
		if (!data.has(key)) {
			data.put(key, new JSONArray());
		}
		return data.getJSONArray(key);
	}

	/** The first row of a list whose field equals the value, or null. */
	public JSONObject find(String list, String field, Object value) throws JSONException {
		JSONArray rows = list(list);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (String.valueOf(value).equals(row.optString(field))) {
				return row;
			}
		}
		return null;
	}

	/** A new id for a kind of row, above every seeded one. */
	public int nextId(String kind) throws JSONException {
		JSONObject ids = object("next_id");
		int id = ids.optInt(kind, 100001);
		ids.put(kind, id + 1);
		return id;
	}

	public synchronized void putFile(String name, byte[] bytes) {
		files.put(name, bytes);
	}

	synchronized byte[] file(String name) {
		return files.get(name);
	}
}
