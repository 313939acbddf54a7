/*
 * Shows either the details of a video course or the description of an activity, chosen by the
 * isActive flag that the factory method sets. Course mode fetches details from VideoManager and,
 * on success, adds one label row per course entry and then one panel with HTML content and images
 * to the container; activity mode builds a single panel from the passed description. Panels render
 * HTML in a WebView whose two clients hide a loading layer when the page finishes, fails or
 * reaches half progress. Host scroll requests go to the NestedScrollView.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.drasato.recite.R;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.VideoCourseDetailsInfo;
import com.drasato.recite.manager.VideoManager;
import com.drasato.recite.dbsync.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.util.Logger;

/** 课程详情 & 活动详情   */
@NBSInstrumented
public class VideoDetailsFragment extends VideoBaseFragment {

  private LinearLayout container;
  private NestedScrollView scrollView;
  /**
   * Holds a course id or, in activity mode, the activity id, both stored under the same argument
   * key.
   */
  private int videoCourseId;
  private boolean isActive;
  private String detailType; // 活动类型
  private String activityDescribe; // 活动描述
  private ArrayList<String> imgs; // 活动图片urls
  private ImageLoader imageLoader;

  /**
   * Course mode: isActive is never put in the bundle, so getBoolean returns false.
   */
  public static VideoDetailsFragment newInstance(int videoCourseId) {
    Bundle args = new Bundle();
    args.putInt("videoCourseId", videoCourseId);
    VideoDetailsFragment fragment = new VideoDetailsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Activity mode: the id reuses the videoCourseId key and isActive is set to true.
   */
  public static VideoDetailsFragment newInstance(int activityId, String detailType, String activityDescribe, ArrayList<String> imgs) {
    Bundle args = new Bundle();
    args.putInt("videoCourseId", activityId);
    args.putBoolean("isActive", true);
    args.putString("detailType", detailType);
    args.putString("activityDescribe", activityDescribe);
    args.putStringArrayList("imgs", imgs);
    VideoDetailsFragment fragment = new VideoDetailsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The image loader is created in onCreate, before any panel is built, because addDetailPanel
    // uses it for each image.
    initClient();
  }

  private void initClient() {
    imageLoader = new ImageLoader(getContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_video_course_details, container, false);
    // Arguments are read here, so loadData must run after onCreateView; a missing id reads as 0.
    videoCourseId = getArguments().getInt("videoCourseId", 0);
    isActive = getArguments().getBoolean("isActive");

    if (isActive) {
      detailType = getArguments().getString("detailType");
      activityDescribe = getArguments().getString("activityDescribe");
      imgs = getArguments().getStringArrayList("imgs");
    }

    bindViews(rootView);
    return rootView;
  }

  private void bindViews(View rootView) {
    scrollView = (NestedScrollView) findView(rootView, R.id.scroll_view);
    container = (LinearLayout) findView(rootView, R.id.container);
  }

  @Override
  public void initViews(View rootView) {

  }

  /**
   * Inflates one label/content row and appends it to the container; type 1 enlarges the content
   * text to text_size_25 and colours it btn_purple_, while any other type keeps the layout's
   * style. Does nothing once the fragment has no context.
   */
  private void addInfoRow(int type, String label, String content) {

    if (getContext() == null) {
      return;
    }

    // Inflated without a parent, so the root layout params in the XML are not applied and addView
    // falls back to default params.
    View detailPanel = LayoutInflater.from(getContext()).inflate(R.layout.item_info_row_view, null);
    TextView txtviewLable = (TextView) detailPanel.findViewById(R.id.textview_label);
    TextView txtviewContent = (TextView) detailPanel.findViewById(R.id.textview_content);
    if (type == 1) {
      txtviewContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_25));
      txtviewContent.setTextColor(getResources().getColor(R.color.btn_purple_));
    }

    txtviewLable.setText(label);
    txtviewContent.setText(content);
    container.addView(detailPanel);
  }

  /**
   * Builds a panel with an optional title, an HTML WebView when content is non-empty, and one
   * image view per URL, then adds it to the container. An empty title hides the label; null imgs
   * means no images.
   */
  private void addDetailPanel(String title, String content, List<String> imgs) {

    if (getContext() == null) {
      return;
    }

    View detailPanel = LayoutInflater.from(getContext()).inflate(R.layout.item_info_panel_view2, null);
    LinearLayout imgContainer = (LinearLayout) detailPanel.findViewById(R.id.container);
    TextView txtviewLable = (TextView) detailPanel.findViewById(R.id.textview_label);
    if (StringUtils.isEmpty(title)) {
      txtviewLable.setVisibility(View.GONE);
    } else {
      txtviewLable.setVisibility(View.VISIBLE);
      txtviewLable.setText(title);
    }

    if (!StringUtils.isEmpty(content)) {

      View loadingView = detailPanel.findViewById(R.id.layout_loading_layer);
      WebView webView = (WebView) detailPanel.findViewById(R.id.webview);
      // The web view client and the chrome client share the same loading layer, and either one can
      // hide it.
      DetailWebViewClient detailWebViewClient = new DetailWebViewClient(loadingView);
      if (webView instanceof WebView) {
        NBSWebLoadInstrument.setWebViewClient(webView, detailWebViewClient);
      } else {
        webView.setWebViewClient(detailWebViewClient);
      }
      DetailWebChromeClient chromeClient = new DetailWebChromeClient(loadingView);
      webView.setWebChromeClient(chromeClient);
      VdsAgent.setWebChromeClient(webView, chromeClient);

      // Loads the HTML string with UTF-8 declared in the MIME type and no separate encoding
      // argument.
      webView.loadData(content, "text/html; charset=UTF-8", null);
      VdsAgent.loadData(webView, content, "text/html; charset=UTF-8", null);
    }

    container.addView(detailPanel);

    // Each image is laid out at full screen width with wrap_content height, scaled FIT_XY, and
    // capped at five screen heights; on a 1080 by 1920 screen the cap is 1080 wide and 9600 tall.
    int noOfImg = imgs != null ? imgs.size() : 0;
    int screenWidth = getResources().getDisplayMetrics().widthPixels;
    int screenHeight = getResources().getDisplayMetrics().heightPixels * 5;
    for (int i = 0; i < noOfImg; i++) {
      String url = imgs.get(i);
      ImageView imageView = new ImageView(getContext());
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setAdjustViewBounds(true);
      imageView.setMaxWidth(screenWidth);
      imageView.setMaxHeight(screenHeight);
      // Images go into the panel's own container, not the fragment's container field, and each
      // load is started by the shared imageLoader.
      imgContainer.addView(imageView, new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
      imageLoader.displayImage(url, imageView);
    }

  }

  @Override
  public void loadData() {

    // Activity mode builds its panel locally with no title; course mode waits for the network
    // callback.
    if (isActive) {
      addDetailPanel("", activityDescribe, null);
    } else {
      VideoManager.getInstance().getVideoCourse(videoCourseId, new VideoDetailsCallback());
    }

  }

  @TargetApi(14)
  @Override
  public boolean canScroll(int direction) {
    // Negative direction checks upward scrolling, positive downward; false before the view exists.
    return scrollView != null && scrollView.canScrollVertically(direction);
  }

  @Override
  public void onScrollChanged(int top, long duration) {
    if (scrollView != null) {
      // Moves by the host's offset with animation, and only once the views are bound.
      scrollView.smoothScrollBy(0, top);
    }
  }

  @Override
  public CharSequence getTitle(Resources r) {
    return isActive ? r.getString(R.string.fragment_title_course_active) : r.getString(R.string.fragment_title_course);
  }

  public class VideoDetailsCallback implements RequestCallback {

    @Override
    public void onStart2() {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onSuccess(Serializable data) {
      // Ignores the reply when it is null or the activity is gone or finishing, since building
      // rows needs a context.
      if (data != null && getActivity() != null && !getActivity().isFinishing()) {
        VideoCourseDetailsInfo videoCourseDetailsInfo = (VideoCourseDetailsInfo) data;
        if (videoCourseDetailsInfo.getCode() == 0) {
          List<VideoCourseDetailsInfo.DataEntity.CourseEntity> courses = videoCourseDetailsInfo.getData().getCourse();
          if (courses != null) {
            for (VideoCourseDetailsInfo.DataEntity.CourseEntity course : courses) {
              // Rows whose title contains 课程有效期, the course validity period, get the larger purple
              // style; all others use the default.
              if (course.getTitle().contains("课程有效期")) {
                addInfoRow(1, course.getTitle(), course.getDesc());
              } else {
                addInfoRow(0, course.getTitle(), course.getDesc());
              }
            }
          }

          // The detail panel is added after all rows, so it appears below them.
          VideoCourseDetailsInfo.DataEntity.CourseDetailEntity courseDetail = videoCourseDetailsInfo.getData().getCourseDetail();
          if (courseDetail != null) {
            addDetailPanel(courseDetail.getTitle(), courseDetail.getDesc(), courseDetail.getImgs());
          }

        }
      }
    }

    @Override
    public void onListSuccess(List<Serializable> data) {

    }

    @Override
    public void onJson(String json) {

    }

    @Override
    public void onFinish() {

    }
  }

  /**
   * 跟踪页面加载状态，控制加载提示的显示
   */
  @NBSInstrumented
  public class DetailWebViewClient extends NBSWebViewClient {

    /**
     * failed latches on the first error: once set, later start and finish events leave the loading
     * layer alone.
     */
    boolean loaded = false;
    boolean failed = false;
    private View loadingView;

    public DetailWebViewClient(View loadingView) {
      this.loadingView = loadingView;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
      String error = "onReceivedSslError--" + sslError.toString();
      Logger.error(error);
      // Cancels the load on any SSL error, so the page stays unloaded and the error is only
      // logged.
      handler.cancel();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
      super.onPageStarted(webView, url, bitmap);
      Logger.debug("mylog", "======网页开始加载====onPageStarted=============");
      if (failed) {
        return;
      }
      // Each new page start shows the loading layer again unless an error has already occurred.
      loaded = false;
      if (loadingView != null) {
        loadingView.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
      if (failed) {
        return;
      }
      loaded = true;
      if (loadingView != null) {
        loadingView.setVisibility(View.GONE);
      }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
      Logger.debug("mylog", "======================网络加载失败====================");
      failed = true;
      if (loadingView != null) {
        loadingView.setVisibility(View.GONE);
      }
    }


  }

  public class DetailWebChromeClient extends WebChromeClient {

    private View loadingView;

    public DetailWebChromeClient(View loadingView) {
      this.loadingView = loadingView;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
      VdsAgent.onProgressChangedStart(view, progress);
      // Tracking hooks wrap the work: the start hook runs before the super call and the end hook
      // after it.
      NBSWebChromeClient.initJSMonitor(view, progress);
      super.onProgressChanged(view, progress);
      // From 50% progress onwards, each update hides the loading view.
      if (progress >= 50 && null != loadingView) {
        loadingView.setVisibility(View.GONE);
      }
      VdsAgent.onProgressChangedEnd(view, progress);
    }
  }


}
