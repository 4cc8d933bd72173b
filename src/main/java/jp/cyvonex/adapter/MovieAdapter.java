/*
 * Binds YoutubeEntity items to rows showing a thumbnail, title and date. Each inflated row keeps a
 * ViewHolder in its tag so reused rows skip view lookups. The thumbnail bitmap is decoded from the
 * entity's stored bytes on every bind.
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
import jp.cyvonex.entity.YoutubeEntity;

/**
 * 動画一覧のAdapter
 */

public class MovieAdapter extends ArrayAdapter<YoutubeEntity> {
	/**
	 * resource goes to ArrayAdapter, but getView ignores it and always inflates item_movie.
	 */
	public MovieAdapter(Context context, int resource, List<YoutubeEntity> movieList) {
		super(context, resource, movieList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YoutubeEntity movie = getItem(position);
		MovieAdapter.ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_movie, parent, false);

			holder = new MovieAdapter.ViewHolder();
			holder.ivMovieImage = (ImageView)convertView.findViewById(R.id.ivMovieImage);
			holder.tvMovieDescr = (TextView)convertView.findViewById(R.id.tvMovieDescr);
			holder.tvMovieDate  = (TextView)convertView.findViewById(R.id.tvMovieDate);
			convertView.setTag(holder);
		} else {
			holder = (MovieAdapter.ViewHolder)convertView.getTag();
		}

		// Decodes the whole byte array each time the row is bound; BitmapFactory returns null for
		// bytes it cannot decode, and a null bitmap leaves the ImageView empty.
		Bitmap bm = BitmapFactory.decodeByteArray(movie.getThumbnail(), 0, movie.getThumbnail().length);
		holder.ivMovieImage.setImageBitmap(bm);
		holder.tvMovieDescr.setText(movie.getTitle());
		holder.tvMovieDate.setText(movie.getVdate());

		return convertView;
	}

	/**
	 * Caches the row's three child views and is stored as the row view's tag.
	 */
	private class ViewHolder {
		public ImageView ivMovieImage;
		public TextView tvMovieDescr;
		public TextView tvMovieDate;
	}
}
