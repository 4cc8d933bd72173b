/*
 * Stand-in for the NodeMedia player's view (cn.nodemedia), which no registry serves: a plain View
 * that keeps the render settings LiveFragment gives it and draws nothing.
 */
package cn.nodemedia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NodePlayerView extends View {
    public enum RenderType { SURFACEVIEW, TEXTUREVIEW }

    public enum UIViewContentMode { ScaleToFill, ScaleAspectFit, ScaleAspectFill }

    private RenderType renderType;
    private UIViewContentMode contentMode;

    public NodePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderType(RenderType renderType) {
        this.renderType = renderType;
    }

    public void setUIViewContentMode(UIViewContentMode contentMode) {
        this.contentMode = contentMode;
    }
}
