/*
 * Shows one news item as a headline card with its thumbnail, title, text, author and date, all
 * taken from the NewsEntity passed to newInstance. Tapping the text opens the item's link in a
 * WebFragment on an unnamed back-stack entry. onCreateAnimation chooses slide animations by
 * transition type.
 */
package jp.cyvonex.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import jp.cyvonex.R;
import jp.cyvonex.entity.NewsEntity;

/**
 * ヘッドラインフラグメント
 */
public class HeadlineFragment extends Fragment {
	private int containerId;
	private NewsEntity news = new NewsEntity();
	private int containerWidth;

	/**
	 * インスタンス取得
	 * @param news
	 * @return HeadlineFragent
	 */
	public static HeadlineFragment newInstance(NewsEntity news) {
		// The entity goes into the arguments under "news" and is read back in onCreate, so it is
		// still there when the fragment is recreated.
		HeadlineFragment fragment = new HeadlineFragment();
		Bundle args = new Bundle();
		args.putSerializable("news", news);
		fragment.setArguments(args);
		return fragment;
	}

	public HeadlineFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		news = (NewsEntity) getArguments().getSerializable("news");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		containerId = container.getId();
		containerWidth = container.getWidth();
		View view = inflater.inflate(R.layout.fragment_headline, container, false);
		ImageView iv1 = (ImageView) view.findViewById(R.id.imageView);
		byte[] tbn = news.getThumbnail();
		// The thumbnail bytes are decoded whole; if they are not a decodable image,
		// decodeByteArray returns null and the ImageView stays empty.
		Bitmap bm1 = BitmapFactory.decodeByteArray(tbn, 0, tbn.length);
		iv1.setImageBitmap(bm1);

		TextView tv1 = (TextView) view.findViewById(R.id.titleTextView);
		tv1.setText(news.getTitle());
		TextView tv2 = (TextView) view.findViewById(R.id.descrTextView);
		tv2.setText(news.getNewsText());
		TextView tv3 = (TextView) view.findViewById(R.id.authorTextView);
		tv3.setText(news.getAuthor());
		TextView tv4 = (TextView) view.findViewById(R.id.dateTextView);
		tv4.setText(news.getNewsDate());

		// touch
		TextView descrTextView = (TextView) view.findViewById(R.id.descrTextView);
		// Only the description view reacts to taps. It replaces everything in R.id.container, and
		// Back restores this headline from the back stack.
		descrTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				ft.replace(R.id.container, WebFragment.newInstance(news.getLink()));
				ft.addToBackStack(null);
				ft.commit();
			}
		});
		return view;
	}

	/**
	 * アニメーション制御
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// OPEN transitions slide in and out on the right and CLOSE transitions on the left; any
		// other transit, including none, falls back to the superclass result.
		if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
			if (enter) {
				return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
			} else {
				return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
			}
		} else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
			if (enter) {
				return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
			} else {
				return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
			}
		}
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

}
