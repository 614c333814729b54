/*
 * Shows a popup for sending written feedback about a charging point, with an optional camera
 * photo. onCreateView shows the bundle's "title", keeps its "owner", and wires the close, photo,
 * remove-photo and send buttons. It also requests camera permission or reveals the photo link, and
 * moves the close button down by half the display cutout. Send collects owner, text, device, OS,
 * battery percent, connectivity, an optional base64 JPEG with its MIME type, and culture, then
 * runs "sendFeedbackGeneric". Status 200 refreshes account info through MainActivity and removes
 * the popup after a confirm dialog, and 400 reports an oversized file. takePicture,
 * onActivityResult and removePicture keep bitmap, thumb and MIME_TYPE in step, and
 * afterTextChanged enables send only while the text is non-empty.
 */
package com.beltador.rechargearound.fragments.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.interfaces.OnConfirmDialog;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.CheckConnection;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.ImageUtils;
import com.beltador.rechargearound.utils.TypefaceUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SendFeedbackPalinaFragment extends Fragment implements TextWatcher {
    /**
     * Permission request code passed to ActivityCompat.requestPermissions in onCreateView.
     */
    private static final int REPORT_TAKE_PHOTO_REQUEST_CODE= 1111;
    /**
     * Request code for the camera intent; onActivityResult accepts only results carrying it.
     */
    private static final int REPORT_TAKE_PHOTO_INTENT_CODE= 2222;
    /**
     * Passed as the height to ImageUtils.createThumbnail for the preview.
     */
    private static final int THUMB_HEIGHT= 330;
    /**
     * Passed to ImageUtils.getImage when the captured photo is loaded.
     */
    private static final int IMAGE_MAX_SIZE= 1000;
    private final String LOG_TAG= "SND_FEED_PAL_FG";
    private String owner;
    private String mCurrentPhotoPath;
    /**
     * Static, so its value is shared by every instance; takePicture sets it, removePicture clears
     * it, and send adds a "mime" pair only while it is non-empty.
     */
    private static String MIME_TYPE= "";

    /**
     * bitmap is the image that gets encoded and uploaded; thumb is only shown in the preview. Both
     * are recycled after a successful send.
     */
    private Bitmap bitmap;
    private Bitmap thumb;
    /**
     * Cached per instance and measured only while it is still 0.
     */
    private int topMarginCutout = 0;


    private RelativeLayout containerSendFeedback;
    private View view;
    private ImageButton closePopupSendFeedback;
    private TextView palinaDescription;
    private TextView palinaAddress;
    private TextView palinaOwner;
    private EditText feedback;
    private Button sendFeedback;
    private Button linkTakePhoto;
    private View linkRemovePhoto;
    private View containerImageView;
    private ImageView imageView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.popup_send_feedback_palina, container, false);

        containerSendFeedback = view.findViewById(R.id.container_send_feedback);

        Bundle bundle = this.getArguments();
        palinaDescription = view.findViewById(R.id.palina_description);
        palinaDescription.setText(bundle.getString("title"));
        // owner can be null; send then still adds a "title" pair, just without setting its value.
        owner= bundle.getString("owner");

        closePopupSendFeedback = view.findViewById(R.id.closePopupSendFeedback);

        sendFeedback = view.findViewById(R.id.send_feedback);

        feedback = view.findViewById(R.id.feedback);

        // This fragment is the watcher; afterTextChanged switches the send button on and off as
        // the text changes.
        feedback.addTextChangedListener(this);

        linkTakePhoto= view.findViewById(R.id.link_take_photo);
        linkTakePhoto.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));

        linkTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();
            }
        });

        linkRemovePhoto= view.findViewById(R.id.link_remove_photo);
        linkRemovePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removePicture();
            }
        });

        containerImageView = view.findViewById(R.id.container_image_view);
        imageView = view.findViewById(R.id.image_send_report);

        closePopupSendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before removal only when the feedback field holds focus.
                if (feedback.hasFocus()) {
                    closeKeyboard();
                }
                FragmentManagerService.shared(getContext()).removeFragment("FRAGMENT_MAIN_FEEDBACK_PALINA");
            }
        });

        sendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManagerService.shared(getContext()).showSpinner("");

                List<Pair> params = new ArrayList<>();

                Pair object = new Pair();
                object.setKey("title");
                if (owner != null) {
                    object.setValue(owner);
                }
                params.add(object);

                Pair body = new Pair();
                body.setKey("body");
                body.setValue(feedback.getText().toString());
                params.add(body);

                String manufacturer = Build.MANUFACTURER;
                String model= Build.MODEL;

                Pair device= new Pair();
                device.setKey("device");
                device.setValue(manufacturer+" "+model);
                params.add(device);

                Pair os= new Pair();
                os.setKey("os");
                os.setValue("Android "+Build.VERSION.RELEASE);
                params.add(os);

                // registerReceiver with a null receiver only returns the last sticky battery
                // intent and registers nothing.
                IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                Intent batteryStatus = getActivity().registerReceiver(null, ifilter);
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // The level is scaled to a percentage, e.g. level 150 with scale 200 gives 0.75 *
                // 100 = 75.
                int batteryPct = (int)((level / (float)scale)*100);

                Pair batteryLevel= new Pair();
                batteryLevel.setKey("battery_level");
                batteryLevel.setValue(String.valueOf(batteryPct));
                params.add(batteryLevel);

                // A connectivity pair is sent only when network info exists, using its type name
                // such as "WIFI" or "MOBILE".
                NetworkInfo netInfo = CheckConnection.connectionEnabled(getActivity());
                if (netInfo != null) {
                    String connectivity= netInfo.getTypeName();
                    Pair connect = new Pair();
                    connect.setKey("connectivity");
                    connect.setValue(connectivity);
                    params.add(connect);
                }

                // The photo is added only when one was captured; NO_WRAP keeps the base64 text
                // free of line breaks.
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    String img = Base64.encodeToString (stream.toByteArray(), Base64.NO_WRAP);
                    // Estimates the decoded size in whole megabytes: 2,796,204 base64 chars give
                    // 2,097,153 bytes, then 2048 KB, then 2 MB, with each division truncating.
                    int fileSize= img.length() * 3 / 4 / 1024 / 1024;

                    Pair binary = new Pair();
                    binary.setKey("binary");
                    binary.setValue(img);
                    params.add(binary);

                    if (!MIME_TYPE.equals("")) {
                        Pair mime = new Pair();
                        mime.setKey("mime");
                        mime.setValue(MIME_TYPE);
                        params.add(mime);
                    }
                }

                Pair language = new Pair();
                language.setKey("culture");
                language.setValue(MainActivity.language);
                params.add(language);

                // The response callback hides the spinner for every status; only 200 and 400 lead
                // to a dialog.
                new ServiceTask(new ServiceTask.AsyncResponse() {
                    @Override
                    public void processFinish(Object result, String controllerTask, int statusCode) {
                        FragmentManagerService.shared(getContext()).hideSpinner();
                        if (statusCode == 200) {

                            // After a successful send the account info is reloaded and handed to
                            // MainActivity.processFinish. Any exception there, for instance when
                            // the activity is gone, is logged instead of propagating.
                            new ServiceTask((result1, controllerTask1, statusCode1) -> {
                                try {
                                    ((MainActivity)getActivity()).processFinish(result1, controllerTask1, statusCode1);
                                } catch (Exception e) {
                                    Log.e(LOG_TAG, "Exception: ", e);
                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext(), "infoAccountPlus", null);

                            // The bitmaps are recycled and the fragment removed only after the
                            // user confirms, so the popup stays on screen under the dialog.
                            AlertUtils.ShowConfirmDialog(getActivity(), R.string.popup_send_feedback_sent, new OnConfirmDialog() {
                                @Override
                                public void onConfirmDialog() {

                                    if(bitmap != null) {
                                        bitmap.recycle();
                                    }
                                    if(thumb != null) {
                                        thumb.recycle();
                                    }

                                    view.setVisibility(View.GONE);
                                    getActivity().getSupportFragmentManager().beginTransaction().remove(SendFeedbackPalinaFragment.this).commit();
                                }
                            });
                        }
                        else if(statusCode == 400) {
                            // A 400 status is shown to the user as an oversized file.
                            AlertUtils.ShowDialog(getActivity(), R.string.popup_send_feedback_file_size_exceeded);
                            return;
                        }
                    }
                }).execute(getActivity(), "sendFeedbackGeneric", params);
            }
        });


        // When camera permission is already granted the photo link is shown here. Otherwise the
        // request goes through the activity, so its result reaches the activity rather than this
        // fragment.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE  },
                    REPORT_TAKE_PHOTO_REQUEST_CODE );
        }
        else {
            linkTakePhoto.setVisibility(View.VISIBLE);
        }

        // The cutout is measured once; the cached value is reused if the view is created again.
        if (topMarginCutout == 0) {
            topMarginCutout = DisplayUtils.getDisplayCutout(getActivity().getWindow());
        }

        if (topMarginCutout > 0) {
            RelativeLayout.LayoutParams closeLinkParams = (RelativeLayout.LayoutParams)closePopupSendFeedback.getLayoutParams();
            // Half the cutout is added to the close button's margin, e.g. an 80 px cutout moves it
            // down 40 px.
            closeLinkParams.topMargin += topMarginCutout /2;
            closePopupSendFeedback.setLayoutParams(closeLinkParams);
        }


        return view;
    }

    public void closeKeyboard() {
        try {
            if ((view != null)) {
                InputMethodManager keyboard = (InputMethodManager) view.getRootView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_IMPLICIT_ONLY closes the keyboard only if it was not opened explicitly.
                keyboard.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                return;
            }
        }
        catch (Exception e) {
            Log.e("onCloseKeyboard: ", e.getLocalizedMessage());
        }
    }

    public void takePicture (){
        // The MIME type is set before the camera result arrives, so it stays set after a cancelled
        // capture. It is only sent together with a bitmap.
        MIME_TYPE= "image/jpeg";
        Intent cameraIntent = ImageUtils.getTakePictureIntent();
        startActivityForResult(cameraIntent, REPORT_TAKE_PHOTO_INTENT_CODE);
    }


    public void removePicture (){
        // Clears the shared ImageUtils file as well as this fragment's photo, so send no longer
        // attaches an image and the photo link returns.
        ImageUtils.file= null;
        bitmap = null;
        MIME_TYPE= "";
        imageView.setImageBitmap(null);
        containerImageView.setVisibility(View.GONE);
        linkTakePhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REPORT_TAKE_PHOTO_INTENT_CODE && resultCode == Activity.RESULT_OK) {
            bitmap = ImageUtils.getImage(getActivity(), data, IMAGE_MAX_SIZE);

            // createThumbnail receives no image argument, so it runs before the
            // ImageUtils.recycleBitmaps call and file reset that follow.
            thumb = ImageUtils.createThumbnail(THUMB_HEIGHT);

            ImageUtils.recycleBitmaps();
            ImageUtils.file= null;

            // The preview shows the thumbnail, and the take-photo link is hidden until
            // removePicture brings it back.
            imageView.setImageBitmap(thumb);
            containerImageView.setVisibility(View.VISIBLE);
            linkTakePhoto.setVisibility(View.GONE);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Typing one character enables send at full opacity, and deleting the last one disables it
        // at 0.1 alpha.
        if (feedback.getText().length() > 0) {
            sendFeedback.setEnabled(true);
            sendFeedback.setAlpha(1f);
        }
        else {
            sendFeedback.setEnabled(false);
            sendFeedback.setAlpha(0.1f);
        }

    }
}
