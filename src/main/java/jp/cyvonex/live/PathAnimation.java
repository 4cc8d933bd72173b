/*
 * Moves the animated view along a path by translating its matrix to the point at a fraction of the
 * path's length equal to the interpolated time.
 */
package jp.cyvonex.live;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class PathAnimation extends Animation {

	private PathMeasure measure;
	private float[] pos = new float[2];    // 座標.

	public PathAnimation(Path path) {
		measure = new PathMeasure(path, false);    // パス設定.
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// At time 0.5 on a 200-unit path, this reads the point 100 units along. The tangent is not
		// needed, so null is passed.
		measure.getPosTan(measure.getLength()*interpolatedTime, pos, null);    // 現在座標更新.

		// アニメーションさせるオブジェクトの座標を変更.
		Matrix matrix = t.getMatrix();
		matrix.setTranslate(pos[0], pos[1]);
	}
}
