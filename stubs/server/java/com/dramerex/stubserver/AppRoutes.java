package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The app-wide answers: the ad slots of every area (each area's data file may hold "ads": {slot key:
 * [blocks]}), the system config / update check, and the placeholder images that the data names
 * (/img/NAME.png, a solid colour taken from the name).
 */
public class AppRoutes {

	public static void register() {
		StubServer.route("GET", "/api/advert/system", AppRoutes::ads);
		StubServer.route("GET", "/api/system/config", req -> StubServer.object("app").getJSONObject("config"));
		StubServer.route("GET", "/img/{}", AppRoutes::image);
	}

	/** the blocks of slot "key" from every area's data; with "tags", only blocks whose white list has one */
	static Object ads(StubServer.Req req) {
		String key = req.param("key", "");
		List<String> tags = Arrays.asList(req.param("tags", "").split(","));
		JSONArray blocks = new JSONArray();
		for (String area : StubServer.areas()) {
			JSONObject data = StubServer.objectIfAny(area);
			JSONObject ads = data == null ? null : data.getJSONObject("ads");
			JSONArray slot = ads == null ? null : ads.getJSONArray(key);
			if (slot == null) continue;
			for (Object o : slot) {
				JSONArray white = ((JSONObject) o).getJSONArray("whiteTags");
				if (req.param("tags", "").isEmpty() || white == null || white.isEmpty() || white.stream().anyMatch(tags::contains)) {
					blocks.add(o);
				}
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("count", blocks.size());
		answer.put("filterPath", req.param("path", ""));
		answer.put("data", blocks);
		return answer;
	}

	static Object image(StubServer.Req req) throws IOException {
		String name = req.part(0);
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
