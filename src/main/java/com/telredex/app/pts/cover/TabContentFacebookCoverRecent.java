/*
 * Recent tab for cover images. It reuses its held adapter when the tab is shown again and sends
 * keyword searches to the server. List replies go to RecentMessageHandler and search replies go to
 * RecentThemeHandler. List rows are drawn without dividers.
 */
package com.telredex.app.pts.cover;

import android.content.Context;
import android.os.Handler;
import android.widget.ListView;

import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.adapter.FacebookCoverAdapter;
import com.telredex.app.pts.adapter.FacebookCoverClickListener;
import com.telredex.app.pts.commontheme.TabContentRecent;
import com.telredex.packet.pts.Request;

public class TabContentFacebookCoverRecent extends TabContentRecent implements FacebookCoverClickListener {
	FacebookCoverAdapter itemAdapter;
	private Handler resultHandler = new RecentMessageHandler(this);
	protected Handler searchHandler = new RecentThemeHandler(this);
	private String recentTag;

    public TabContentFacebookCoverRecent(Context context, String serverType) {
        super(context, serverType);
        recentTag = serverType;
    }
    
    @Override
    public ListView getCommonListView() {
        ListView listView = super.getCommonListView();
        listView.setDividerHeight(0);
        return listView;
    }

    @Override
    public Handler getRequestResultHandler() {
        return resultHandler;
    }

    
    @Override
    public void loadTabContent(String serverType) {
        saveCategoryId(recentTag);
        // A null itemAdapter draws nothing here; only the stats event carrying the tab's server
        // type is sent.
        if (itemAdapter != null) {
            setAdapterKeepScroll(getCommonListView(), itemAdapter);
        }
    }
    
    @Override
    public void search(String searchName) {
        Request request = new Request(getServerType());
        // Searches use the same search_item request as the other cover tabs, with the keyword
        // passed as given.
        request.params.put("req", "search_item");
        request.params.put("keyword", searchName);
        startLoading(request, searchHandler);
    }    
    
    public void saveCategoryId(String serverType){
        StatsReporter.sendServerEvent("id_recent", serverType);
    }
}
