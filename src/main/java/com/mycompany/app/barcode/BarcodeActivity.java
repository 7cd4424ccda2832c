/*
 * Reads a barcode either from the live back camera or from an image the user picks, then returns
 * its raw text. The result goes back as EXTRA_PATH with RESULT_OK and the activity finishes.
 * onCreate checks Play services and the detector, sets up the window and views, and either starts
 * scanning or waits for the permission result. startScanning attaches a detection processor and a
 * surface callback, and that callback builds the camera source once the surface exists. A picked
 * image arrives in onRequestResult, is loaded with Glide, drawn into a bitmap and decoded on the
 * UI thread. Both paths end in onBarcodesDetected, where mHasResult lets only the first value
 * through.
 */
package com.mycompany.app.barcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.mediarouter.media.WindowDecorFit;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;

public class BarcodeActivity extends MainActivity
{
    /**
     * Serves as both the empty size and the index of the first barcode in onBarcodesDetected.
     */
    public static final int NO_VALUE = 0;

    public Context mContext;
    /**
     * True only while a picked image is being decoded, so live camera detections are ignored for
     * that time.
     */
    public boolean mIsDecoding;
    /**
     * Set once a barcode has been returned. Every callback checks it so that nothing more happens
     * while the activity finishes.
     */
    public boolean mHasResult;

    // view
    public SurfaceView mSurfaceView;
    public BarcodeFrame mFrameView;
    public MyButtonImage mIconButton;

    public ImageView mImageView;
    public MyCoverView mCoverView;

    // value
    public BarcodeDetector mDetector;
    public CameraSource mCameraSource;
    /**
     * Recorded when the frame first reports its margin, so startScanning can show the button if
     * the margin arrived while the frame was hidden.
     */
    public boolean mIsIconShown;

    /**
     * 액티비티 시작
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();

        // Play 서비스 확인
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        if (apiAvailability != null)
        {
            int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
            // A result code of zero means Play services are available. Any other code ends in
            // either the resolution dialog or a toast followed by finish.
            if (resultCode != 0)
            {
                if (apiAvailability.isUserResolvableError(resultCode))
                {
                    // If the dialog is shown, the activity stays open behind it, and cancelling
                    // the dialog finishes the activity. Without a dialog, the code falls through
                    // to the toast.
                    Dialog errorDialog = apiAvailability.getErrorDialog(this, resultCode, 9000,
                            new DialogInterface.OnCancelListener()
                            {
                                @Override
                                public void onCancel(DialogInterface dialog)
                                {
                                    finish();
                                }
                            });
                    if (errorDialog != null)
                    {
                        errorDialog.show();
                        return;
                    }
                }
                MainUtil.showToastText(1, this,
                        "Google Play Service Error\n" + apiAvailability.getErrorString(resultCode));
                finish();
                return;
            }
        }

        // 모든 바코드 형식 인식
        mDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(0).build();
        // A detector that is not operational cannot decode, so the screen closes with a retry
        // message.
        if (!mDetector.isOperational())
        {
            MainUtil.showToast(this, R.string.wait_retry);
            finish();
            return;
        }

        // 리소스 로드
        if (MainConst.isApi28OrNewer && PrefSync.secretMode && PrefSync.useSecretPrefs)
        {
            // Resources are loaded at most once per process, in secret mode on API 28+, when the
            // caller passed EXTRA_PREF.
            if (!MainApp.resLoaded && getIntent().getBooleanExtra("EXTRA_PREF", false))
            {
                MainApp.loadResources(mContext, getResources());
            }
        }

        // 윈도우 설정
        Window window = getWindow();
        if (window != null)
        {
            // On API 30 and newer, content is drawn under the system bars and both bars get the
            // same translucent black. Older versions use the translucent window flags instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            {
                WindowDecorFit.drawUnderSystemBars(window);

                if (window.getStatusBarColor() != 0x6F000000)
                {
                    window.setStatusBarColor(0x6F000000);
                }
                if (window.getNavigationBarColor() != 0x6F000000)
                {
                    window.setNavigationBarColor(0x6F000000);
                }
            }
            else
            {
                WindowManager.LayoutParams winParams = window.getAttributes();
                if (winParams != null)
                {
                    winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                    window.setAttributes(winParams);
                }
            }
        }

        // Request code 9 must match pickImage below and the check in onRequestResult.
        launchRequest(9, null);
        setContentView(R.layout.barcode_layout);

        mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
        mFrameView = (BarcodeFrame) findViewById(R.id.frame_view);
        mIconButton = (MyButtonImage) findViewById(R.id.icon_image);
        mImageView = (ImageView) findViewById(R.id.image_view);
        mCoverView = (MyCoverView) findViewById(R.id.load_view);

        // The frame calls this from onSizeChanged with half the space left below its guide area.
        // The button is only made visible while the frame is visible.
        mFrameView.setListener(new BarcodeFrame.BarcodeListener()
        {
            @Override
            public void onBottomMarginChanged(int margin)
            {
                if (mIconButton == null)
                {
                    return;
                }
                mIsIconShown = true;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIconButton.getLayoutParams();
                if (params != null)
                {
                    params.bottomMargin = margin;
                    mIconButton.requestLayout();
                }
                if (mFrameView.getVisibility() == View.VISIBLE)
                {
                    mIconButton.setVisibility(View.VISIBLE);
                }
            }
        });

        mIconButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Request code 9 routes the picked file to onRequestResult.
                MainUtil.pickImage(BarcodeActivity.this, 4, false, 9);
            }
        });

        // 권한 확인
        if (!MainUtil.requestPermission(this, 0))
        {
            startScanning();
        }
    }

    /**
     * 액티비티 종료
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Nulling the paints makes any later onDraw of the frame return early.
        if (mFrameView != null)
        {
            mFrameView.mListener = null;
            mFrameView.mFillPaint = null;
            mFrameView.mStrokePaint = null;
            mFrameView.mGuideLayout = null;
            mFrameView = null;
        }

        if (mIconButton != null)
        {
            mIconButton.release();
            mIconButton = null;
        }

        if (mCoverView != null)
        {
            mCoverView.release();
            mCoverView = null;
        }

        mSurfaceView = null;
        mImageView = null;
        // With the detector null, startScanning and surfaceCreated both return without doing
        // anything.
        mDetector = null;
    }

    /**
     * 액티비티 중지
     */
    @Override
    public void onPause()
    {
        super.onPause();

        // The camera is released here, and the surface is hidden so it is destroyed. Showing it
        // again in onResume creates the surface again, and surfaceCreated builds a new camera
        // source.
        if (mCameraSource != null)
        {
            mCameraSource.release();
            mCameraSource = null;
        }

        if (mSurfaceView != null && mSurfaceView.getVisibility() == View.VISIBLE)
        {
            mSurfaceView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 액티비티 재개
     */
    @Override
    public void onResume()
    {
        super.onResume();
        MainUtil.applyWindowPref(getWindow(), PrefPdf.mWindowMode, PrefPdf.mWindowSet);
        if (mSurfaceView != null && mSurfaceView.getVisibility() == View.INVISIBLE)
        {
            mSurfaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 권한 요청 결과
     * <p>
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. An empty or denied result closes the screen.
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            startScanning();
        }
        else
        {
            finish();
        }
    }

    /**
     * 파일 선택 결과
     */
    @Override
    public void onRequestResult(int code, int result, Intent data)
    {
        // Any other request code, or a cancelled pick, is ignored.
        if (code == 9 && result == Activity.RESULT_OK)
        {
            Uri dataUri = data == null ? null : data.getData();
            if (dataUri == null)
            {
                MainUtil.showToast(this, R.string.invalid_path);
                return;
            }
            MainUtil.takeUriPermission(mContext, dataUri);

            if (mCoverView == null)
            {
                return;
            }

            // Returning true from onLoadFailed tells Glide the failure has been handled. Returning
            // false from onResourceReady lets Glide still put the drawable into mImageView.
            RequestListener<Drawable> glideListener = new RequestListener<Drawable>()
            {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                {
                    if (mCoverView == null)
                    {
                        return true;
                    }
                    // A barcode was already returned by the camera, so the picked image is dropped
                    // without touching the UI.
                    if (mHasResult)
                    {
                        return true;
                    }
                    mCoverView.hide(true);
                    mImageView.setVisibility(View.GONE);
                    MainUtil.showToast(BarcodeActivity.this, R.string.image_fail);
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                {
                    if (mCoverView == null)
                    {
                        return false;
                    }
                    if (mHasResult)
                    {
                        return false;
                    }

                    Bitmap snapshot = null;
                    try
                    {
                        // The drawable is rendered at its intrinsic size, so an 800x600 image
                        // gives an 800x600 bitmap. The white fill gives transparent areas a light
                        // background, since RGB_565 has no alpha. A size of zero or less leaves
                        // the snapshot null, and the validity check then reports failure.
                        int resourceWidth = resource.getIntrinsicWidth();
                        int resourceHeight = resource.getIntrinsicHeight();
                        if (resourceWidth > 0 && resourceHeight > 0)
                        {
                            snapshot = Bitmap.createBitmap(resourceWidth, resourceHeight,
                                    Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(snapshot);
                            canvas.drawColor(Color.WHITE);
                            resource.setBounds(0, 0, resourceWidth, resourceHeight);
                            resource.draw(canvas);
                        }
                    }
                    catch (OutOfMemoryError e)
                    {
                        e.printStackTrace();
                        snapshot = null;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        snapshot = null;
                    }

                    if (!MainUtil.isValidBitmap(snapshot))
                    {
                        mCoverView.hide(true);
                        mImageView.setVisibility(View.GONE);
                        MainUtil.showToast(BarcodeActivity.this, R.string.image_fail);
                        return false;
                    }

                    final Bitmap bitmap = snapshot;
                    mImageView.setBackgroundColor(Color.BLACK);
                    mImageView.setVisibility(View.VISIBLE);

                    // Posting runs the decode after this callback returns, so Glide has shown the
                    // image first. The decode itself runs on the UI thread.
                    mImageView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (mCoverView == null)
                            {
                                return;
                            }
                            if (mHasResult)
                            {
                                return;
                            }
                            // The flag brackets the synchronous detect call, which keeps the
                            // camera processor from delivering a result at the same time.
                            mIsDecoding = true;
                            Frame.Builder builder = new Frame.Builder();
                            Frame frame = builder.setBitmap(bitmap).build();
                            SparseArray<Barcode> array = mDetector.detect(frame);
                            onBarcodesDetected(BarcodeActivity.this, array);
                            mIsDecoding = false;

                            // With no barcode found, the cover and the image are removed and the
                            // live camera view is left as it was.
                            if (!mHasResult)
                            {
                                mCoverView.hide(true);
                                mImageView.setVisibility(View.GONE);
                                MainUtil.showToast(BarcodeActivity.this, R.string.barcode_fail);
                            }
                        }
                    });
                    return false;
                }
            };

            // The image stays invisible with the loading cover over it until one of the listener
            // callbacks resolves the load.
            mCoverView.show(true);
            mImageView.setVisibility(View.INVISIBLE);
            GlideApp.with(this).asDrawable().load(dataUri).listener(glideListener).
                    into(mImageView);
        }
    }

    /**
     * 스캔 시작
     */
    public void startScanning()
    {
        // A surface that is already visible means scanning has started, so repeated calls, for
        // example from onRequestPermissionsResult, return here.
        if (mDetector == null || mSurfaceView == null ||
                mSurfaceView.getVisibility() == View.VISIBLE)
        {
            return;
        }

        mSurfaceView.setVisibility(View.VISIBLE);
        mFrameView.setVisibility(View.VISIBLE);
        if (mIsIconShown)
        {
            mIconButton.setVisibility(View.VISIBLE);
        }

        Detector.Processor<Barcode> processor = new Detector.Processor<Barcode>()
        {
            @Override
            public void release()
            {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections)
            {
                // Frames that arrive after a result, or during an image decode, are dropped.
                if (mHasResult || mIsDecoding)
                {
                    return;
                }
                BarcodeActivity.onBarcodesDetected(BarcodeActivity.this,
                        detections.getDetectedItems());
            }
        };

        // 이전 프로세서를 해제하고 교체
        mDetector.setProcessor(processor);

        // The callback stays registered for the life of the surface view, so every time the
        // surface is created again a new camera source is built.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback()
        {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
            {
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder)
            {
                // A camera source that already exists is kept, so a second creation event does not
                // open the camera twice.
                if (mCameraSource != null || mDetector == null
                        || mSurfaceView == null)
                {
                    return;
                }

                try
                {
                    int viewWidth = mSurfaceView.getWidth();
                    int viewHeight = mSurfaceView.getHeight();
                    CameraSource.Builder builder = new CameraSource.Builder(BarcodeActivity.this,
                            mDetector);
                    builder.setFacing(CameraSource.CAMERA_FACING_BACK);
                    // Width and height are swapped, and the scales below swap them back. For a
                    // 1080x1920 view, 1920x1080 is requested; a returned preview of 1280x720 gives
                    // scaleX 720/1080 and scaleY 1280/1920, both about 0.67.
                    builder.setRequestedPreviewSize(viewHeight, viewWidth);
                    builder.setAutoFocusEnabled(true);
                    mCameraSource = builder.build();

                    mCameraSource.start(mSurfaceView.getHolder());
                    Size cameraSize = mCameraSource.getPreviewSize();
                    if (cameraSize == null)
                    {
                        return;
                    }

                    mSurfaceView.setScaleX((float)cameraSize.getHeight() / (float)viewWidth);
                    mSurfaceView.setScaleY((float)cameraSize.getWidth() / (float)viewHeight);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    MainUtil.showToast(BarcodeActivity.this, R.string.camera_fail);
                    finish();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder)
            {
                if (mCameraSource != null)
                {
                    mCameraSource.release();
                    mCameraSource = null;
                }
            }
        });
    }

    /**
     * 바코드 적용
     */
    public static void onBarcodesDetected(BarcodeActivity mainActivity,
                                          SparseArray<Barcode> barcodeArray)
    {
        if (mainActivity.mHasResult || barcodeArray == null ||
                barcodeArray.size() == NO_VALUE)
        {
            return;
        }

        Barcode barcodeData = barcodeArray.valueAt(NO_VALUE);
        if (barcodeData == null)
        {
            return;
        }
        String barcodeValue = barcodeData.rawValue;
        if (TextUtils.isEmpty(barcodeValue))
        {
            return;
        }
        mainActivity.mHasResult = true;
        Intent intent = new Intent();
        intent.putExtra("EXTRA_PATH", barcodeValue);
        mainActivity.setResult(Activity.RESULT_OK, intent);
        mainActivity.finish();
    }
}
