/*
 * Shows game notices in a WebView inside a window that is opened with show and closed with
 * dismiss. In type 0, the default, onCreate fetches the notice list over the network, sorts it,
 * fills the left-hand list and renders the first notice's HTML; tapping a row renders that notice.
 * In type 1 the left panel is hidden and the given url is loaded instead. onCreate uses the views
 * that initView looks up, so initView must have run before it. Back and close clicks are routed
 * through the Buttons tags attached in initView.
 */
package com.renlara.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.MelteviaActivity;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.manager.Response;
import com.renlara.netOperator.Notice;
import com.renlara.netbeans.NoticeBean;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.ui.adapter.NoticeLeftAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 游戏公告的WebView页面
 */
public class MessageWebActivity extends MelteviaActivity {


    private final String CG_WEBVIEW = "cg_webview";
    private final String LAYOUT_BACK = "layout_back";
    private final String LAYOUT_CLOSE = "layout_close";
    private final String TXT_TITLE = "txt_title";
    private WebView cg_webview;
    private RelativeLayout layout_back;
    private RelativeLayout layout_close;
    private TextView txt_title,txt_title_notice;
    private ListView lv_notice_title;
    private NoticeLeftAdapter noticeLeftAdapter;

    private String url;
    private String title;
    /**
     * Selects the mode: 0 is the notice list and 1 is a single url. Any other value makes onCreate
     * and showContent do nothing, so the WebView stays blank.
     */
    private int type = 0;
    private List<NoticeBean> noticeBeanList;
    private RelativeLayout layout_left;

    /**
     * Builds the window and shows it at once, so callers get back an instance that is already
     * visible.
     */
    public static MessageWebActivity createAndShow(Context activity, String url, String title) {
        MessageWebActivity messageWebActivity = new MessageWebActivity(activity, url, title);
        messageWebActivity.show();
        return messageWebActivity;
    }

    public static MessageWebActivity createAndShow(Context activity) {
        MessageWebActivity messageWebActivity = new MessageWebActivity(activity);
        messageWebActivity.show();
        return messageWebActivity;
    }

    public static MessageWebActivity createAndShow(Context activity, String url, String title, int type) {
        MessageWebActivity messageWebActivity = new MessageWebActivity(activity, url, title, type);
        messageWebActivity.show();
        return messageWebActivity;
    }

    public MessageWebActivity(Context context) {
        super(context);
    }

    public MessageWebActivity(Context context, String url, String title) {
        this(context);
        this.url = url;
        this.title = title;
    }

    public MessageWebActivity(Context context, String url, String title, int type) {
        this(context, url, title);
        this.type = type;
    }

    @Override
    protected void onCreate(View root) {
        super.onCreate(root);
        // Without a title, the header keeps the "txt_notice" string set in initView.
        if (!TextUtils.isEmpty(title)) {
            txt_title.setText(title);
        }

        noticeBeanList = new ArrayList<NoticeBean>();
        if (noticeBeanList != null) {
            noticeLeftAdapter = new NoticeLeftAdapter(noticeBeanList,context);
            lv_notice_title.setAdapter(noticeLeftAdapter);
            lv_notice_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes noticeBeanList, the same list the fetch callback fills, so
                    // a row maps to the notice rendered for it.
                    noticeLeftAdapter.setSelect(position);
                    showContent(noticeBeanList.get(position));
                }
            });
        }

        if (type == 0) {
            getData();
        } else if (type == 1) {
            layout_left.setVisibility(View.GONE);
            // The empty NoticeBean is only a placeholder: in type 1 showContent ignores its
            // argument and loads url.
            showContent(new NoticeBean());
        }
    }

    private void getData() {
        Notice notice = new Notice(SDKFunctionHelper.getInstance().getContext());
        notice.setCallBack(new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                // A null response leaves the list empty and the window open, with nothing
                // rendered.
                if (response != null) {
                    noticeBeanList.clear();
                    noticeBeanList.addAll(response.getNoticeBeanList());
                    // The order comes from NoticeBean's own comparison, and whichever notice sorts
                    // first is shown by default.
                    Collections.sort(noticeBeanList);
                    if (noticeBeanList.size() > 0) {
                        // With exactly one notice the left list is hidden, since there is nothing
                        // to choose. With three, the list stays visible, row 0 is highlighted and
                        // its content shown; with zero, nothing changes.
                        if (noticeBeanList.size() <= 1) {
                            layout_left.setVisibility(View.GONE);
                            showContent(noticeBeanList.get(0));
                        } else {
                            showContent(noticeBeanList.get(0));
                            noticeLeftAdapter.setSelect(0);
                        }
                    }
                }
            }

            @Override
            public void fail(int code, String msg) {
                LogUtils.e("----->"+msg);
                // A failed fetch closes the window instead of leaving an empty notice screen.
                MessageWebActivity.this.dismiss();
            }
        });
        notice.netWork();
    }

    private void showContent(NoticeBean noticeBean) {
        String data;
        if (type == 0) {
            // A null notice returns before the WebView clients below are set.
            if (noticeBean == null) {
                return;
            }
            txt_title_notice.setText(noticeBean.getTitle());
            data = noticeBean.getContent();
            // The content is passed as raw HTML, not base64; with no base URL the WebView takes it
            // as is, so '%' and '#' in it are not read as URL encoding.
            cg_webview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        } else if (type ==1 ){
            data = url;
            cg_webview.loadUrl(data);
        }

        // Returning true after loading the url keeps every followed link inside this WebView. The
        // clients are created again on each showContent call.
        cg_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e(url);
                view.loadUrl(url);
                return true;
            }
        });
        cg_webview.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(context, "cg_activity_message");
    }

    @Override
    protected void click(View view) {
        // The tag set in initView selects the action; the view itself is not compared.
        Buttons click = (Buttons) view.getTag();
        switch (click) {
//            返回按钮点击事件
            case LAYOUT_BACK:
                // Back first steps through the WebView's page history and closes the window only
                // when there is no earlier page.
                if (cg_webview.canGoBack()) {
                    cg_webview.goBack();
                }else {
                    dismiss();
                }
                break;
//            关闭按钮点击事件
            case LAYOUT_CLOSE:
                dismiss();
                break;
        }
    }

    @Override
    protected void initView() {
        layout_back = (RelativeLayout) findViewById(ResourceUtil.getId(context, LAYOUT_BACK));
        layout_close = (RelativeLayout) findViewById(ResourceUtil.getId(context, LAYOUT_CLOSE));
        cg_webview = (WebView) findViewById(ResourceUtil.getId(context, CG_WEBVIEW));
        txt_title = (TextView) findViewById(ResourceUtil.getId(context, TXT_TITLE));
        // Default header text, replaced in onCreate when a non-empty title was passed.
        txt_title.setText(ResourceUtil.getString(context, "txt_notice"));
        txt_title_notice = (TextView) findViewById(ResourceUtil.getId(context, "txt_title_notice"));
        lv_notice_title = (ListView) findViewById(ResourceUtil.getId(context, "list_select_notice"));

        layout_back.setTag(Buttons.LAYOUT_BACK);
        layout_close.setTag(Buttons.LAYOUT_CLOSE);

        layout_back.setOnTouchListener(this);
        // The back control is hidden from the start, so close is the only visible way out unless
        // something shows it again.
        layout_back.setVisibility(View.GONE);
        layout_close.setOnTouchListener(this);

        layout_left = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_left"));



        // Notice HTML and type 1 pages may rely on scripts, which would not run with this off.
        cg_webview.getSettings().setJavaScriptEnabled(true); // 支持js
        // 设置此属性，可任意比例缩放。
        cg_webview.getSettings().setUseWideViewPort(true);
        cg_webview.getSettings().setLoadWithOverviewMode(true);  //自适应屏幕
        // Used for content that declares no charset, matching the UTF-8 passed for notice HTML.
        cg_webview.getSettings().setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Used as view tags so click can tell the two controls apart with a switch.
     */
    private enum Buttons {
        LAYOUT_BACK, LAYOUT_CLOSE
    }
}
