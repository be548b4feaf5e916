/*
 * Opens and configures the first camera, then feeds single preview frames to a decode handler. The
 * expected order is openCamera, setCameraParameters, startPreview, then previewFrame.
 * setCameraParameters picks the preview size and sets zoom, torch and focus. It also fills the
 * screen and camera resolutions and the two framing rects that the preview callback reads when it
 * packs a frame into a message. The framing rects are static and computed only while null, so
 * every instance shares them and they keep their first values.
 */
package com.lanlerio.devicesdk.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 *
 * 封装Camera类的各种操作
 *
 */

public class CameraManager {
	private WindowManager _windowManager = null;              	    //窗口管理对象
	private Camera _camera = null;                        			//camera类
	private int _cameraID = -1; 									//camera ID
	private CameraPreviewCallback _previewCallback = null;  		//preview回调函数
	private Point _screenResolution = null;                 		//窗口像素
	private Point _cameraResolution = null;                 		//camera的像素
	public static Rect _framingRect = null;                 		//framing的区域，相对于窗口
	public static Rect _framingInPreviewRect = null;                //framing的区域，相对于camera的预览界面

	/**
	 * 构造函数
	 * @param wm   窗口管理对象
	 */
	public CameraManager(WindowManager wm) {
		_windowManager = wm;
		_previewCallback = new CameraPreviewCallback();
		_screenResolution = new Point();
		_cameraResolution = new Point();
	}

	/**
	 * 打开camera设备
	 */
	public synchronized Camera openCamera() {
		int numberOfCameras = Camera.getNumberOfCameras();		//获取摄像头个数

		Log.e("CameraManager", "camera size " + numberOfCameras);

		//只取第一个摄像头的cameraID
		int i = 0;
		// Only index 0 is taken, whatever its facing; with no cameras _cameraID stays -1 and null
		// is returned.
		if (i < numberOfCameras) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(i, cameraInfo);

			Log.e("CameraManager", "camera size " + cameraInfo.facing);

			_cameraID  = i;
		}

		if (_cameraID == -1) {
			Log.e("CameraManager", "Not found valid camera");
			return null;
		}

		//根据我们得到的id打开对应的摄像头
		try {
			// If open throws, the exception is only printed and _camera keeps its previous value,
			// normally null, so callers must check the result.
			_camera = Camera.open(_cameraID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return _camera;
	}

	/**
	 * 设置相机的各个参数
	 */
	public synchronized void setCameraParameters() {
		// With no camera or window manager the call does nothing, and the framing rects stay
		// uncomputed.
		if (_camera != null && _windowManager != null) {
			Camera.Parameters cameraParameters = _camera.getParameters();

			Display display = _windowManager.getDefaultDisplay();
			display.getSize(_screenResolution);
			_cameraResolution = findBestPreviewSizeValue(cameraParameters, _screenResolution);

			if (_cameraResolution == null) {
				throw new IllegalStateException("Not found best preview size");
			}

			cameraParameters.setPreviewSize(_cameraResolution.x, _cameraResolution.y);

			Log.i("CameraManager", "Screen resolution" + _screenResolution);
			Log.i("CameraManager", "Camera resolution" + _cameraResolution);

			setBestZoom(cameraParameters,1.0);
			// The torch stays on and focus is fixed where the camera lists these modes; a mode it
			// does not list would make setParameters fail.
			List<String> flashModes = cameraParameters.getSupportedFlashModes();
			if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);  //打开闪光灯常亮
			}
			List<String> focusModes = cameraParameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
				cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED); 	//设置固定焦距
			}

			_camera.setParameters(cameraParameters);

			// getFramingRect must run first because the preview-space rect is derived from
			// _framingRect.
			getFramingRect();
			getFramingInPreviewRect();
		}
	}

	/**
	 * 关闭相机
	 */
	public synchronized void closeCamera() {
		if (_camera != null) {
			_camera.release();
			_camera = null;
		}
	}

	/**
	 * 开始camera预览
	 */
	public synchronized void startPreview() {
		if (_camera != null) {
			_camera.startPreview();
		}
	}

	/**
	 * 停止camera预览
	 */
	public synchronized void stopPreview() {
		if (_camera != null) {
			_camera.stopPreview();
		}
	}

	/**
	 * 请求一帧预览数据
	 * @param handler  接收预览帧解码消息的handler
	 */
	public synchronized void previewFrame(Handler handler) {
		if (_camera != null && _previewCallback != null) {
			_previewCallback.setHandler(handler);
			// A one-shot callback delivers a single frame; the next one needs another call, which
			// CameraView makes after each failed decode.
			_camera.setOneShotPreviewCallback(_previewCallback);
		}
	}

	/**
	 * 得到framing区域，相对于窗口
	 *
	 */
	public Rect getFramingRect() {
		// Call only after setCameraParameters, because _screenResolution starts as 0,0 and an
		// earlier call would cache an empty rect. Example: a 1080x1920 screen gives a 972x1728
		// area offset by 54 and 96, Rect(54, 96, 1026, 1824).
		if (_framingRect == null) {
			if (_screenResolution != null) {						//取窗口中央90%的区域
				int width = _screenResolution.x * 9 / 10;
				int height = _screenResolution.y * 9 / 10;

				int leftOffset = (_screenResolution.x - width) / 2;
				int topOffset = (_screenResolution.y - height) / 2;

				_framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
			}
		}

		return _framingRect;
	}

	/**
	 * 得到framing区域，相对于camera预览尺寸
	 */
	public Rect getFramingInPreviewRect() {
		if (_framingInPreviewRect == null) {
			if (_cameraResolution != null && _screenResolution != null && _framingRect != null) {
				Rect rect = new Rect(_framingRect);

				// Each screen axis is scaled to the same preview axis with no swap, multiplying
				// before dividing and truncating. With the rect above, screen 1080x1920 and
				// preview 1280x720: left 54*1280/1080 = 64, right 1216, top 96*720/1920 = 36,
				// bottom 684.
				rect.left =  rect.left * _cameraResolution.x / _screenResolution.x;
				rect.right =  rect.right * _cameraResolution.x / _screenResolution.x;
				rect.top =  rect.top * _cameraResolution.y / _screenResolution.y;
				rect.bottom =  rect.bottom * _cameraResolution.y / _screenResolution.y;

				_framingInPreviewRect = rect;
			}
		}

		return _framingInPreviewRect;
	}

	/**
	 * 找到合适的相机分辨率，这里选择和屏幕分辨率最接近的分辨率
	 * 像素少于480x320的尺寸会被过滤掉，分辨率太小解码效果不好
	 *
	 */
	private Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {
		List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
		Point point = null;

		if (supportedPreviewSizes == null) {
			Camera.Size defaultSize = parameters.getPreviewSize();
			if (defaultSize != null) {
				return new Point(defaultSize.width, defaultSize.height);
			}
		} else {
			// Sorts a copy, largest pixel count first, so the removals below leave the camera's
			// own list alone and ties in distance go to the larger size.
			List<Camera.Size> sizes = new ArrayList<>(supportedPreviewSizes);
			//按像素数从大到小排列
			Collections.sort(sizes, new Comparator<Camera.Size>(){
				public int compare(final Camera.Size a, final Camera.Size b) {
					final int aPixels = a.height * a.width;
					final int bPixels = b.height * b.width;
					if (bPixels < aPixels) {
						return -1;
					}
					if (bPixels > aPixels) {
						return 1;
					}
				 return 0;
				}
			});

			for (int i = 0; i < sizes.size(); i++) {
				Log.w("camera resolution", sizes.get(i).width + "x" + sizes.get(i).height);
			}

			int minDistance = 0;
			int resultWidth = 0;
			int resultHeight = 0;
			Iterator<Camera.Size> it = sizes.iterator();
			while (it.hasNext()) {
				Camera.Size previewSize = it.next();
				int supportedPreviewWidth = previewSize.width;
				int supportedPreviewHeight = previewSize.height;

				//我希望分辨率大一点，不要太小
				if (supportedPreviewWidth * supportedPreviewHeight < (480 * 320)) {
					// Sizes under 480 * 320 = 153600 pixels are removed, so an empty list
					// afterwards means none qualified.
					it.remove();
					continue;
				}

				final int screenWidth = screenResolution.x;
				final int screenHeight = screenResolution.y;
				int deltaWidth = Math.abs(supportedPreviewWidth - screenWidth);
				int deltaHeight = Math.abs(supportedPreviewHeight - screenHeight);
				// An exact match with the screen returns at once; otherwise the size with the
				// smallest summed width and height difference wins.
				if (deltaHeight == 0 && deltaWidth == 0) {
					return new Point(supportedPreviewWidth, supportedPreviewHeight);
				}

				// A minDistance of 0 marks that nothing is chosen yet, which works because
				// distance 0 has already returned above. For a 1080x1920 screen, 1920x1080 scores
				// 840+840 = 1680, 1280x720 scores 200+1200 = 1400 and 640x480 scores 440+1440 =
				// 1880, so 1280x720 is chosen.
				if (minDistance == 0) {
					minDistance = deltaWidth + deltaHeight;
					resultWidth = supportedPreviewWidth;
					resultHeight = supportedPreviewHeight;
				} else if (minDistance > deltaWidth + deltaHeight) {
					minDistance = deltaWidth + deltaHeight;
					resultWidth = supportedPreviewWidth;
					resultHeight = supportedPreviewHeight;
				}
			}

			//找到最适合的分辨率
			if (!sizes.isEmpty()) {
				point = new Point(resultWidth, resultHeight);
			} else {
				//返回默认值
				Camera.Size defaultSize = parameters.getPreviewSize();
				// Reached when every size was below the floor; the camera's current preview size
				// is used instead.
				if (defaultSize != null) {
					point = new Point(defaultSize.width, defaultSize.height);
				}
			}

			return point;
		}

		// Only reached when there is no supported list and no current size; setCameraParameters
		// turns this null into an IllegalStateException.
		return null;
	}

	/**
	 * 设置缩放倍数
	 * 缩放倍数表中的值为倍数乘以100
	 * 我们根据倍数在表中找到参数最接近的下标，然后设置相机倍数
	 */
	private void setBestZoom(Camera.Parameters cameraParameters ,double targetZoom)
	{
		List<Integer> ratios = cameraParameters.getZoomRatios(); 	    //获取倍数
		int maxZoom = cameraParameters.getMaxZoom();					//最大缩放下标
		// The ratio table must have one entry per zoom index 0..maxZoom, otherwise the zoom is
		// left as it is.
		if (ratios == null || ratios.isEmpty()
				|| ratios.size() != maxZoom + 1)
		{
			return;
		}

		double value = targetZoom * 100.0;    		 //目标倍数在表中的取值

		double best = Double.POSITIVE_INFINITY;          	//正无穷大
		int bestZoom = 0;
		// Picks the index whose ratio is nearest to targetZoom*100; with target 1.0 and ratios
		// 100, 110, 120, index 0 is chosen, and ties keep the lower index.
		for (int i = 0; i < ratios.size(); i++)
		{
			double ratio = ratios.get(i);
			double diff = Math.abs(ratio - value);

			if (diff < best)
			{
				best = diff;
				bestZoom = i;
			}
		}

		cameraParameters.setZoom(bestZoom);
	}

	/**
	 * camera预览回调函数
	 *
	 */
	private class CameraPreviewCallback implements Camera.PreviewCallback {
		/**
		 * Replaced before each one-shot request; with a null handler the frame is dropped.
		 */
		private Handler _handler = null;
		private Bundle _bundle = null;

		public CameraPreviewCallback() {
			_bundle = new Bundle();
		}

		public void setHandler(Handler handler) {
			_handler = handler;
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Reads the outer camera resolution and preview-space rect, so setCameraParameters
			// must have computed them before the first frame arrives; one Bundle is cleared and
			// refilled for each frame.
			if (_handler != null && _bundle != null) {
				//取得相机预览区域的信息
				_bundle.clear();
				_bundle.putInt(DecodeThread.TOKEN_MSG_KEY_CAMERA_WIDTH, _cameraResolution.x);
				_bundle.putInt(DecodeThread.TOKEN_MSG_KEY_CAMERA_HEIGHT, _cameraResolution.y);
				_bundle.putInt(DecodeThread.TOKEN_MSG_KEY_PREVIEW_FRAME_LEFT, _framingInPreviewRect.left);
				_bundle.putInt(DecodeThread.TOKEN_MSG_KEY_PREVIEW_FRAME_TOP, _framingInPreviewRect.top);
				_bundle.putInt(DecodeThread.TOKEN_MSG_KEY_PREVIEW_FRAME_WIDTH, _framingInPreviewRect.width());
				_bundle.putInt(DecodeThread.TOKEN_MSG_KEY_PREVIEW_FRAME_HEIGHT, _framingInPreviewRect.height());
				_bundle.putByteArray(DecodeThread.TOKEN_MSG_KEY_DECODE_DATA, data);

				//handler 接收到从camera传来的消息，请求解码
				Message msg = Message.obtain();
				msg.what = DecodeThread.TOKEN_MSG_DECODE;
				msg.setData(_bundle);
				_handler.sendMessage(msg);
			}
		}
	}
}
