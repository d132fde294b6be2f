/*
 * Shows the VIP popups, keeps a seven-day VIP period in preferences and sends ad-participation
 * packets to the server. The popup buttons get small listener objects that call back into this
 * helper. One flow runs from the full-size or renew dialog to showInstallCheckDialog, then to the
 * Play Store and the package-added receiver, and ends in requestAppDownload. The period's state is
 * pref_set_vipzone and pref_set_vipdate, written by setVipServiceTime and read by the isVip checks
 * and getVipTimeString. The static request starters run a runnable on a new Thread, while
 * requestCompleteJoinVip and the other request methods send synchronously on the caller's thread.
 */
package com.telredex.packet.pts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.app.pts.network.PacketClient;

import java.util.Calendar;
import java.util.List;

public class VipHelper {

    /** 다운로드 대기 시간 */
    private int mDownloadWaitTime = 20;
    
    /** 클릭 리스너 */
    VipHelper.OnVipPopupClickListener mClicklistener;

    /**
     * Only one listener is kept. A later call replaces the earlier one, and null turns off the
     * extend callback in requestAppDownload.
     */
    public void setOnPopupClickListener(VipHelper.OnVipPopupClickListener listener){
    	mClicklistener = listener;
    }
   
    
    /**
     * 광고앱 설치/실행 안내 전체화면 팝업창
     * @param context
     * @param ad_list
     */
    public void showRenewedFullSizeDialog(Context context, final VipPacket.AD_LIST ad_list) {
        // Each popup builds a new titleless Dialog with the shared blank style and animation.
        // Nothing is cached, so every call creates and shows another dialog.
        Dialog dialog = new Dialog(context, R.style.CustomBlankDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomBlankDialogAni;
        dialog.setContentView(R.layout.vip_install_fullsize);
        // Type "r" ads show the run image. Every other type, d, fd and fr included, shows the
        // install image.
        if(ad_list.ad_type.equals(VipPacket.AD_TYPE_A)){
            ((ImageView)dialog.findViewById(R.id.download_apps)).setImageResource(R.drawable.vip_exec);
        }else{
            ((ImageView)dialog.findViewById(R.id.download_apps)).setImageResource(R.drawable.vip_install);
        }
        // Tapping the image cancels this dialog and calls showInstallCheckDialog with the same
        // context and ad.
        dialog.show();
        ((ImageView)dialog.findViewById(R.id.download_apps)).
        	setOnClickListener(new InstallCheckClickListener(this, dialog, context, ad_list));
    }

    /**
     * VIP 기간 연장/다운로드 안내 팝업창
     * @param context
     * @param ad_list
     */
    public void showRenewedVipTimeDialog(Context context, final VipPacket.AD_LIST ad_list ) {
        Dialog dialog_ok = new Dialog(context, R.style.CustomBlankDialog);
        dialog_ok.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ok.getWindow().getAttributes().windowAnimations = R.style.CustomBlankDialogAni;
        dialog_ok.setContentView(R.layout.vipcheck_dialog);
        // The cast needs getPref to return a Boolean for this key. An existing VIP period picks
        // the extend image, otherwise the download image is shown.
        if((Boolean) BgProviderPrefs.getPref(context, "pref_set_vipzone")){
            ((ImageView)dialog_ok.findViewById(R.id.popup_content)).setImageResource(R.drawable.vip_popup_extend);
        }else{
            ((ImageView)dialog_ok.findViewById(R.id.popup_content)).setImageResource(R.drawable.vip_popup_download);
        }
        // download_later goes to ContinueClickListener. The download_apps label set below reads as
        // download for d and fd ads and as run for r, fr and any other type.
        dialog_ok.show();
        ((Button)dialog_ok.findViewById(R.id.download_later)).setOnClickListener(new ContinueClickListener(this, dialog_ok));
        // 다운로드 광고이면 다운로드 문구, 그 외에는 실행 문구
        if(ad_list.ad_type.equals(VipPacket.AD_TYPE_D)){
            ((Button)dialog_ok.findViewById(R.id.download_apps)).setText(R.string.download_apps);
        }else if(ad_list.ad_type.equals(VipPacket.AD_TYPE_FD)){
            ((Button)dialog_ok.findViewById(R.id.download_apps)).setText(R.string.download_apps);
        }else{
            ((Button)dialog_ok.findViewById(R.id.download_apps)).setText(R.string.run_apps);
        }
        ((Button)dialog_ok.findViewById(R.id.download_apps)).
        	setOnClickListener(new RenewDialogClickListener(this, dialog_ok, context, ad_list));
    }

    /**
     * 다운로드 완료 팝업창
     * @param context
     */
    public void showDownloadCompleteDialog(Context context) {

        // Same popup shape as showVipAutoExtend, but its close button uses
        // CancelDialogClickListener instead of CloseDialogClickListener.
        Dialog dialog = new Dialog(context, R.style.CustomBlankDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomBlankDialogAni;
        dialog.setContentView(R.layout.vip_popup_downloadcomplete);

        ((ImageView)dialog.findViewById(R.id.popup_content)).setImageResource(R.drawable.vip_popup_thank);
        dialog.show();
        // close
        ((Button)dialog.findViewById(R.id.close)).setText(R.string.close);
        ((Button)dialog.findViewById(R.id.close)).setOnClickListener(new CancelDialogClickListener(this, dialog));
    }


    /**
     * VIP서비스 연장이 되었을 때 보여지는 팝업창
     * @param context
     */
    public void showVipAutoExtend(Context context) {

        // Reuses the download-complete layout and only swaps the image and the close listener.
        Dialog dialog = new Dialog(context, R.style.CustomBlankDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomBlankDialogAni;
        dialog.setContentView(R.layout.vip_popup_downloadcomplete);
        ((ImageView)dialog.findViewById(R.id.popup_content)).setImageResource(R.drawable.vip_auto_extend);
        dialog.show();
        // close
        ((Button)dialog.findViewById(R.id.close)).setText(R.string.close);
        ((Button)dialog.findViewById(R.id.close)).setOnClickListener(new CloseDialogClickListener(this, dialog));
    }


    /**
     * VIP Zone만 접근 가능한 템을 클릭했을 때 팝업창
     */
    public static void showDownloadErrorDialog(final Context context) {
        // Static, so its listeners take only the context and dialog. Cancel just cancels, and OK
        // goes through ZoneOpenClickListener.
        Dialog dialog = new Dialog(context, R.style.CustomBlankDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomBlankDialogAni;
        dialog.setContentView(R.layout.popup_only_vip_theme);
        ((ImageView)dialog.findViewById(R.id.popup_content)).setImageResource(R.drawable.popup_vip_only);
        dialog.show();
        ((Button)dialog.findViewById(R.id.download_later)).setText(android.R.string.cancel);
        ((Button)dialog.findViewById(R.id.download_later)).setOnClickListener(new DialogCancelClickListener(dialog));

        ((Button)dialog.findViewById(R.id.download_apps)).setText(android.R.string.ok);
        ((Button)dialog.findViewById(R.id.download_apps)).setOnClickListener(new ZoneOpenClickListener(context, dialog));
    }

    /**
     * VIP잔여시간이 1일정도 남았을 때 팝업창
     * @param context
     */
    public static void showVipOneDayRemain(final Context context) {
    	
        Dialog dialog = new Dialog(context, R.style.CustomBlankDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomBlankDialogAni;
        dialog.setContentView(R.layout.popup_vip_remain_oneday);
        dialog.show();
        // The image is chosen after show(). An active seven-day period gets the move-to-theme
        // image, an expired or absent one the extend image.
        if(isVipServiceTime(context)) {
            ((ImageView)dialog.findViewById(R.id.popup_content)).setImageResource(R.drawable.vip_theme_move);
        }else {
            ((ImageView)dialog.findViewById(R.id.popup_content)).setImageResource(R.drawable.vip_popup_extend);
        }
        
        ((Button)dialog.findViewById(R.id.download_later)).setOnClickListener(new DialogCloseClickListener(dialog));

        ((Button)dialog.findViewById(R.id.move_to_vipzone)).setOnClickListener(new VipZoneClickListener(context, dialog));
    }

    // automatic service extend
    public static boolean isVupServiceExtend(Context context){
        // True when no VIP period is recorded, or when less than one day is left of the seven-day
        // period, which includes any time after it has ended.
        if((Boolean) BgProviderPrefs.getPref(context, "pref_set_vipzone")){
            Calendar ca = Calendar.getInstance();
            long time = ca.getTimeInMillis();
            long saved = (Long) BgProviderPrefs.getPref(context, "pref_set_vipdate");
            // Seven days is 604800000 ms. Example: started at day 0 and now day 6.5, the remainder
            // is 0.5 day < 1 day, so true; at day 5 the remainder is 2 days, so false.
            if(saved+7l*24*60*60*1000 - time < 1l*24*60*60*1000)
                return true;
            else
                return false;
        }
        return true;
    }

    // 7 days service
    public static boolean isVipServiceTime(Context context){
        // True only while now lies strictly between the saved start and start plus seven days.
        // Example: start t, now t+3 days gives true; now exactly t+7 days gives false.
        if((Boolean) BgProviderPrefs.getPref(context, "pref_set_vipzone")){
            Calendar ca = Calendar.getInstance();
            long time = ca.getTimeInMillis();
            long saved = (Long) BgProviderPrefs.getPref(context, "pref_set_vipdate");
            if(time < saved+7l*24*60*60*1000 && saved < time)
                return true;
            else
                return false;
        }else{
            return false;
        }
    }

    /**
     * Daily throttle for popups, kept in pref_popup_date and pref_popup_count. The date is written
     * only on the first run and on a reset.
     */
    public static boolean isVipPopupCountOver(Context context) { // count over checking
        long time = Calendar.getInstance().getTimeInMillis();
        long saved = (Long) BgProviderPrefs.getPref(context, "pref_popup_date");
        // Zero means no date has been stored yet.
        if(saved == 0){// first run
            Log.d("tag", "long time = "+ saved);
            // Stores one day before now, so the next call takes the different-day branch instead
            // of returning true at once.
            BgProviderPrefs.setPref(context, "pref_popup_date", time-1l*24*60*60*1000);
            return false;
        }else{
            Calendar hint_cal = Calendar.getInstance();
            hint_cal.setTimeInMillis(saved);
            Calendar today_cal = Calendar.getInstance();
            int today = today_cal.get(Calendar.DAY_OF_MONTH);
            int saveday = hint_cal.get(Calendar.DAY_OF_MONTH);
            int count = (Integer) BgProviderPrefs.getPref(context, "pref_popup_count");
            // Compares only the day-of-month of the stored date with today's.
            if(today != saveday){
                // Example: on a new day, calls made with count 0, 1, 2 and 3 each increment it and
                // return false. The next call sees 4 > 3, resets the count, stores today and
                // returns true.
                if(count > 3){
                    BgProviderPrefs.setPref(context, "pref_popup_count", 0);
                    BgProviderPrefs.setPref(context, "pref_popup_date", time);
                    return true;
                }else {
                    count++;
                    BgProviderPrefs.setPref(context, "pref_popup_count", count);
                    return false;
                }
            }else{ // same date
                // Once the stored date is today, every call returns true until the day changes.
                return true;
            }
        }
    }

    // return current vip service period
    public static String getVipTimeString(Context context){
        // Example: a start on day X gives "X ~ X+7 days", each formatted with R.string.dateFormat.
        // With no period the result is the empty string.
        if((Boolean) BgProviderPrefs.getPref(context, "pref_set_vipzone")){
	        long saved = (Long) BgProviderPrefs.getPref(context, "pref_set_vipdate");
	        Calendar started_cal = Calendar.getInstance();
	        started_cal.setTimeInMillis(saved);
	        Calendar start_cal = Calendar.getInstance();
	        start_cal.setTimeInMillis(saved+7l*24*60*60*1000);
	        String info_sd = DateFormat.format(context.getString(R.string.dateFormat), started_cal.getTime()).toString();
	        String info_ed = DateFormat.format(context.getString(R.string.dateFormat), start_cal.getTime()).toString();
	        return info_sd+" ~ "+info_ed;
        }else{
        	return "";
        }
    }

    // start the vip service period from now
    public static void setVipServiceTime(Context context){
    	
        // Sets the flag, restarts the period at the current time and raises pref_popup_vip_remain.
        // All three are written on every call, so calling it again restarts the seven days.
        BgProviderPrefs.setPref(context, "pref_set_vipzone", true);
        BgProviderPrefs.setPref(context, "pref_set_vipdate", Calendar.getInstance().getTimeInMillis());
        BgProviderPrefs.setPref(context, "pref_popup_vip_remain", true);
    }
    
    
    /**
     * 광고에 따른 설치를 요구하는 팝업창
     * @param context
     * @param ad_list
     */
    public void showInstallCheckDialog(Context context, final VipPacket.AD_LIST ad_list ) {

        Dialog mInstallCheckDialog = new Dialog(context, R.style.CustomBlankDialog);
        mInstallCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mInstallCheckDialog.getWindow().getAttributes().windowAnimations = R.style.CustomBlankDialogAni;
        mInstallCheckDialog.setContentView(R.layout.download_install_check);
        // Run-type ads (r, fr) show the note that the app must be launched. fd and every other
        // type hide it.
        if(ad_list.ad_type.equals(VipPacket.AD_TYPE_A)){

        	((TextView)mInstallCheckDialog.findViewById(R.id.info_app_runned_check)).setVisibility(View.VISIBLE);
        	
        }else if(ad_list.ad_type.equals(VipPacket.AD_TYPE_FA)){
        	
        	((TextView)mInstallCheckDialog.findViewById(R.id.info_app_runned_check)).setVisibility(View.VISIBLE);
        	
        }else if(ad_list.ad_type.equals(VipPacket.AD_TYPE_FD)){
        	
        	((TextView)mInstallCheckDialog.findViewById(R.id.info_app_runned_check)).setVisibility(View.GONE);
        	
        }else{
        	
            ((TextView)mInstallCheckDialog.findViewById(R.id.info_app_runned_check)).setVisibility(View.GONE); 	// 실행유무 안내 안함
            
        }
        
        // ok
        Button mOkButton = (Button)mInstallCheckDialog.findViewById(R.id.ok);
        mOkButton.setText(R.string.install_and_run);
        // OK sends the user to the store page for ad_list.app_package through
        // PlayStoreClickListener.
        mOkButton.setOnClickListener(new PlayStoreClickListener(this, context, ad_list));

        // cancel
        Button mCancelButton = (Button)mInstallCheckDialog.findViewById(R.id.cancel);
        mCancelButton.setText(android.R.string.cancel);
        mCancelButton.setOnClickListener(new DismissClickListener(this, mInstallCheckDialog));

        // ACTION_PACKAGE_ADDED broadcasts carry a package: data URI, so the filter must declare
        // that scheme or it matches nothing.
        IntentFilter intentfilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        intentfilter.addDataScheme("package");
        // The receiver gets the dialog and the OK button, so an install can update or close this
        // popup.
        InstallCheckReceiver receiver = new InstallCheckReceiver(this, mInstallCheckDialog, mOkButton, ad_list);
        
        // Set before show(); the dismiss listener is given the same receiver object that is
        // registered below.
        mInstallCheckDialog.setOnDismissListener(new ReceiverUnregisterListener(this, context, receiver));
        
        mInstallCheckDialog.show();
        // Registered after show(). Each call registers a new receiver, paired with its own dialog.
        context.registerReceiver(receiver, intentfilter);
        // The store opens after a 1000 ms delay, by which time the dialog is already showing
        // underneath.
        openPlayStore(context, ad_list.app_package, 1000); // 플레이스토어 열기
    }

    /**
     * 설치 실행여부를 체크하는 다이얼로그 팝업창
     * @param context
     */
    final void checkInstalledAppRunned(final Context context) {
        // Nothing is shown when no VIP-execute package is stored.
        String pkgName = BgProviderPrefs.getFirstVipExecutePkg(context);
        if(pkgName != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.notice2)
                    .setMessage(R.string.run_vip_installed_apps)
                    .setPositiveButton(android.R.string.ok, new LaunchAppClickListener(this, context, pkgName))
                    .setNegativeButton(android.R.string.cancel, new CancelDialogListener(this));
            // Not cancelable, so the user must choose OK, which launches pkgName, or cancel.
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * 설치완료를 서버에 전송하고, 성공하면 VIP 기간을 시작한다.
     * @param adIndex
     * @param pkgName
     */
    final boolean requestAppDownload(Context context, String adIndex, String pkgName) {
    	
        // The current time in ms is sent as the string wdate.
        long wdate = Calendar.getInstance().getTimeInMillis();

        String result = requestCompleteJoinVip(context, adIndex, String.valueOf(wdate));
        // requestCompleteJoinVip returns RESULT_FAILED when the send throws, so network errors
        // land in the false path and start no period.
        if(result.equals(VipPacket.RESULT_SUCCESS)){
        	
            VipHelper.setVipServiceTime(context);

            // Records the package with its ad index once the server has accepted the install.
            BgProviderPrefs.addVipDeleteCheck(context, pkgName, adIndex);

            // the install check reports from a worker thread: the listener updates screens, so it runs on the UI thread
            if(mClicklistener != null) 
            	new Handler(Looper.getMainLooper()).post(() -> mClicklistener.onExtendedServiceLife());
            
            return true;
        }
        return false;
    }

    /**
     * 플레이스토어에 다운로드 항목을 표시
     * @param context
     * @param packageName
     * @param time
     */
    final void openPlayStore(final Context context, final String packageName, int time) {
        // google play open
        Handler handle = new Handler();
        // new Handler() binds to the calling thread's Looper, so this needs a thread that has one,
        // such as the main thread. PlayStoreOpener runs on that thread after time ms.
        handle.postDelayed(new PlayStoreOpener(this, packageName, context), time);
    }

    /**
     * 설치되지 않은 광고 중 참여 가능한 첫 광고를 반환한다.
     * @param context
     * @param adList
     * @return
     */
    public static VipPacket.AD_LIST getPossibleAdList(Context context, VipPacket.AD_LIST[] adList){
        //check
        int size = adList.length;
        // install[i] true means ad i is excluded from the choice below.
        boolean[] install = new boolean[size];
        for(int i=0; i<size; i++){
            install[i] = false;
        }
        // Every installed application is compared with every ad.
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            for(int i=0; i<size; i++){
                if(adList[i].app_package != null && adList[i].app_package.equals(packageInfo.packageName)){
                    install[i] = true;
                    // Leaves the ad loop for this package once an ad's package matches it.
                    break;
                }
                // While scanning packages, a version that parses to a nonzero API level above
                // SDK_INT also excludes the ad, and unparsable strings are ignored. Example: "30"
                // on an SDK 28 device excludes it.
                if(adList[i].version != null){
                    try{
                        int version = Integer.parseInt(adList[i].version);
                        if(version != 0 && version > Build.VERSION.SDK_INT){
                            install[i] = true;
                            continue;
                        }
                    }catch(Exception ex){}
                }
            }
        }

        // Returns the first ad, in array order, that is not excluded. fd and fr ads also need
        // FocusmHelper.isPossibleJoin for this device, r and d qualify at once, and other types
        // are skipped.
        for(int i=0; i<size; i++){
            if(!install[i] ){
                 if(adList[i].ad_type.equalsIgnoreCase(VipPacket.AD_TYPE_FD) ||
                		 adList[i].ad_type.equalsIgnoreCase(VipPacket.AD_TYPE_FA) ){
                    // 조건 체크
                    if(FocusmHelper.isPossibleJoin(adList[i].focus_ad_idx,
                    		 VipHelper.getDeviceID(context))){
                        return adList[i];
                    }
                }else if(adList[i].ad_type.equalsIgnoreCase(VipPacket.AD_TYPE_A)
                		|| adList[i].ad_type.equalsIgnoreCase(VipPacket.AD_TYPE_D)){
                    return adList[i];
                }
            }
        }
        // Null when the array is empty or no ad qualifies.
        return null;
    }


    /**
     * 광고요청 정보 가져오는 쓰레드시작
     */
    public static void requestAdList(Activity activity, int what, Handler handler) {
        // Each call starts a new, unpooled Thread and passes the handler and what code to the
        // runnable.
        new Thread(new AdListRequestRunnable(activity, handler, what)).start();
    }
    
    /**
     * 광고요청 정보 가져오는 쓰레드시작
     * - 백그라운드로 처리
     */
    public static void requestAdList(Context context, int what, Handler handler) {
        // An Activity argument resolves to the Activity overload, so this one runs only for plain
        // Contexts and uses the background runnable.
        new Thread(new AdListBackgroundRequestRunnable(context, handler, what)).start();
    }
    
    /**
     * 광고요청 정보 가져오는 쓰레드 시작
     * - 배너정보를 처리 한다.
     */
    public static void requestBannerListList(Activity activity, int what, Handler handler) {
        // Banner variant; the runnable takes its arguments in a different order from the ad-list
        // ones.
        new Thread(new BannerRequestRunnable(handler, what, activity)).start();
    }

    /**
     * 광고 요구에 대한 설치확인을 서버로 전송한다.
     * @param context
     * @param ad_idx
     * @param wdate
     * @return packet data
     */
    public String requestCompleteJoinVip(Context context, String ad_idx, String wdate) {
        // The default result if anything below throws, a failed cast of the reply included.
        String temp_data = VipPacket.RESULT_FAILED;
        try{
            VipPacket.REQUEST_AD_DOWN request = new VipPacket.REQUEST_AD_DOWN();
            request.device_id = getDeviceID(context);
            request.ad_idx = ad_idx;
            request.wdate = wdate;
            // Sends synchronously on the caller's thread and returns the reply data as the result
            // string.
            temp_data = (String) PacketClient.sendPacket(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10:8080/PTS/pts_ad"), new Packet(request)).getData();
        }catch(Exception ex){

        }
        return temp_data;
    }

    /**
     * 실행유무를 확인하는 신호를 서버에 전달한다.
     * @param context
     * @param ad_idx
     */
    public void requestRunAppsDownloadComplete(Context context, String ad_idx) {
        // Errors are swallowed, so the caller gets no sign of whether the server received the
        // signal.
        try{
            VipPacket.REQUEST_AD_STANDBY_RUN request = new VipPacket.REQUEST_AD_STANDBY_RUN();
            request.device_id = getDeviceID(context);
            request.ad_idx = ad_idx;
            PacketClient.sendPacket(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10:8080/PTS/pts_ad"), new Packet(request));
        }catch(Exception ex){
        }
    }

    /**
     * 광고, 설치여부를 PENDING 처리하는 신호를 서버에 전달한다.
     * @param context
     * @param ad_idx
     * @param focus_ad_idx
     */
    public void requestRunAppsDownloadCompleteFocusM(Context context, String ad_idx, String focus_ad_idx) {
        // Same as requestRunAppsDownloadComplete, but also carries focus_ad_idx.
        try{
            VipPacket.REQUEST_AD_STANDBY_FOCUSM_RUN request = new VipPacket.REQUEST_AD_STANDBY_FOCUSM_RUN();
            request.device_id = getDeviceID(context);
            request.ad_idx = ad_idx;
            request.focus_ad_idx = focus_ad_idx;
            PacketClient.sendPacket(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10:8080/PTS/pts_ad"), new Packet(request));
        }catch(Exception ex){
        }
    }
    
    /**
     * 광고실행 여부를 체크하는 쓰레드 시작
     * @param context
     * @param adIndex
     * @param wdate
     * @param handler
     */
    public static void requestAppExecute(Context context, String adIndex, String wdate, 
    													Handler handler) {
        // Starts the execute check on a new Thread; the result reaches handler.
        new Thread(new AdDownloadRequestRunnable(context, adIndex, wdate, handler)).start();
    }

    /**
     * 광고 삭제하는 쓰레드 시작
     * @param context
     * @param adIndex
     * @param handler
     */
    public static void requestAppDelete(Context context, String adIndex, Handler handler) {
        // Starts the delete request on a new Thread; the result reaches handler.
        new Thread(new AdDeleteRequestRunnable(context, adIndex, handler)).start();
    }
    
    
    /**
     * Coupon Request
     * @param activity
     * @param what
     * @param handler
     */
    public static void requestCouponCount(Activity activity, int what, Handler handler) {
        // Starts the coupon count request on a new Thread; handler receives it under the what
        // code.
        new Thread(new CouponRequestRunnable(activity, handler, what)).start();
    }
    /**
     * Coupon Download Request
     * @param activity
     * @param what
     * @param handler
     */
    public static void requestCouponDownload(Activity activity, String themeID, int what, Handler handler) {
        // Starts the coupon download for themeID on a new Thread; handler receives it under the
        // what code.
        new Thread(new UseCouponRequestRunnable(activity, themeID, handler, what)).start();
    }
  
    public static void requestGetCouponForNotExistAd(Context context){
    	try{
            Calendar cal = Calendar.getInstance();
            VipPacket.REQUEST_AD_NOT request = new VipPacket.REQUEST_AD_NOT();
            request.device_id = VipHelper.getDeviceID(context);
            request.wdate = String.valueOf(cal.getTimeInMillis());
            // setVipServiceTime and clearVipExecute run only when this send returns without
            // throwing.
            PacketClient.sendPacket(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10:8080/PTS/pts_ad"), new Packet(request));
            VipHelper.setVipServiceTime(context);
            // setting
            BgProviderPrefs.clearVipExecute(context);
        }catch(Exception ex){
        }
    }

    public static String getDeviceID(Context context){

        String deviceID;

        try{
	        // ANDROID_ID is tried first; the Wi-Fi fallback runs only when it is null.
	        deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

	        if(deviceID == null)
	            deviceID = getDeviceIDFromWifiAndBuild(context);
        }catch(Exception e){
        	// Any exception, from either source, gives null, and callers put that straight into
        	// request.device_id.
        	return null;
        }
        Log.d("tag", "deviceid ="+deviceID );
        return deviceID;
    }

    private static String getDeviceIDFromWifiAndBuild(Context context) {

        final WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        String deviceID = wifiInfo.getMacAddress();

        // A null MAC becomes the fixed string "emptydevice", so this method never returns null
        // itself.
        if ( deviceID == null ) {
            deviceID = "emptydevice";
        }

        return deviceID;
    }

	/** 각 버튼에 대한 팝업창 클릭 이벤트 */
	public interface OnVipPopupClickListener{
		/** 다음에 받기 클릭 */
	    public void onTobeContinueClicked();
	    /** 무료 서비스 연장이 되었을때 */
	    public void onExtendedServiceLife();
	    /** 다운로드 완료 버튼 클릭 */
	    public void onAppDownloadCompleteClicked();
	}
}
