/*
 * Shows the detail screen for one theme item. It loads the item on a background thread, then fills
 * a tabbed area with an info page, a list of share targets and a web manual, and adds like buttons
 * with count badges. A download passes a gate first: canDownload checks the apps the item needs
 * (launcherPackages) and the apps that clash with it (sharePackages). VIP and point rules then
 * choose between a web link, a choice dialog, a paid flow or a direct download whose handler
 * depends on serverType. themeItem, likeIt and makerProfile are package-private and no method here
 * assigns them, so they must be set before setupInfoView, bindInfo or showLikeBadges reads them.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.ad.ButtonStyles;
import com.telredex.app.pts.DodolBannerView;
import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.ThemeFragment;
import com.telredex.app.pts.adapter.AppListAdapter;
import com.telredex.app.pts.network.ThemeNameMap;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.app.pts.storage.FavoriteStore;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.app.pts.media.MarketLauncher;
import com.telredex.packet.pts.LikeIt;
import com.telredex.packet.pts.MakerProfile;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;
import com.telredex.packet.pts.VipHelper;
import com.telredex.packet.pts.VipPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Also serves as the click listener for the tabs, preview, like and download buttons; onClick
 * dispatches on the clicked view's id, so one instance handles every button.
 */
public class CommonThemesDetailFragment extends ThemeFragment
    implements View.OnClickListener
{

    /**
     * Builds the lists and the three download handlers up front, so they exist before any view or
     * download uses them; each handler is given this fragment.
     */
    public CommonThemesDetailFragment()
    {
        likeViews = new ArrayList();
        badgeViews = new ArrayList();
        // A boxed Boolean that stays false until onCreateView reads the "hideDownload" argument.
        hideDownload = Boolean.valueOf(false);
        vipAdList = null;
        vipMode = false;
        apkDownloadHandler = new ApkInstallHandler(this);
        frameStyleHandler = new FrameStyleUncompressHandler(this);
        iconStyleHandler = new UncompressHandler(this);
    }

    /**
     * Reads the fragment arguments without a null check, so getArguments must return a bundle; a
     * missing "themeId" reads as 0 through Bundle.getInt's default.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        imageLoader = ImageLoader.getInstance(getActivity());
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied here; the fragment host attaches the returned view.
        View rootLayout = inflater.inflate(R.layout.theme_detail_common, null);
        this.rootLayout = (FrameLayout)rootLayout.findViewById(R.id.root);
        Bundle bundle = getArguments();
        serverType = bundle.getString("serverType");
        themeKey = UrlUtils.serverUrl(serverType);
        int themeId = bundle.getInt("themeId");
        // Defaults to true; setupInfoView calls loadPackageInfo only when this is true.
        drawPackageTag = bundle.getBoolean("drawPackageTag", true);
        hideDownload = Boolean.valueOf(bundle.getBoolean("hideDownload", false));
        vipMode = bundle.getBoolean("vipmode", false);
        loadTheme(themeId);
        return rootLayout;
    }

    /**
     * Opens the store on every call and checks the "likeItCheck" table for the pair of serverType
     * and themeItem.id, so themeItem must already be loaded.
     */
    final boolean isLikedItem()
    {
        FavoriteStore store = new FavoriteStore(getActivity(), "likeItCheck.db");
        return store.exists("likeItCheck", serverType, themeItem.id);
    }

    /**
     * Shows the spinner first, then runs ThemeDetailLoader on a plain thread; view changes that
     * follow from it have to happen on the main thread, as Android requires.
     */
    public void loadTheme(int themeId)
    {
        showLoading(true);
        (new Thread(new ThemeDetailLoader(this, themeId))).start();
    }

    /**
     * Static forwarder that takes the fragment explicitly and calls its showLoading with the same
     * flag.
     */
    static void access$1300(CommonThemesDetailFragment commonthemesdetailfragment, boolean flag)
    {
        commonthemesdetailfragment.showLoading(flag);
    }

    /**
     * INVISIBLE keeps the content's layout space while loading, and GONE removes the spinner from
     * layout entirely once loading ends.
     */
    void showLoading(boolean enabled)
    {
        if(enabled)
        {
            rootLayout.findViewById(R.id.content_container).setVisibility(View.INVISIBLE);
            rootLayout.findViewById(R.id.prog).setVisibility(View.VISIBLE);
        } else
        {
            rootLayout.findViewById(R.id.content_container).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.prog).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the tab content with infoView and fills it from themeItem and makerProfile; needs
     * setupInfoView to have created infoView. themeItem.vipTheme is unboxed, so it must be
     * non-null.
     */
    final void bindInfo()
    {
        contentContainer.removeAllViews();
        contentContainer.addView(infoView);
        Resources res = getResources();
        TextView view = (TextView)infoView.findViewById(R.id.title);
        view.setText(res.getString(R.string.title_expansion, new Object[] {
            themeItem.title
        }));
        // INVISIBLE rather than GONE keeps the row's height, so the title line does not shift when
        // the count is hidden.
        if(hideDownload.booleanValue())
        {
            ((TextView)infoView.findViewById(R.id.downloadCount)).setVisibility(View.INVISIBLE);
        } else
        {
            ((TextView)infoView.findViewById(R.id.downloadCount)).setVisibility(View.VISIBLE);
            ((TextView)infoView.findViewById(R.id.downloadCount)).setText(res.getString(R.string.downloadCount_expansion, new Object[] {
                themeItem.downloadCount
            }));
        }
        showVipTag(themeItem.vipTheme.booleanValue());
        // This view lives in rootLayout, outside the tab content, so it is found there rather than
        // in infoView.
        final ImageView ptsmallView = (ImageView)CommonThemesDetailFragment.this.rootLayout.findViewById(R.id.ptsmall_detail);
        // Shown only when stringExtra5 is non-null and non-empty; the animation listener gets the
        // view, and clicks go to ExternalLinkClickListener with this fragment.
        if(!(themeItem.stringExtra5 == null) && themeItem.stringExtra5.length() > 0)
        {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.ptsmall_anim);
            anim.setAnimationListener(new PtsmallAnimationListener(this, ptsmallView));
            ptsmallView.setAnimation(anim);
            ptsmallView.setVisibility(View.VISIBLE);
            ptsmallView.setOnClickListener(new ExternalLinkClickListener(this));
        } else
        {
            ptsmallView.setVisibility(View.GONE);
        }
        TextView versionView = (TextView)infoView.findViewById(R.id.version);
        // A null or whitespace-only version hides the line; for example "  " trims to length 0 and
        // is hidden, while "1.2" is shown through the version_expansion format.
        if(themeItem.version == null || themeItem.version.trim().length() == 0)
            versionView.setVisibility(View.GONE);
        else
            versionView.setText(res.getString(R.string.version_expansion, new Object[] {
                themeItem.version
            }));
        // Maker details are filled only once a profile exists; showInfo only calls bindInfo in
        // that case and fetches the profile first otherwise.
        if(makerProfile != null)
        {
            ImageView makerImage = (ImageView)infoView.findViewById(R.id.maker_image);
            if(makerProfile.imageUrl != null)
                imageLoader.loadImage(makerImage, makerProfile.imageUrl);
            else
                makerImage.setImageResource(R.drawable.maker_photo_default);
            ((TextView)infoView.findViewById(R.id.makerName)).setText(makerProfile.name);
            TextView texthomepageView = (TextView)infoView.findViewById(R.id.makerIntroduce);
            texthomepageView.setSelected(true);
            texthomepageView.setText(makerProfile.introduce);
            TextView homepageView = (TextView)infoView.findViewById(R.id.makerHomepage);
            // A homepage starting with "http" (which includes "https") becomes a tappable link;
            // any other non-null value is shown as plain text, and a null homepage leaves the view
            // unchanged.
            if(makerProfile.homepage != null)
                if(makerProfile.homepage.startsWith("http"))
                {
                    homepageView.setMovementMethod(LinkMovementMethod.getInstance());
                    // The value is HTML-escaped before it goes into both href and link text, so
                    // characters such as &, < or quotes cannot break the anchor markup; for
                    // example "a&b" becomes "a&amp;b", and Html.fromHtml decodes it back.
                    String homepage = TextUtils.htmlEncode(makerProfile.homepage);
                    homepageView.setText(Html.fromHtml((new StringBuilder()).append("<a href=\"").append(homepage).append("\">").append(homepage).append("</a>").toString()));
                } else
                {
                    homepageView.setText(makerProfile.homepage);
                }
        }
    }

    /**
     * Shows the info tab: with a profile, it binds at once and only prints any exception from
     * bindInfo; without one, it shows a centred spinner and fetches the profile on a
     * MakerProfileLoader thread.
     */
    private void showInfo()
    {
        if(makerProfile != null)
            try
            {
                bindInfo();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        else
        {
            contentContainer.removeAllViews();
            android.widget.FrameLayout.LayoutParams p = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            ProgressBar prog = new ProgressBar(getActivity());
            contentContainer.addView(prog, p);
            (new Thread(new MakerProfileLoader(this))).start();
        }
    }

    /**
     * Lists every activity that accepts a plain-text SEND with the default category; if none
     * match, the list is empty. Picking a row goes to ShareTargetClickListener.
     */
    private void showRecommend()
    {
        contentContainer.removeAllViews();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PackageManager pm = getActivity().getPackageManager();
        List resolveList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ListView list = new ListView(getActivity());
        list.setAdapter(new AppListAdapter(getActivity(), resolveList));
        // A cache colour hint of 0 makes the list's scroll cache transparent, so the container
        // background shows through while scrolling.
        list.setCacheColorHint(0);
        list.setOnItemClickListener(new ShareTargetClickListener(this));
        contentContainer.addView(list);
    }

    /**
     * Builds a title-less share dialog that an outside touch cannot close, prefilled with the
     * theme-type name and the item title.
     */
    final void showShareDialog()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_transparent);
        dialog.setCanceledOnTouchOutside(false);
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.message_sender, null);
        dialog.setContentView(layout);
        final EditText edit = (EditText)layout.findViewById(R.id.edittext);
        String themeName = ThemeNameMap.getThemeName(getActivity(), serverType);
        edit.setText(getString(R.string.share_theme_detail, new Object[] {
            themeName, themeItem.title
        }));
        // Select-all-on-focus means the user's first keystroke replaces the prefilled text; the
        // keyboard runnable is posted so it runs after the dialog's view is attached.
        edit.setSelectAllOnFocus(true);
        edit.post(new ShowKeyboardRunnable(this, edit));
        layout.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
        layout.findViewById(R.id.ok).setOnClickListener(new ShareClickListener(this, dialog, edit));
        dialog.show();
    }

    /**
     * The manual view is built once and cached in manualView, so switching tabs later reattaches
     * the same WebView instead of reloading the page.
     */
    public void showManual()
    {
        contentContainer.removeAllViews();
        if(manualView != null)
        {
            contentContainer.addView(manualView);
        } else
        {
            FragmentActivity context = getActivity();
            manualView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.theme_detail_manual, null);
            WebView webView = (WebView)manualView.findViewById(R.id.webview);
            ProgressBar progress = (ProgressBar)manualView.findViewById(R.id.progress);
            webView.setWebViewClient(new ManualWebViewClient(this, context));
            webView.setWebChromeClient(new ProgressWebChromeClient(this, progress));
            // JavaScript is turned on for the manual page; page navigation goes through
            // ManualWebViewClient and load progress drives the ProgressBar.
            webView.getSettings().setJavaScriptEnabled(true);
            // serverType is appended as the query value; for example serverType "ptsflash" ends
            // the URL with "serverType=ptsflash".
            String manualUrl = (new StringBuilder(UrlUtils.server("http://203.0.113.10:201/notice/manual.do?serverType="))).append(serverType).toString();
            webView.loadUrl(manualUrl);
            contentContainer.addView(manualView);
        }
    }

    /**
     * Clears the content, deselects all three tabs and then selects v, so exactly one tab is
     * marked. The recommend and manual tabs also log a stats event before showing their page.
     */
    private void onTabSelected(View v)
    {
        int id = v.getId();
        contentContainer.removeAllViews();
        infoTab.setSelected(false);
        manualTab.setSelected(false);
        recommendTab.setSelected(false);
        v.setSelected(true);
        switch(id)
        {
        case R.id.info: 
            showInfo();
            break;

        case R.id.recommend: 
            logShare(serverType);
            showRecommend();
            break;

        case R.id.manual: 
            logUseExplain(serverType);
            showManual();
            break;

        default:
            break;
        }
    }

    /**
     * Wires the whole detail view once themeItem and likeIt are set. It ends with performClick on
     * the info tab, which goes through onClick and onTabSelected to showInfo.
     */
    final void setupInfoView()
    {
        FrameLayout rootLayout = this.rootLayout;
        ThemeItem themeItem = this.themeItem;
        Activity activity = getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentContainer = (FrameLayout)rootLayout.findViewById(R.id.custom_tab_content);
        infoView = inflater.inflate(R.layout.theme_detail_common_info, null);
        FontHelper.applyFontToView(infoView, FontHelper.typeface);
        infoTab = (TextView)rootLayout.findViewById(R.id.info);
        infoTab.setOnClickListener(this);
        manualTab = (TextView)rootLayout.findViewById(R.id.manual);
        manualTab.setOnClickListener(this);
        recommendTab = (TextView)rootLayout.findViewById(R.id.recommend);
        recommendTab.setOnClickListener(this);
        rootLayout.findViewById(R.id.download).setOnClickListener(this);
        // The price appears only when point is non-null and non-zero; dcpoint is then unboxed with
        // no null check, so it must be set for every priced item.
        if(themeItem.point != null && themeItem.point.intValue() != 0)
        {
            rootLayout.findViewById(R.id.kong).setVisibility(View.VISIBLE);
            TextView pointView = (TextView)rootLayout.findViewById(R.id.point);
            pointView.setVisibility(View.VISIBLE);
            pointView.setText(String.valueOf(themeItem.point));
            if(themeItem.dcpoint.intValue() > 0)
            {
                // Discounted: strike through the original price and show the reduced one
                TextView dcPointView = (TextView)rootLayout.findViewById(R.id.dcpoint);
                // OR-ing in 0x10 adds that paint flag while keeping every flag already set on the
                // view.
                pointView.setPaintFlags(pointView.getPaintFlags() | 0x10);
                pointView.setText((new StringBuilder(" ")).append(themeItem.point).append(" ").toString());
                dcPointView.setVisibility(View.VISIBLE);
                dcPointView.setText(String.valueOf(themeItem.dcpoint));
            }
        }
        ImageView image1View = (ImageView)rootLayout.findViewById(com.telredex.app.pts.R.id.image1);
        imageLoader.loadImage(image1View, themeItem.image1Url);
        ImageView image2View = (ImageView)rootLayout.findViewById(com.telredex.app.pts.R.id.image2);
        // With no second image, image2 is removed and image1 is switched to FIT_CENTER, so the one
        // image fills the space whole.
        if(themeItem.image2Url == null || themeItem.image2Url.trim().length() == 0)
        {
            image2View.setVisibility(View.GONE);
            image1View.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        } else
        {
            imageLoader.loadImage(image2View, themeItem.image2Url);
        }
        Button preview = (Button)rootLayout.findViewById(com.telredex.app.pts.R.id.preview);
        String word = preview.getText().toString();
        android.text.SpannableString sp = new android.text.SpannableString(word);
        // StyleSpan(1) is Typeface.BOLD and 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the whole preview
        // label, from 0 to its length, is drawn bold.
        sp.setSpan(new StyleSpan(1), 0, word.length(), 33);
        preview.setText(sp);
        preview.setOnClickListener(this);
        // The order good, cool, fresh, thanks, fan must match the switch in showLikeBadges, which
        // places badge i over likeViews.get(i).
        likeViews.add(rootLayout.findViewById(R.id.good));
        likeViews.add(rootLayout.findViewById(R.id.cool));
        likeViews.add(rootLayout.findViewById(R.id.fresh));
        likeViews.add(rootLayout.findViewById(R.id.thanks));
        likeViews.add(rootLayout.findViewById(R.id.fan));
        for(Iterator iterator = likeViews.iterator(); iterator.hasNext();)
            ((View)iterator.next()).setOnClickListener(this);

        if(drawPackageTag)
            loadPackageInfo();
        showLikeBadges();
        infoTab.performClick();
    }

    /**
     * Does nothing unless intExtra1 is set and non-zero. A free item (point 0) shows the tag at
     * once with isFirstTheme false; a priced one sends a "pack" request with req=item_detail_info
     * and id=intExtra1, and ThemeDetailHandler handles the reply.
     */
    private void loadPackageInfo()
    {
        if(!(themeItem.intExtra1 == null) && themeItem.intExtra1.intValue() != 0)
        {
            if(themeItem.point.intValue() == 0)
            {
                showPackageTag(false);
            } else
            {
                Request request = new Request("pack");
                request.params.put("req", (new StringBuilder("item_detail_info")).toString());
                // The id goes out as text, so intExtra1 = 37 sends "37".
                request.params.put("id", (new StringBuilder()).append(themeItem.intExtra1).toString());
                Request.request(getActivity(), request, 0, new ThemeDetailHandler(this));
            }
        }
    }

    /**
     * bringToFront runs in both branches, so the tag always stays above its siblings in the root
     * FrameLayout.
     */
    private void showVipTag(boolean enable)
    {
        ImageView vipTag = (ImageView)rootLayout.findViewById(R.id.vip_tag);
        if(enable)
        {
            vipTag.setVisibility(View.VISIBLE);
            vipTag.setImageResource(R.drawable.vip_coupon);
        } else
        {
            vipTag.setVisibility(View.GONE);
        }
        vipTag.bringToFront();
    }

    /**
     * Static forwarder that takes the fragment explicitly and calls its showPackageTag with the
     * same flag.
     */
    static void access$1700(CommonThemesDetailFragment commonthemesdetailfragment, boolean flag)
    {
        commonthemesdetailfragment.showPackageTag(flag);
    }

    /**
     * Chooses the tag image on two axes: isFirstTheme picks pack01 over pack02, and the default
     * locale picks the Korean, Japanese or English variant. Locale.equals compares language and
     * country, so a plain "ko" locale without country KR falls back to English.
     */
    void showPackageTag(boolean isFirstTheme)
    {
        if(themeItem.intExtra1 == null || themeItem.intExtra1.intValue() == 0)
            return;
        Locale locale = Locale.getDefault();
        int imageRes = R.drawable.tag_pack02_eng;
        if(isFirstTheme)
        {
            imageRes = R.drawable.tag_pack01_eng;
            if(locale.equals(Locale.KOREA))
                imageRes = R.drawable.tag_pack01;
            else
            if(locale.equals(Locale.JAPAN))
                imageRes = R.drawable.tag_pack01_jap;
        } else
        if(locale.equals(Locale.KOREA))
            imageRes = R.drawable.tag_pack02;
        else
        if(locale.equals(Locale.JAPAN))
            imageRes = R.drawable.tag_pack02_jap;
        ImageView packageTag = (ImageView)rootLayout.findViewById(R.id.package_tag);
        packageTag.setVisibility(View.VISIBLE);
        packageTag.bringToFront();
        packageTag.setImageDrawable(ButtonStyles.createTintedDrawable(getResources().getDrawable(imageRes)));
        Uri uri = Uri.parse((new StringBuilder("pts://package?themeId=")).append(themeItem.intExtra1).toString());
        packageTag.setOnClickListener(new OpenUriClickListener(this, uri));
        // The arguments are pixel offsets from the final position (fromX -25, toX 0, fromY -100,
        // toY 0), so the tag slides in from up and to the left over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(-25F, 0.0F, -100F, 0.0F);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(300L);
        packageTag.startAnimation(animation);
    }

    /**
     * Adds one count badge per like button to rootLayout and records it in badgeViews in the same
     * order. Each badge is tagged with its like type, for example "cool". Positions come from the
     * buttons' current layout: before they are measured, their location and height read as 0.
     */
    private void showLikeBadges()
    {
        Activity activity = getActivity();
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int marginLeft = (int)(25F * metrics.density);
        int marginBottom = -(int)(16F * metrics.density);
        // The switch cases 0 to 4 assume likeViews already holds five views in setupInfoView's
        // order; that list is filled just before this method is called.
        for(int index = 0; index < 5; index++)
        {
            TextView badge = (TextView)LayoutInflater.from(activity).inflate(R.layout.count_badge, null);
            Integer count = null;
            switch(index)
            {
            case 0:
                badge.setTag("good");
                count = likeIt.good;
                break;

            case 1:
                badge.setTag("cool");
                count = likeIt.cool;
                break;

            case 2:
                badge.setTag("fresh");
                count = likeIt.fresh;
                break;

            case 3:
                badge.setTag("thanks");
                count = likeIt.thanks;
                break;

            case 4:
                badge.setTag("fan");
                count = likeIt.fan;
                break;
            }
            // A null or zero count hides the badge, but it is still added, so badgeViews keeps the
            // same index order as likeViews.
            if(count == null || count.intValue() == 0)
                badge.setVisibility(View.GONE);
            else
                badge.setText(String.valueOf(count));
            // Place the badge above the matching like button
            int position[] = new int[2];
            ((View)likeViews.get(index)).getLocationOnScreen(position);
            // Gravity 80 is Gravity.BOTTOM. With density 2.0 and a button at screen x 100 that is
            // 80 px tall, the badge is 70×50 px, with leftMargin 100+50=150 and bottomMargin
            // 80−32=48.
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams((int)(35F * metrics.density), (int)(25F * metrics.density), 80);
            params.leftMargin = position[0] + marginLeft;
            params.bottomMargin = ((View)likeViews.get(index)).getHeight() + marginBottom;
            badgeViews.add(badge);
            rootLayout.addView(badge, params);
            badge.bringToFront();
        }

    }

    /**
     * Tab ids go to onTabSelected, the five like ids to likeItem, and preview and download are
     * handled inline; any other id is ignored.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch(id)
        {
        default:
            break;
        case R.id.info:
        case R.id.recommend:
        case R.id.manual:
            onTabSelected(v);
            break;
        case R.id.preview:
            // Preview opens themeItem.whence as a link; without one, a short toast says the theme
            // cannot be previewed.
            if(themeItem.whence != null)
                MarketLauncher.openLink(getActivity(), themeItem.whence);
            else
                Toast.makeText(getActivity(), R.string.not_support_preview_theme, android.widget.Toast.LENGTH_SHORT).show();
            break;
        case R.id.good:
        case R.id.cool:
        case R.id.fresh:
        case R.id.thanks:
        case R.id.fan:
            likeItem(id);
            break;
        case R.id.download: 
            // The download is logged before any check, so refused attempts are counted too. The
            // coupon test reads themeItem.serverType, not this.serverType; a coupon item asks
            // through showCouponNotice instead of downloading at once.
            logDownload(serverType);
            if(themeItem.serverType.equals("coupon_theme"))
                showCouponNotice();
            else
                download();
            break;
        }
    }

    /**
     * synchronized together with the liked flag allows one like per fragment instance; liked is
     * only ever set to true, so every later tap just shows the toast.
     */
    private synchronized void likeItem(int id)
    {
        if(liked)
        {
            Toast.makeText(getActivity(), R.string.already_clicked_like_it, Toast.LENGTH_SHORT).show();
            return;
        }
        liked = true;
        // The like type is the entry name after the last "/" of the id's resource name; for
        // example "pkg:id/cool" gives "cool", which is handed to LikeUpdateRunnable on a new
        // thread.
        String resourceName = getResources().getResourceName(id);
        String likeType = resourceName.substring(resourceName.lastIndexOf("/") + 1, resourceName.length());
        (new Thread(new LikeUpdateRunnable(this, likeType))).start();
    }

    /**
     * Runs DownloadCompleteTask with a single null argument; the task is given this fragment.
     */
    final void refreshLikeCounts()
    {
        (new DownloadCompleteTask(this)).execute(new Void[] {
            null
        });
    }

    /**
     * After the gate, a free item outside VIP service time takes one of three paths: a VIP-only
     * theme shows an error, a used-up popup quota downloads at once, and otherwise the ad list is
     * requested and VipAdHandler decides. A priced item, or any item during VIP time, downloads
     * directly.
     */
    final void download()
    {
        if(canDownload())
        {
            VipHelper vipHelper = new VipHelper();
            vipHelper.setOnPopupClickListener(new VipPopupListener(this));
            if(!VipHelper.isVipServiceTime(getActivity()) && themeItem.point.intValue() == 0)
            {
                if(themeItem.vipTheme.booleanValue())
                    VipHelper.showDownloadErrorDialog(getActivity());
                else
                if(VipHelper.isVipPopupCountOver(getActivity()))
                    startDownload();
                else
                    VipHelper.requestAdList(getActivity(), 0, new VipAdHandler(this, vipHelper));
            } else
            {
                startDownload();
            }
        }
    }

    private boolean canDownload()
    {
        // && short-circuits, so the conflict check, and its uninstall prompt, runs only after the
        // required-app check passes; at most one dialog is shown per attempt.
        return checkLauncherInstalled() && checkPackageConflict();
    }

    /**
     * A server type with no entry in launcherPackages passes. Otherwise the first listed package
     * that is missing shows a prompt and returns false; golocker uses checkGoLockerApps instead.
     */
    private boolean checkLauncherInstalled()
    {
        String requirePackages[] = (String[])launcherPackages.get(serverType);
        if(requirePackages != null)
        {
            if(!isGoLocker())
            {
                String packages[] = requirePackages;
                int count = packages.length;
                for(int index = 0; index < count; index++)
                {
                    String packageName = packages[index];
                    if(!isAppInstalled(packageName))
                    {
                        showRequiredAppPrompt(null, packageName);
                        return false;
                    }
                }

            } else
            if(!checkGoLockerApps())
                return false;
            // An extra required app comes from the item: stringExtra2 is its display name and
            // stringExtra3 its package. The check applies only when both are set, the package is
            // not blank and it is missing.
            if(!(themeItem.stringExtra2 == null) && !(themeItem.stringExtra3 == null) && themeItem.stringExtra3.trim().length() != 0 && !isAppInstalled(themeItem.stringExtra3))
            {
                showRequiredAppPrompt(themeItem.stringExtra2, themeItem.stringExtra3);
                return false;
            }
        }
        return true;
    }

    /**
     * Mirrors checkLauncherInstalled for sharePackages: the first listed package that IS installed
     * brings up the uninstall prompt and returns false, and a type with no entry passes.
     */
    private boolean checkPackageConflict()
    {
        String conflictPackages[] = (String[])sharePackages.get(serverType);
        if(conflictPackages != null)
        {
            if(!isGoLocker())
            {
                String packages[] = conflictPackages;
                int count = packages.length;
                for(int index = 0; index < count; index++)
                {
                    String packageName = packages[index];
                    if(isAppInstalled(packageName))
                    {
                        showUninstallPrompt(packageName);
                        return false;
                    }
                }

            } else
            if(!checkGoLockerApps())
                return false;
        }
        return true;
    }

    private boolean isGoLocker()
    {
        return "golocker".equals(serverType);
    }

    // intExtra1 == 1: the locker app must not be installed; otherwise it is required
    private boolean checkGoLockerApps()
    {
        // Passes at once when the type is not golocker or when intExtra1 is null; otherwise the
        // golocker entry of launcherPackages is checked in one direction or the other.
        if("golocker".equals(serverType) && !(themeItem.intExtra1 == null))
        {
            String appPackages[] = (String[])launcherPackages.get(serverType);
            if(themeItem.intExtra1.intValue() == 1)
            {
                String packages[] = appPackages;
                int count = packages.length;
                for(int index = 0; index < count; index++)
                {
                    String packageName = packages[index];
                    if(isAppInstalled(packageName))
                    {
                        showUninstallPrompt(packageName);
                        return false;
                    }
                }

            } else
            {
                String packages[] = appPackages;
                int count = packages.length;
                for(int index = 0; index < count; index++)
                {
                    String packageName = packages[index];
                    if(!isAppInstalled(packageName))
                    {
                        showRequiredAppPrompt(null, packageName);
                        return false;
                    }
                }

            }
        }
        return true;
    }

    /**
     * The first matching case wins: (1) a blank file name with a web link opens the link and
     * reports a web download; (2) a file name plus a web link lets the user choose; (3) a priced
     * item runs the paid flow; (4) otherwise the target folder and handler come from serverType. A
     * whitespace-only stringExtra1 counts as no link.
     */
    public void startDownload()
    {
        if((themeItem.fileName == null || themeItem.fileName.trim().length() == 0) && themeItem.stringExtra1 != null && themeItem.stringExtra1.trim().length() != 0)
        {
            Toast.makeText(getActivity(), R.string.can_download_at_web, android.widget.Toast.LENGTH_SHORT).show();
            MarketLauncher.openLink(getActivity(), themeItem.stringExtra1);
            com.telredex.app.pts.media.ThemeDownloader.notifyWebDownload(getActivity(), themeItem);
        } else
        if(themeItem.fileName != null && themeItem.stringExtra1 != null && themeItem.stringExtra1.trim().length() != 0)
            showDownloadPathDialog();
        else
        if(themeItem.point.intValue() != 0)
            downloadApkWithProgress();
        else
        if("iconpack".equals(serverType))
            com.telredex.app.pts.media.ThemeDownloader.download(getActivity(), serverType, themeItem, (new StringBuilder("data/")).append(getActivity().getPackageName()).append("/iconpacks").toString(), false, iconStyleHandler);
        else
        if("pts_iconstyle".equals(serverType))
            com.telredex.app.pts.media.ThemeDownloader.download(getActivity(), serverType, themeItem, "iconnect/iconstyle/icon", false, iconStyleHandler);
        else
        if("pts_framestyle".equals(serverType))
            com.telredex.app.pts.media.ThemeDownloader.download(getActivity(), serverType, themeItem, "iconnect/iconstyle/frame", false, frameStyleHandler);
        else
            com.telredex.app.pts.media.ThemeDownloader.download(getActivity(), serverType, themeItem, (new StringBuilder("data/")).append(getActivity().getPackageName()).append("/apk_download").toString(), false, apkDownloadHandler);
    }

    /**
     * One listener instance serves both the lhs and rhs options and is given the dialog, so it can
     * tell the two choices apart and act on that dialog.
     */
    public void showDownloadPathDialog()
    {
        Dialog dialog = new Dialog(getActivity());
        dialog.setTitle(R.string.download_type_sel);
        dialog.setContentView(R.layout.download_path_select);
        PurchaseOptionClickListener listener = new PurchaseOptionClickListener(this, dialog);
        dialog.findViewById(R.id.lhs).setOnClickListener(listener);
        dialog.findViewById(R.id.rhs).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * The progress dialog cannot be closed by an outside touch; AdCheckRunnable runs on a new
     * thread and receives the activity and the dialog.
     */
    public void downloadApkWithProgress()
    {
        FragmentActivity activity = getActivity();
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        (new Thread(new AdCheckRunnable(this, activity, progressDialog))).start();
    }

    /**
     * Scans every installed application for an exact package-name match, with flag 128
     * (GET_META_DATA); a null name returns false. Each call walks the whole list, so each package
     * checked costs one full scan.
     */
    public boolean isAppInstalled(String packageName)
    {
        if(packageName == null)
            return false;
        PackageManager packageManager = getActivity().getPackageManager();
        List packageInfoList = packageManager.getInstalledApplications(128);
        for(Iterator iterator = packageInfoList.iterator(); iterator.hasNext();)
            if(((ApplicationInfo)iterator.next()).packageName.equals(packageName))
                return true;
        return false;
    }

    public void showUninstallPrompt(String packageName)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.ask_uninstall_prev_app);
        // Uninstall goes through StringActionListener with the package; refusing goes to
        // FragmentActionListener.
        builder.setPositiveButton(R.string.uninstall_before_proc, new StringActionListener(this, packageName));
        builder.setNegativeButton(R.string.dont_uninstall_before_proc, new FragmentActionListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showRequiredAppPrompt(String appName, String packageName)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.warning);
        // With an app name, the message format takes the same name twice; without one, a generic
        // message is shown. Yes passes the package to MarketLinkListener.
        if(appName != null)
            builder.setMessage(getResources().getString(R.string.ask_check_required_app, new Object[] {
                appName, appName
            }));
        else
            builder.setMessage(R.string.ask_check_need_app);
        builder.setPositiveButton(android.R.string.yes, new MarketLinkListener(this, packageName));
        builder.setNegativeButton(android.R.string.no, new CancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Starts the system uninstall screen for "package:<name>" under request code 402;
     * onActivityResult retries the download when that screen returns.
     */
    public void uninstallApp(String packageName)
    {
        Uri packageURI = Uri.parse((new StringBuilder("package:")).append(packageName).toString());
        Intent uninstallIntent = new Intent("android.intent.action.DELETE", packageURI);
        startActivityForResult(uninstallIntent, 402);
    }

    /**
     * After a download, offers to open the companion app that matches serverType, naming its
     * package and activity. Two types open the same app: the chat-app type and "coupon_theme".
     */
    final void runRelatedApp()
    {
        if("kt30".equals(serverType) || "coupon_theme".equals(serverType))
            showLaunchPrompt(R.string.ask_run_katalk_after_install30, "com.kakao.talk", "com.kakao.talk.activity.SplashActivity", null);
        else
        if("ptskeyboard".equals(serverType))
            showLaunchPrompt(R.string.ask_run_pts_keyboard, "com.telredex.app.keyboard", "com.telredex.app.keyboard.ThemeInventoryActivity", null);
        else
        if("ptsmirror".equals(serverType))
            showLaunchPrompt(R.string.ask_run_pts_mirror, "com.telredex.app.mirror", "com.telredex.app.mirror.UtilActivity", null);
        else
        if("ptsdday".equals(serverType))
            showLaunchPrompt(R.string.ask_run_pts_dday, "com.telredex.app.themedday", "com.telredex.app.themedday.MainActivity", null);
        else
        if("band".equals(serverType))
            showLaunchPrompt(R.string.ask_run_band, "com.nhn.android.band", "com.nhn.android.band.SplashActivity", null);
        else
        if("ptsdirectcontact".equals(serverType))
            showLaunchPrompt(R.string.ask_run_pts_direct_contact, "com.telredex.app.icontact", "com.telredex.app.icontact.menu.IContactThemeInventoryActivity", null);
        else
        if("ptsflash".equals(serverType))
            showLaunchPrompt(R.string.ask_run_pts_flash, "com.telredex.app.flashlight", "com.telredex.app.flashlight.ThemeStore", null);
        else
        if("ptsbattery".equals(serverType))
            showLaunchPrompt(R.string.ask_run_pts_battery, "com.telredex.app.battery", "com.telredex.app.battery.ThemeStore", null);
        else
        if("ptsrealtimesearch".equals(serverType))
            showLaunchPrompt(R.string.ask_run_pts_rts, "com.telredex.app.realtimesearch", "com.telredex.app.realtimesearch.ThemeInventoryActivity", null);
        else
        if("ptslocker".equals(serverType))
            showLaunchPrompt(R.string.ask_run_pts_locker, "com.telredex.app.lockscreen", "com.telredex.app.lockscreen.MainActivity", null);
        else
        if("pts_iconstyle".equals(serverType) || "pts_framestyle".equals(serverType))
        {
            // The extra carries "kind" = "icon" for pts_iconstyle and "frame" for pts_framestyle,
            // matching the folders startDownload uses for those types.
            Intent extra = new Intent();
            extra.putExtra("kind", "pts_iconstyle".equals(serverType) ? "icon" : "frame");
            showLaunchPrompt(R.string.ask_run_pts_iconstyle, "com.telredex.app.iconstyle", "com.telredex.app.iconstyle.IconMainActivity", extra);
        } else
        if("dodol_calendar".equals(serverType))
            showMoveAppPrompt(R.string.ask_run_dodol_calendar);
        else
        if(!"dodol_locker".equals(serverType) && !"plus_home".equals(serverType))
        {
            if("som_note".equals(serverType))
            {
                showRunPrompt(R.string.ask_run_somnote, "somnote://themelist");
                return;
            }
            if("golauncher".equals(serverType))
            {
                checkTask = new FetchPathTask(this);
                checkTask.execute(new String[] {
                    "check"
                });
            }
        }
    }

    /**
     * A missing target activity is caught and turned into a toast, so a bad intent does not end
     * the app.
     */
    void launchIntent(Intent intent)
    {
        try
        {
            startActivity(intent);
        }
        catch(android.content.ActivityNotFoundException e)
        {
            Toast.makeText(getActivity(), R.string.not_found_processable_activity, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses a banner view as the dialog content; its cancel and exit buttons share one listener
     * that is given the dialog.
     */
    final void showRecommendedLaunchers(String name)
    {
        Dialog dialog = new Dialog(getActivity());
        ExitDialogClickListener listener = new ExitDialogClickListener(this, dialog);
        dialog.setTitle(R.string.recommand_launcher_apps);
        dialog.setContentView(new DodolBannerView(getActivity(), name));
        dialog.findViewById(R.id.cancel).setOnClickListener(listener);
        dialog.findViewById(com.telredex.app.pts.R.id.exit).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Code 402 comes back from uninstallApp: only RESULT_OK (-1) with a passing gate restarts the
     * download. Code 102 runs runRelatedApp only when selectedPackageInfo is set and that package
     * is now installed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 402)
        {
            if(resultCode == -1 && canDownload())
                startDownload();
        } else
        if(requestCode == 102 && selectedPackageInfo != null && isAppInstalled(selectedPackageInfo.packageName))
            runRelatedApp();
    }

    /**
     * A message and a single yes button, which goes to OpenMarketClickListener; there is no no
     * button.
     */
    private void showMoveAppPrompt(int message)
    {
        FragmentActivity context = getActivity();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.move_specified_app, null);
        TextView messageView = (TextView)dialogView.findViewById(R.id.message);
        messageView.setText(message);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(R.string.notice2).setView(dialogView).setPositiveButton(android.R.string.yes, new OpenMarketClickListener(this)).create().show();
    }

    /**
     * Yes opens the given scheme through OpenSchemeClickListener with the context; no goes to
     * DismissDialogListener.
     */
    private void showRunPrompt(int messageId, String scheme)
    {
        FragmentActivity context = getActivity();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.move_specified_app, null);
        TextView messageView = (TextView)dialogView.findViewById(R.id.message);
        messageView.setText(messageId);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(R.string.notice2).setView(dialogView).setPositiveButton(android.R.string.yes, new OpenSchemeClickListener(this, scheme, context)).setNegativeButton(android.R.string.no, new DismissDialogListener(this)).create().show();
    }

    /**
     * Yes passes the optional extras intent, package, class name and context to
     * LaunchActivityListener; a null param means there are no extras.
     */
    private void showLaunchPrompt(int messageId, String pkg, String clsname, Intent param)
    {
        FragmentActivity context = getActivity();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.move_specified_app, null);
        TextView messageView = (TextView)dialogView.findViewById(R.id.message);
        messageView.setText(messageId);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(R.string.notice2).setView(dialogView).setPositiveButton(android.R.string.yes, new LaunchActivityListener(this, param, pkg, clsname, context)).setNegativeButton(android.R.string.no, new DismissPopupListener(this)).create().show();
    }

    /**
     * Returns "unknown" if this app's package lookup fails; a null versionName would be returned
     * as is.
     */
    private String getAppVersion()
    {
        String versionName = "unknown";
        try
        {
            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
        }
        catch(PackageManager.NameNotFoundException e)
        {
        }
        return versionName;
    }

    // Asks for a rating at random, about once in fifteen calls, until answered for this version
    final void showRatePrompt()
    {
        // The key is tied to the app version, so a new version asks again; version "2.1" gives
        // "KEY_RATED_AT_VERSION_2.1". A null version name appends as "null".
        SharedPreferences preferences = getActivity().getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String key = (new StringBuilder("KEY_RATED_AT_VERSION_")).append(getAppVersion()).toString();
        if(!preferences.getBoolean(key, false))
        {
            Random random = new Random(SystemClock.uptimeMillis());
            // nextInt(15) returns 0 to 14, so 1 + it ranges over 1 to 15, and only 4 shows the
            // prompt; the seed is the uptime at the moment of the call.
            boolean isShowPopup = 1 + random.nextInt(15) == 4;
            // Rate and "don't show until next version" both get the editor and key; "next time"
            // writes nothing, so the random check runs again on a later call.
            if(isShowPopup)
                (new android.app.AlertDialog.Builder(getActivity())).setTitle(R.string.rate_app).setMessage(R.string.rate_app_summary).setPositiveButton(R.string.go_for_rate, new RateAppListener(this, editor, key)).setNegativeButton(R.string.next_time, new DismissDetailDialogListener(this)).setNeutralButton(R.string.dont_show_until_next_version, new SaveDontAskAgainListener(this, editor, key)).create().show();
        }
    }

    /**
     * Confirm step for coupon items: the negative button, labelled OK, goes to
     * CouponDownloadListener, and the positive button, labelled cancel, only goes to
     * DismissNoticeListener.
     */
    private void showCouponNotice()
    {
        (new android.app.AlertDialog.Builder(getActivity())).setTitle(R.string.notice2).setMessage(R.string.download_coupon_notice).setPositiveButton(R.string.delete_cancel_button, new DismissNoticeListener(this)).setNegativeButton(R.string.alert_ok_button, new CouponDownloadListener(this)).create().show();
    }

    /**
     * The negative button, labelled OK, goes to VipZoneRedirectListener; the cancel-labelled
     * positive button goes to DismissConfirmListener.
     */
    final void showNotEnoughCoupon()
    {
        (new android.app.AlertDialog.Builder(getActivity())).setTitle(R.string.notice2).setMessage(R.string.not_enough_coupon).setPositiveButton(R.string.delete_cancel_button, new DismissConfirmListener(this)).setNegativeButton(R.string.alert_ok_button, new VipZoneRedirectListener(this)).create().show();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Each log method sends one stats event whose id names the action, with serverType as its
     * value.
     */
    public void logDownload(String serverType)
    {
        StatsReporter.sendServerEvent("id_download", serverType);
    }

    public void logUseExplain(String serverType)
    {
        StatsReporter.sendServerEvent("id_use_explain", serverType);
    }

    public void logShare(String serverType)
    {
        StatsReporter.sendServerEvent("id_share", serverType);
    }

    /**
     * Host for the current tab's page; every tab switch clears it before adding a new page.
     */
    private FrameLayout contentContainer;
    private FrameLayout rootLayout;
    /**
     * Cached manual page; null until the manual tab is first opened.
     */
    private ViewGroup manualView;
    private View infoView;
    LikeIt likeIt;
    MakerProfile makerProfile;
    ThemeItem themeItem;
    private ImageLoader imageLoader;
    /**
     * The five like buttons in fixed order; an index here matches the switch in showLikeBadges and
     * the entry in badgeViews.
     */
    private ArrayList likeViews;
    ArrayList badgeViews;
    private Boolean hideDownload;
    private AsyncTask checkTask;
    /**
     * Read by onActivityResult for request code 102; it must be set before that result arrives for
     * runRelatedApp to run.
     */
    PackageInfo selectedPackageInfo;
    private TextView infoTab;
    private TextView manualTab;
    private TextView recommendTab;
    private boolean drawPackageTag;
    // Apps that must be installed for a theme of the given server type
    public static HashMap launcherPackages = new HashMap();
    // Apps that must be removed before a theme of the given server type is downloaded
    public static HashMap sharePackages = new HashMap();

    VipPacket.AD_LIST vipAdList;
    /**
     * Read from the "vipmode" argument; defaults to false.
     */
    boolean vipMode;
    boolean liked;

    /**
     * Key into both package maps and the switch value for download folders, handlers and
     * related-app prompts.
     */
    String serverType;
    String themeKey;

    /**
     * Handlers passed to ThemeDownloader.download: frameStyleHandler for frame styles,
     * iconStyleHandler for icon packs and icon styles, and apkDownloadHandler for every other free
     * download.
     */
    Handler apkDownloadHandler;
    Handler frameStyleHandler;
    Handler iconStyleHandler;

    /**
     * Fills both maps once per class load with one package per server type; pts_iconstyle and
     * pts_framestyle share one package, and so do kt30 and coupon_theme.
     */
    static 
    {
        launcherPackages.put("ptskeyboard", new String[] {
            "com.telredex.app.keyboard"
        });
        launcherPackages.put("ptsmirror", new String[] {
            "com.telredex.app.mirror"
        });
        launcherPackages.put("ptsdday", new String[] {
            "com.telredex.app.themedday"
        });
        launcherPackages.put("gosms", new String[] {
            "com.jb.gosms"
        });
        launcherPackages.put("gocontact", new String[] {
            "com.jbapps.contactpro"
        });
        launcherPackages.put("golocker", new String[] {
            "com.jiubang.goscreenlock"
        });
        launcherPackages.put("kt30", new String[] {
            "com.kakao.talk"
        });
        launcherPackages.put("coupon_theme", new String[] {
            "com.kakao.talk"
        });
        launcherPackages.put("band", new String[] {
            "com.nhn.android.band"
        });
        launcherPackages.put("ptsdirectcontact", new String[] {
            "com.telredex.app.icontact"
        });
        launcherPackages.put("ptsflash", new String[] {
            "com.telredex.app.flashlight"
        });
        launcherPackages.put("ptsbattery", new String[] {
            "com.telredex.app.battery"
        });
        launcherPackages.put("ptsrealtimesearch", new String[] {
            "com.telredex.app.realtimesearch"
        });
        launcherPackages.put("dodol_launcher", new String[] {
            "com.campmobile.launcher"
        });
        launcherPackages.put("ptslocker", new String[] {
            "com.telredex.app.lockscreen"
        });
        launcherPackages.put("pts_iconstyle", new String[] {
            "com.telredex.app.iconstyle"
        });
        launcherPackages.put("pts_framestyle", new String[] {
            "com.telredex.app.iconstyle"
        });
        launcherPackages.put("dodol_calendar", new String[] {
            "com.campmobile.android.dodolcalendar"
        });
        launcherPackages.put("dodol_locker", new String[] {
            "com.campmobile.locker"
        });
        launcherPackages.put("plus_home", new String[] {
            "jp.co.a_tm.android.launcher"
        });
        launcherPackages.put("som_note", new String[] {
            "com.somcloud.somnote"
        });
        // Conflict entries are separate from the required entries above; no server type here also
        // appears in launcherPackages, so at most one of the two checks applies to any type.
        sharePackages.put("wizmemo", new String[] {
            "net.wzdworks.android.wzdmemo"
        });
        sharePackages.put("ks", new String[] {
            "com.kakao.story"
        });
        sharePackages.put("mapl", new String[] {
            "net.daum.android.air"
        });
        sharePackages.put("facebook", new String[] {
            "com.facebook.katana"
        });
        sharePackages.put("twitter", new String[] {
            "com.twitter.android"
        });
        sharePackages.put("me2day", new String[] {
            "com.nhn.android.me2day"
        });
        sharePackages.put("tt", new String[] {
            "kr.co.tictocplus"
        });
        sharePackages.put("dodol", new String[] {
            "demo.galmoori.datausage"
        });
        sharePackages.put("alsong", new String[] {
            "com.estsoft.alsong"
        });
    }
}
