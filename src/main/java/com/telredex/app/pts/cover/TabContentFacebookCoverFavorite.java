/*
 * Favorites tab for cover images. It reads the stored favorite ids from getFavoriteListDesc and
 * asks the server for their short info in a single request. Replies go to FavoriteMessageHandler,
 * and the list view is shown without dividers.
 */
package com.telredex.app.pts.cover;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.adapter.FacebookCoverAdapter;
import com.telredex.app.pts.adapter.FacebookCoverClickListener;
import com.telredex.app.pts.commontheme.TabContentFavorite;
import com.telredex.packet.pts.Request;

import java.util.ArrayList;

public class TabContentFacebookCoverFavorite extends TabContentFavorite implements FacebookCoverClickListener 
{
	FacebookCoverAdapter itemAdapter;
	private Handler resultHandler = new FavoriteMessageHandler(this);
	private String favoriteTag;

    public TabContentFacebookCoverFavorite(Context context, String serverType) {
        super(context, serverType);
        favoriteTag = serverType;
    }
    
    @Override
    public ListView getCommonListView() {
        // The divider height is reset to 0 every time the list view is fetched.
        ListView listView = super.getCommonListView();
        listView.setDividerHeight(0);
        return listView;
    }

    @Override
    public Handler getRequestResultHandler() {
        return resultHandler;
    }

    @Override
    protected void loadFavorites() {
        // The log line checks for a null list before calling size().
        ArrayList<Integer> themeIds = getFavoriteListDesc();
        Log.d("tag", "list ?? "+(themeIds == null ? "null" : String.valueOf(themeIds.size())));
        // With no favorites, whether the list is null or empty, the grid gets a null adapter and
        // no request is sent.
        if (themeIds == null || themeIds.isEmpty()) {
            setAdapterKeepScroll(getCommonGridView(), null);
        } else {
        	Log.d("tag", "null??");
            Request req = new Request(getServerType());
            req.params.put("req", "item_list_simple_info");
            Gson gson = new Gson();
            // The ids are sent as a JSON array, for example [12,7,3], in the order
            // getFavoriteListDesc returned them.
            req.params.put("ids", gson.toJson(themeIds.toArray(new Integer[themeIds.size()])));
            startLoading(req, getRequestResultHandler());
        }
    }
    
    @Override
    public void loadTabContent(String serverType) {
        // Each time the tab is shown, a stats event is sent and the favorites are requested again,
        // unlike the pop and recent tabs, which reuse their adapter.
        saveCategoryId(favoriteTag);
        loadFavorites();
    }
    
    @Override    
    public void saveCategoryId(String serverType){
        StatsReporter.sendServerEvent("id_favorite", serverType);
    }
}
