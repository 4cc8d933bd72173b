/*
 * Shows one web page in a WebView, with back and forward buttons taken from the activity. Back
 * first walks the page history and, once there is none left, pops the fragment back stack down to
 * its first entry. The fragment slides in from the right when it opens and to the left when it
 * closes.
 */
package jp.cyvonex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.cyvonex.R;

public class WebFragment extends Fragment {
    private String url;
    private WebView webView;
    private ImageView backImage;
    private ImageView nextImage;

    /**
     * The URL is passed in the "url" argument and read back in onCreate.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public WebFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args=getArguments();
        url =  args.getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_webview, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) getActivity().findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView, so canGoBack reflects
        // pages visited here.
        webView.setWebViewClient(new WebViewClient());
        // ズームを可能に
        webView.getSettings().setBuiltInZoomControls(true);
        // wwwサイト全表示
        webView.getSettings().setUseWideViewPort(true);
        // ズームボタン表示
        webView.getSettings().setDisplayZoomControls(true);
        // JavaScriptを有効化
        webView.getSettings().setJavaScriptEnabled(true);
        webView.isFocusableInTouchMode();
        // siteのURL
        webView.loadUrl(url);

        ImageButton prevImage=((ImageButton)getActivity().findViewById(R.id.prevButton));
        prevImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With page history, back goes to the previous page; otherwise the back stack is
                // popped.
                if (webView.canGoBack() == true) {
                    webView.goBack();
                } else {
                    FragmentManager fm = getFragmentManager();
                    // With flags 0, popBackStack keeps the first entry itself and removes every
                    // entry above it; with entries A, B and C, only A remains.
                    FragmentManager.BackStackEntry bse = fm.getBackStackEntryAt(0);
                    fm.popBackStack(bse.getId(), 0);
                }
            }
        });

        ImageButton nextImage=((ImageButton)getActivity().findViewById(R.id.nextButton));
        nextImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Forward does nothing when there is no forward history.
                if (webView.canGoForward() == true) {
                    webView.goForward();
                }
            }
        });
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Opening uses the right-hand slide animations, closing uses the left-hand ones, and any
        // other transit uses the default.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            int res = enter ? R.anim.slide_in_right :
                    R.anim.slide_out_right;
            Animation anim = AnimationUtils.loadAnimation(getActivity(), res);
            return anim;
        }
        else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            int res = enter ? R.anim.slide_in_left :
                    R.anim.slide_out_left;
            Animation anim = AnimationUtils.loadAnimation(getActivity(), res);
            return anim;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}
