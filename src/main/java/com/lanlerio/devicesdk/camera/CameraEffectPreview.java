/*
 * Draws the scanner overlay above the camera preview: a white outline of the whole view, blue
 * corner marks and a glowing line that sweeps downward. Nothing is drawn until setPreviewSize has
 * supplied two non-null rects, and setReload(true) suppresses drawing. Each onDraw moves the line
 * and posts the next redraw 30 ms later, so the animation runs only while drawing continues.
 */
package com.lanlerio.devicesdk.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制在camerapreview上层的view,方便地在屏幕上方绘制出二维码扫描效果，相机预览区域，动画横线等
 *
 */

public class CameraEffectPreview extends View {
    private Paint _paint = null;                //画笔
    private Path _path = null;					//画线
    /**
     * Grows by 5 per frame and returns to 0 once the line reaches the bottom; with a 1000 px tall
     * view and the 30 ms repost, one sweep takes about 200 frames, roughly six seconds.
     */
    private int _moveIndex = 0;                 //扫描横线相对于顶部的纵向偏移
    protected Rect _frameSize = null;           //扫线动画区域
    protected Rect _framePreviewSize = null;    //扫描解码区域

    private boolean _isReload = false;          //为true时不绘制扫描效果

    public CameraEffectPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        _paint = new Paint();
        _path = new Path();
    }

    /**
     * 设置camera预览区域
     * @param frameSize    扫线动画区域
     * @param framePreviewSize  扫描解码区域
     */
    public void setPreviewSize(Rect frameSize, Rect framePreviewSize) {
        _frameSize = frameSize;
        _framePreviewSize = framePreviewSize;
    }

    /**
     * Setting true also ends the animation, because onDraw returns before posting the next redraw;
     * after setting it back to false, drawing resumes only once something invalidates the view.
     */
    public void setReload(boolean isReload) {
        _isReload = isReload;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (_isReload) {
            return;
        }

        if (_frameSize == null) {
            return;
        }

        // Each field is read once, so the null test and the drawing use the same references even
        // if setPreviewSize runs on another thread in between; _framePreviewSize is only tested
        // here and is not drawn.
        final Rect frameSizeTmp = _frameSize;
        final Rect framePreviewSizeTmp = _framePreviewSize;
        if (frameSizeTmp == null || framePreviewSizeTmp == null) {
            return ;
        }

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        final int pointWidth = 10;

        _paint.reset();
        _paint.setAntiAlias(true);

        //画框
        frameSizeTmp.left = 0;
        // Together with left, the passed Rect object itself is set to the canvas bounds, so the
        // frame always fills the view and every holder of that Rect sees these bounds afterwards.
        frameSizeTmp.top = 0;
        frameSizeTmp.bottom = height;
        frameSizeTmp.right = width;
        _paint.setColor(Color.WHITE);
        canvas.drawLine(frameSizeTmp.left, frameSizeTmp.top, frameSizeTmp.left, frameSizeTmp.bottom, _paint);
        canvas.drawLine(frameSizeTmp.left, frameSizeTmp.top, frameSizeTmp.right, frameSizeTmp.top, _paint);
        canvas.drawLine(frameSizeTmp.right, frameSizeTmp.top, frameSizeTmp.right, frameSizeTmp.bottom, _paint);
        canvas.drawLine(frameSizeTmp.left, frameSizeTmp.bottom, frameSizeTmp.right, frameSizeTmp.bottom, _paint);

        _paint.setColor(Color.rgb(0x28, 0xbb, 0xff));

        // Each corner gets two bars, 30 px long and pointWidth thick, one horizontal and one
        // vertical, forming an L.
        canvas.drawRect(frameSizeTmp.left, frameSizeTmp.top, frameSizeTmp.left + 30, frameSizeTmp.top + pointWidth, _paint);
        canvas.drawRect(frameSizeTmp.left, frameSizeTmp.top, frameSizeTmp.left + pointWidth, frameSizeTmp.top + 30, _paint);
        canvas.drawRect(frameSizeTmp.left, frameSizeTmp.bottom - pointWidth, frameSizeTmp.left + 30, frameSizeTmp.bottom, _paint);
        canvas.drawRect(frameSizeTmp.left, frameSizeTmp.bottom - 30, frameSizeTmp.left + pointWidth, frameSizeTmp.bottom, _paint);
        canvas.drawRect(frameSizeTmp.right - 30, frameSizeTmp.top, frameSizeTmp.right, frameSizeTmp.top + pointWidth, _paint);
        canvas.drawRect(frameSizeTmp.right - pointWidth, frameSizeTmp.top, frameSizeTmp.right, frameSizeTmp.top + 30, _paint);
        canvas.drawRect(frameSizeTmp.right - 30, frameSizeTmp.bottom - pointWidth, frameSizeTmp.right, frameSizeTmp.bottom, _paint);
        canvas.drawRect(frameSizeTmp.right - pointWidth, frameSizeTmp.bottom - 30, frameSizeTmp.right, frameSizeTmp.bottom, _paint);

        // Only the line paths drawn after this carry the green glow; the reset at the start of the
        // next onDraw clears it again.
        _paint.setShadowLayer(5, 0, 0, Color.rgb(0x00, 0xff, 0x36));

        final int centerX = frameSizeTmp.width() / 2 + frameSizeTmp.left;
        _moveIndex += 5;
        int tempY = frameSizeTmp.top + _moveIndex;

        // The line is still drawn at this tempY, and the reset only takes effect on the next
        // frame, which draws at top + 5.
        if (tempY >= frameSizeTmp.bottom) {
            _moveIndex = 0;
        }

        // The line is two thin triangles meeting at the centre, each 4 px tall at centerX and
        // tapering to a point at the left or right edge.
        _path.reset();
        _path.moveTo(frameSizeTmp.left, tempY);
        _path.lineTo(centerX, tempY - 2);
        _path.lineTo(centerX, tempY + 2);
        _path.close();

        canvas.drawPath(_path, _paint);

        _path.reset();
        _path.moveTo(centerX, tempY - 2);
        _path.lineTo(centerX, tempY + 2);
        _path.lineTo(frameSizeTmp.right, tempY);
        _path.close();
        canvas.drawPath(_path, _paint);

        postInvalidateDelayed(30, frameSizeTmp.left, frameSizeTmp.top, frameSizeTmp.right, frameSizeTmp.bottom);
    }
}
