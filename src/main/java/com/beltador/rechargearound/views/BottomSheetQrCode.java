/*
 * Opens the back camera on a SurfaceView preview and hands frames, one at a time, to a background
 * thread that decodes them with ZXing. The first decoded text is posted back to the main thread
 * for delivery. The camera opens only when the sheet is resumed, the surface exists and the
 * permission is granted. Whichever of onResume, surfaceCreated or onRequestPermissionsResult comes
 * last opens it, and onPause or surfaceDestroyed closes it. The decoding flag keeps at most one
 * frame in the decoder, while delivered stops further frames, restarts and deliveries once a code
 * is read.
 */
package com.beltador.rechargearound.views;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.interfaces.BillingProfiles.BillingProfileInterface;
import com.beltador.rechargearound.interfaces.Cards.CardInterface;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.SocketManagerService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bottom sheet that shows the camera preview under the "title" argument and reads the first QR
 * code or barcode in view. The code goes, by argument, to:
 * BARCODE_CARD: the CardInterface delegate (RFID card number);
 * BARCODE_CONVENTION_CODE: the BillingProfileInterface delegate;
 * BARCODE_VOUCHER: the wallet listener of the open MasterFragmentWrapper;
 * BARCODE_MISSION: SocketManagerService as a station code;
 * none of these: SocketManagerService as the voucher of the charge being started.
 * The sheet then closes. The camera permission is asked with request code 2, whose answer
 * MainActivity passes back to onRequestPermissionsResult; without it the sheet closes.
 */
public class BottomSheetQrCode extends BottomSheetDialogFragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "BottomSheetQrCode";
    private static final int CAMERA_PERMISSION_REQUEST = 2;

    private CardInterface cardDelegate;
    private BillingProfileInterface billingProfileDelegate;

    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * One thread, so the shared reader is never used by two decodes at once.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Set in onPreviewFrame and cleared on the decoder thread, hence volatile; while it is true,
     * new frames are dropped rather than queued.
     */
    private volatile boolean decoding = false;
    /**
     * Becomes true once a code has been handled; after that the camera is not restarted, and later
     * frames and decode results are ignored.
     */
    private boolean delivered = false;

    public void setDelegate(CardInterface delegate) {
        this.cardDelegate = delegate;
    }

    public void setDelegate(BillingProfileInterface delegate) {
        this.billingProfileDelegate = delegate;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite));
        int padding = DisplayUtils.convertToDp(16, getResources());
        root.setPadding(padding, padding, padding, padding);

        CustomTextView title = new CustomTextView(requireContext());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlack));
        Bundle args = getArguments();
        if (args != null && args.getString("title") != null) {
            title.setText(args.getString("title"));
        }
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        SurfaceView preview = new SurfaceView(requireContext());
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.convertToDp(360, getResources()));
        previewParams.topMargin = padding;
        root.addView(preview, previewParams);
        // The sheet listens to its own surface, which drives surfaceCreated and surfaceDestroyed
        // below.
        preview.getHolder().addCallback(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        } else {
            // Even with the permission already granted, startCamera waits for the surface if it
            // does not exist yet.
            startCamera();
        }
    }

    @Override
    public void onPause() {
        // Closed on every pause; onResume opens it again unless a code was already delivered.
        stopCamera();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts a running decode, but a result already posted to the main thread
        // can still arrive, which the isAdded check in onCodeRead covers.
        decoder.shutdownNow();
        // Opened from the menu, the sheet had darkened the system bars; the map look comes back.
        Bundle args = getArguments();
        if (args != null && args.getBoolean("isFromMenu", false) && getActivity() != null) {
            DisplayUtils.setSystemUIAppearance(getActivity().getWindow(), true, false, R.color.transparent);
        }
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != CAMERA_PERMISSION_REQUEST) {
            return;
        }
        // An empty grantResults, as when the request is cancelled, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceHolder = holder;
        // If the surface appears before the sheet is resumed, onResume starts the camera instead.
        if (isResumed()) {
            startCamera();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Cleared first so that a later startCamera cannot attach a preview to a surface that is
        // gone.
        surfaceHolder = null;
        stopCamera();
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("deprecation")
    private void startCamera() {
        // Each guard makes repeated calls harmless: an open camera is not opened twice, and no
        // camera opens without a surface or permission, or after a code was delivered.
        if (camera != null || surfaceHolder == null || !hasCameraPermission() || delivered) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                Log.w(TAG, "startCamera: no back camera");
                return;
            }
            // Turns only the on-screen preview to portrait; the bytes passed to onPreviewFrame
            // keep the sensor's layout, which is why decode also tries a rotated copy.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "startCamera: ", e);
            // Releases a camera that opened but failed to start its preview, so camera is null
            // again and a later start can try anew.
            stopCamera();
        }
    }

    @SuppressWarnings("deprecation")
    private void stopCamera() {
        if (camera == null) {
            return;
        }
        // The callback is removed before stopping and releasing so no frame arrives for a released
        // camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (decoding || delivered || data == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Copied so the decoder works on its own array after this callback returns.
        final byte[] frame = data.clone();
        // Set before the task is queued, so frames arriving while it runs are dropped.
        decoding = true;
        decoder.execute(() -> {
            String text = decode(frame, width, height);
            // Cleared before the result is posted, so the next frame may start decoding while
            // onCodeRead is still pending; delivered stops a second delivery.
            decoding = false;
            if (text != null) {
                new Handler(Looper.getMainLooper()).post(() -> onCodeRead(text));
            }
        });
    }

    /**
     * Reads a code from the luminance plane of a camera frame. Held in portrait the image reaches
     * the sensor sideways, so a failed read is tried again on the frame turned a quarter.
     */
    String decode(byte[] frame, int width, int height) {
        // Only the first width*height bytes of the frame, its luminance plane, are read.
        String text = decodeLuminance(frame, width, height);
        if (text != null) {
            return text;
        }
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) moves to row x, column height-1-y of an image height pixels wide, a
                // quarter turn clockwise: in a 4x2 frame, (0,0) lands at index 1 and (3,1) at
                // index 6.
                rotated[x * height + (height - 1 - y)] = frame[y * width + x];
            }
        }
        // Width and height swap because the turned image is height pixels wide and width pixels
        // tall.
        return decodeLuminance(rotated, height, width);
    }

    private String decodeLuminance(byte[] luminance, int width, int height) {
        try {
            // The crop covers the whole image, with no horizontal flip.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // decodeWithState reuses the readers held by this MultiFormatReader, and reset clears
            // what they kept from this attempt before the next one.
            reader.reset();
        }
    }

    void onCodeRead(String text) {
        // Guards against a second result that was already posted, and against a sheet removed
        // before the post ran.
        if (delivered || !isAdded()) {
            return;
        }
        delivered = true;
        // Stopped before delivery so frame callbacks end at once.
        stopCamera();

        // Only displayValue is set on this Barcode; every receiver below gets the text through
        // that field.
        Barcode barcode = new Barcode();
        barcode.displayValue = text;

        // Without arguments, an empty Bundle makes every flag false, so the code goes to the last
        // branch.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (args.getBoolean("BARCODE_CARD", false)) {
            if (cardDelegate != null) {
                cardDelegate.returnFromBarcodeDetection(barcode);
            }
        } else if (args.getBoolean("BARCODE_CONVENTION_CODE", false)) {
            if (billingProfileDelegate != null) {
                billingProfileDelegate.returnFromQrcodeDetection(barcode);
            }
        } else if (args.getBoolean("BARCODE_VOUCHER", false)) {
            MasterFragmentWrapper wrapper = MasterFragmentWrapper.Instance(requireContext());
            if (wrapper != null && wrapper.getListener() != null) {
                wrapper.getListener().onSelect(barcode);
            }
        } else if (requireActivity() instanceof MainActivity) {
            boolean isForPalina = args.getBoolean("BARCODE_MISSION", false);
            SocketManagerService.shared(requireContext()).setQrCodeResult(barcode, isForPalina, (MainActivity) requireActivity());
        }
        // Closes even if the host's state is already saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
