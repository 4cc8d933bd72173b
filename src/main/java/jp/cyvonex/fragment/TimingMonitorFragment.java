/*
 * Shows two web pages side by side, a track page and a timing monitor page, whose URLs come from
 * the factory arguments. onCreate stores the URLs, onViewCreated finds both WebViews, gives them
 * the same zoom, viewport and JavaScript settings, and loads the pages. onCreateAnimation slides
 * the fragment in from the right when it opens and to the left when it closes.
 */
package jp.cyvonex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import jp.cyvonex.R;
import jp.cyvonex.entity.CircuitEntity;

public class TimingMonitorFragment extends Fragment {
    private ImageView backImage;
    private ImageView nextImage;
    private String trackurl;
    private String monitorurl;
    private WebView trackWebView;
    private WebView monitorWebView;
    //サーキット情報の構造体
    CircuitEntity circuit = new CircuitEntity();

    /**
     * The argument keys "trackurl" and "monitorurl" must match the ones onCreate reads.
     */
    public static TimingMonitorFragment newInstance(String trackurl,String monitorurl) {
        TimingMonitorFragment fragment = new TimingMonitorFragment();
        Bundle args = new Bundle();
        args.putString("trackurl", trackurl);
        args.putString("monitorurl", monitorurl);
        fragment.setArguments(args);
        return fragment;
    }

    public TimingMonitorFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args=getArguments();
        trackurl =  args.getString("trackurl");
        monitorurl =  args.getString("monitorurl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_timingmonitor, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A plain WebViewClient makes links load inside this WebView rather than in an external
        // browser.
        trackWebView = (WebView) getActivity().findViewById(R.id.tm_track);
        trackWebView.setWebViewClient(new WebViewClient());
        // ズームを可能に
        trackWebView.getSettings().setBuiltInZoomControls(true);
        // wwwサイト全表示
        trackWebView.getSettings().setUseWideViewPort(true);
        // ズームボタン表示
        trackWebView.getSettings().setDisplayZoomControls(true);
        // JavaScriptを有効化
        trackWebView.getSettings().setJavaScriptEnabled(true);
        // WebPageのサイズを画面に合わせる
        trackWebView.getSettings().setLoadWithOverviewMode(true);
        trackWebView.isFocusableInTouchMode();
        // siteのURL
        trackWebView.loadUrl(trackurl);

        // The monitor view gets the same settings as the track view, so each is zoomable and runs
        // scripts independently.
        monitorWebView = (WebView) getActivity().findViewById(R.id.tm_monitor);
        monitorWebView.setWebViewClient(new WebViewClient());
        // ズームを可能に
        monitorWebView.getSettings().setBuiltInZoomControls(true);
        // wwwサイト全表示
        monitorWebView.getSettings().setUseWideViewPort(true);
        // ズームボタン表示
        monitorWebView.getSettings().setDisplayZoomControls(true);
        // JavaScriptを有効化
        monitorWebView.getSettings().setJavaScriptEnabled(true);
        // WebPageのサイズを画面に合わせる
        monitorWebView.getSettings().setLoadWithOverviewMode(true);
        monitorWebView.isFocusableInTouchMode();
        // siteのURL
        monitorWebView.loadUrl(monitorurl);


    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // An opening transaction slides the entering fragment in with slide_in_right and the
        // leaving one out with slide_out_right.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            int res = enter ? R.anim.slide_in_right :
                    R.anim.slide_out_right;
            Animation anim = AnimationUtils.loadAnimation(getActivity(), res);
            return anim;
        }
        else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            // A closing transaction uses the left-hand animations; any other transit falls back to
            // the default behaviour.
            int res = enter ? R.anim.slide_in_left :
                    R.anim.slide_out_left;
            Animation anim = AnimationUtils.loadAnimation(getActivity(), res);
            return anim;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}
