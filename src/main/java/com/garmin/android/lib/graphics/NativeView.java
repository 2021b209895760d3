package com.garmin.android.lib.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.io.Closeable;
import java.io.IOException;

/**
 * A view that a scene draws into. On each draw the scene gets a {@link RenderIntf} backed by the
 * view's canvas, scaled by the screen density.
 */
public class NativeView extends View implements Closeable {

    /**
     * Draws the content of a NativeView.
     */
    public interface Scene {
        void render(RenderIntf aRenderer);
    }

    private Scene mScene;
    private CanvasRenderer mRenderer;

    public NativeView(Context aContext) {
        super(aContext);
    }

    public NativeView(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
    }

    /**
     * Set the scene that draws this view, and redraw.
     * @param aScene The scene, or null to draw nothing
     */
    public void setScene(Scene aScene) {
        mScene = aScene;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas aCanvas) {
        super.onDraw(aCanvas);
        if (mScene == null) {
            return;
        }
        if (mRenderer == null) {
            mRenderer = new CanvasRenderer(aCanvas, getResources().getDisplayMetrics().density);
        } else {
            mRenderer.setCanvas(aCanvas);
        }
        mScene.render(mRenderer);
    }

    @Override
    public void close() throws IOException {
        mScene = null;
    }
}
