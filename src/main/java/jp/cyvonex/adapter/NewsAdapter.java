/*
 * Binds NewsEntity items to rows showing a thumbnail, title, author and date. Each inflated row
 * keeps a ViewHolder in its tag so reused rows skip view lookups. The thumbnail is decoded from
 * the entity's stored bytes every time a row is bound.
 */
package jp.cyvonex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.cyvonex.R;
import jp.cyvonex.entity.NewsEntity;

/**
 *ニュースタイル表示のAdapter
 */

public class NewsAdapter extends ArrayAdapter<NewsEntity> {
	/**
	 * resource goes to ArrayAdapter, but getView ignores it and always inflates item_news.
	 */
	public NewsAdapter(Context context, int resource, List<NewsEntity> newsList) {
		super(context, resource, newsList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsEntity news = getItem(position);
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_news, parent, false);

			holder = new ViewHolder();
			holder.ivNewsImage = (ImageView)convertView.findViewById(R.id.ivNewsImage);
			holder.tvNewsDescr  = (TextView)convertView.findViewById(R.id.tvNewsDescr);
			holder.tvNewsAuther  = (TextView)convertView.findViewById(R.id.tvNewsAuther);
			holder.tvNewsDate  = (TextView)convertView.findViewById(R.id.tvNewsDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Decodes the full thumbnail array on each bind; BitmapFactory returns null for bytes it
		// cannot decode, which clears the ImageView instead of keeping a recycled row's old image.
		Bitmap bm = BitmapFactory.decodeByteArray(news.getThumbnail(), 0, news.getThumbnail().length);
		holder.ivNewsImage.setImageBitmap(bm);
		holder.tvNewsDescr.setText(news.getTitle());
		holder.tvNewsAuther.setText(news.getAuthor());
		holder.tvNewsDate.setText(news.getNewsDate());

		return convertView;
	}

	/**
	 * Caches the row's four child views, created once per inflated view and stored as its tag.
	 */
	private class ViewHolder {
		public ImageView ivNewsImage;
		public TextView tvNewsDescr;
		public TextView tvNewsAuther;
		public TextView tvNewsDate;
	}
}
