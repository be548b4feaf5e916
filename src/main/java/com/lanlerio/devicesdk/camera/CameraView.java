/*
 * Hosts the camera preview on a SurfaceView and drives the scan loop. When the surface is created,
 * a background thread opens and configures the camera, starts the preview, requests one frame for
 * the decode thread and gives the framing rects to the overlay. Each failed decode requests the
 * next frame. A successful decode goes to the CameraDecodeResult listener, and no further frame is
 * requested. surfaceDestroyed and close release the camera, and close also stops the decode
 * thread.
 */
package com.lanlerio.devicesdk.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;

/**
 * camera预览view
 * 由SurfaceView显示画面，线条的绘制动画由CameraEffectPreview负责
 *
 */

public class CameraView extends SurfaceView {
	private CameraManager _cameraManager = null;                        //camera管理对象
	private CameraEffectPreview _effectPreview = null;                  //预览界面绘制，例如：绘制横线，以及扫描取景框
	private DecodeThread _decodeThread = null;                          //decode线程
	private boolean _isStop = false;                                    //外部用来关闭相机
	private boolean _isOpen = false;                                    //是否打开相机
	private CameraDecodeResult _resultListener = null;                  //识别结果回调函数
	private Thread _openThread = null;                                  //打开相机的线程

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// initView uses _surfaceCallback and _decodeListener, whose field initializers run after
		// super() and before this call, so both are already set.
		initView();
	}

	/**
	 * 设置动画绘制view
	 * @param effectView   动画绘制view
	 */
	public void setEffectView(CameraEffectPreview effectView) {
		_effectPreview = effectView;
	}

	/**
	 * 关闭相机
	 */
	public void close() {
		_cameraManager.stopPreview();
		_cameraManager.closeCamera();
		// Set after the camera is released so that a failed decode arriving later does not request
		// another frame; it is never reset.
		_isStop = true;
		_decodeThread.stopRun();
		_effectPreview = null;

		_isOpen = false;
	}

	//初始化各个控件
	private void initView() {
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		_cameraManager = new CameraManager(windowManager);
		getHolder().addCallback(_surfaceCallback);

		// The thread starts in the constructor. getDecodeHandler waits until run() has
		// created the handler.
		_decodeThread = new DecodeThread();                     //初始化decode线程
		// The listener must be set before start(), since run() copies it into the handler when it
		// starts.
		_decodeThread.setOnDecodeResultListener(_decodeListener);
		_decodeThread.start();
	}

	//surface的回调函数
	private SurfaceHolder.Callback _surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(final SurfaceHolder holder) {
			Runnable openTask = new Runnable() {
				@Override
				public void run() {
					Camera camera = _cameraManager.openCamera();

					//打开相机错误
					if (camera == null) {
						return;
					}

					try {
						// On a failure here the camera is released, and no preview starts.
						camera.setPreviewDisplay(getHolder());
					} catch (IOException e) {
						e.printStackTrace();
						_cameraManager.closeCamera();
						return;
					}

					_isOpen = true;

					if (_cameraManager != null && _isOpen) {
						_cameraManager.setCameraParameters();           //设置camera参数
						_cameraManager.startPreview();                  //开始预览
						// getDecodeHandler blocks until the decode thread has created its handler,
						// and here that wait happens on the open thread rather than the UI thread.
						_cameraManager.previewFrame(_decodeThread.getDecodeHandler());  //持续接收解码信息

						// The overlay draws nothing until it gets these rects, so setEffectView
						// has to be called before this thread reaches this point.
						if (_effectPreview != null) {
							_effectPreview.setPreviewSize(_cameraManager.getFramingRect(), _cameraManager.getFramingInPreviewRect());
						}
					}
				}
			};

			_openThread = new Thread(openTask);
			_openThread.start();
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		}

		@Override
		public void surfaceDestroyed(final SurfaceHolder holder) {
			// Waits for the thread that opens the camera. _isOpen is then true only after a
			// successful open, so release is skipped when opening failed.
			try {
				_openThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			if (_isOpen) {
				_cameraManager.stopPreview();
				_cameraManager.closeCamera();
			}
			_isOpen = false;
		}
	};


	//解码线程的回调
	private DecodeThread.DecodeResultListener _decodeListener = new DecodeThread.DecodeResultListener() {
		@Override
		public void onDecodeResult(int token, boolean succeed, String decodeType, String result) {
			// Runs on the decode thread, because the decode handler belongs to that thread's
			// looper, so the result listener is called there too, not on the UI thread.
			switch (token) {
				case DecodeThread.TOKEN_MSG_DECODE:
					if (succeed) {  						//decodeType代表扫码类型，result是扫码结果
						if (_resultListener != null) {
							_resultListener.onCameraDecodeResult(decodeType, result);
						}

						Log.e("decodeResult type", decodeType);
						Log.e("decodeResult", result);
					} else {
						// Requesting one more one-shot frame after each failure keeps scanning
						// going; after a success nothing is requested and scanning stops.
						if (!_isStop) {
							_cameraManager.previewFrame(_decodeThread.getDecodeHandler());  //持续接收解码信息
						}
					}
					break;
				default:
					break;
			}
		}
	};

	// DecodeResult回调函数，用来获取识别的结果
	public void setOnCameraDecodeResult(CameraDecodeResult decodeResult) {
		_resultListener = decodeResult;
	}

	//屏幕显示扫描后的识别结果回调函数
	//type: 条码类型，例如：EAN_13,QR_CODE
	//result：扫码结果
	public interface CameraDecodeResult {
		void onCameraDecodeResult(String decodeType, String result);
	}
}
