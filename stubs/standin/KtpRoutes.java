package standin;

import com.google.gson.JsonObject;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in answers of the profile maker ("ktp"): the frame list (category 0) and the sticker list
 * (category 1) are read from the files in data/ktp/frames and data/ktp/stickers, which are served
 * under /ktp/.
 */
public class KtpRoutes {
	static final String[] FOLDERS = {"frames", "stickers"};

	public static void register(StandInServer s) throws Exception {
		s.path("/ktp/", StandInServer.files("ktp", "/ktp/"));
		// item_list_all of other servers goes on to the route registered before this one
		StandInServer.PacketRoute before = s.packetRoute(Request.REQ_ITEM_LIST_ALL);
		s.packet(Request.REQ_ITEM_LIST_ALL, (type, data) -> {
			JsonObject params = data.getAsJsonObject("params");
			if (!"ktp".equals(data.get("serverType").getAsString())) {
				if (before == null) {
					throw new IllegalArgumentException("no item_list_all route for " + data.get("serverType"));
				}
				return before.answer(type, data);
			}
			int category = params.get("categoryId").getAsInt();
			String folder = FOLDERS[category];
			String[] names = new File(new File(StandInServer.DATA, "ktp"), folder).list();
			Arrays.sort(names);
			List<ThemeItem> items = new ArrayList<>();
			for (String name : names) {
				ThemeItem item = new ThemeItem();
				item.id = category * 1000 + items.size() + 1;
				item.categoryId = category;
				item.serverType = "ktp";
				item.title = name.substring(0, name.lastIndexOf('.'));
				item.fileName = name;
				item.thumbUrl = s.baseUrl() + "/ktp/" + folder + "/" + name;
				items.add(item);
			}
			return items.toArray(new ThemeItem[0]);
		});
	}
}
