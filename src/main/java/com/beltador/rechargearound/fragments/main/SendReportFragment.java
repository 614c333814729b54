/*
 * Builds and sends a user feedback report, with an optional camera photo. Typing in the
 * description field enables the send button through afterTextChanged. takePicture,
 * onActivityResult and removePicture share the photo state held in file, bitmap, thumb and the
 * static MIME_TYPE. On send, the click handler collects key/value pairs for the text, device, OS,
 * battery, connectivity, image and culture, and posts them as "sendFeedbackGeneric". A 200 reply
 * refreshes account info through MainActivity and shows a confirm dialog that tears the screen
 * down. A 400 reply shows a file-size dialog.
 */
package com.beltador.rechargearound.fragments.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.interfaces.OnConfirmDialog;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.CheckConnection;
import com.beltador.rechargearound.utils.ImageUtils;
import com.beltador.rechargearound.utils.TypefaceUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.beltador.rechargearound.views.CustomEditText;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SendReportFragment extends Fragment implements TextWatcher {

    private final String LOG_TAG =  "SND_REPORT_FG";
    /**
     * Request code for the camera/storage permission request made in onCreateView.
     */
    private static final int REPORT_TAKE_PHOTO_REQUEST_CODE = 1111;
    /**
     * Request code for the camera activity; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int REPORT_TAKE_PHOTO_INTENT_CODE = 2222;
    /**
     * Static, so one value is shared by every instance and outlives the fragment. takePicture sets
     * it to "image/jpeg", removePicture resets it to "", and the send handler adds a "mime" pair
     * only when it is non-empty.
     */
    private static String MIME_TYPE = "";
    private Button buttonSendReport, linkTakePhoto;
    private View linkRemovePhoto;
    private View containerImageView;
    private ImageView imageView;
    private TextView editDescriptionReport;
    private View view;
    /**
     * Not a real file location: it is Uri.EMPTY when a photo bitmap was decoded and null
     * otherwise. The send handler checks only this field to decide whether to attach the image.
     */
    private Uri file;
    /**
     * Full photo decoded with IMAGE_MAX_SIZE as its bound. The send handler compresses it to JPEG,
     * and it is recycled after a 200 reply.
     */
    private Bitmap bitmap;
    private String mCurrentPhotoPath;
    /**
     * Preview image shown in imageView, recycled when the success dialog is confirmed.
     */
    private Bitmap thumb;
    private static final int IMAGE_MAX_SIZE = 1000;
    private static final int THUMB_HEIGHT = 330;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.popup_send_report_old, container, false);

        linkTakePhoto = (Button) view.findViewById(R.id.link_take_photo);
        linkTakePhoto.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
        linkTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();
            }
        });

        linkRemovePhoto = view.findViewById(R.id.link_remove_photo);
        linkRemovePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removePicture();
            }
        });
        containerImageView = view.findViewById(R.id.container_image_view);
        imageView = (ImageView) view.findViewById(R.id.image_send_report);

        // Cast to CustomEditText but kept as a TextView, since only getText is needed later.
        editDescriptionReport = (CustomEditText) view.findViewById(R.id.edit_description_report);
        // The fragment itself is the watcher, so every edit re-runs afterTextChanged and updates
        // the send button.
        editDescriptionReport.addTextChangedListener(this);

        buttonSendReport = (Button) view.findViewById(R.id.button_send_report);
        buttonSendReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner shown here is hidden only in the response callback, whatever the
                // status.
                FragmentManagerService.shared(getContext()).showSpinner("");
                List<Pair> pairs = new ArrayList<>();
                // OGGETTO TESTO
                Pair<String, String> pair = new Pair<>();
                pair.setKey("body");
                pair.setValue(editDescriptionReport.getText().toString());
                pairs.add(pair);

                // MODELLO SMARTPHONE
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                Pair<String, String> pairCellPhone = new Pair<>();
                pairCellPhone.setKey("device");
                pairCellPhone.setValue(manufacturer+" "+model);
                pairs.add(pairCellPhone);

                // SISTEMA OPERATIVO
                Pair<String, String> pairOs = new Pair<>();
                pairOs.setKey("os");
                pairOs.setValue("Android "+Build.VERSION.RELEASE);
                pairs.add(pairOs);

                // LIVELLO BATTERIA
                IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Passing a null receiver registers nothing and returns the last sticky battery
                // broadcast, which holds the current level and scale.
                Intent batteryStatus = getActivity().registerReceiver(null, ifilter);
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Divides in float before scaling, then truncates. For example, level 7 and scale
                // 15 give 0.4667 × 100 = 46.67, which is sent as "46".
                int batteryLevel = (int) ((float) level / (float) scale * 100.0f);

                Pair<String, String> pairBattery = new Pair<>();
                pairBattery.setKey("battery_level");
                pairBattery.setValue(String.valueOf(batteryLevel));
                pairs.add(pairBattery);

                // CONNETTIVITA NETWORK
                NetworkInfo info = CheckConnection.connectionEnabled(getActivity());
                // The "connectivity" pair is left out when no active network info is returned.
                if (info != null) {
                    String typeName = info.getTypeName();
                    Pair<String, String> pairConnection = new Pair<>();
                    pairConnection.setKey("connectivity");
                    pairConnection.setValue(typeName);
                    pairs.add(pairConnection);
                }

                // Attaches the image only when onActivityResult decoded a bitmap and removePicture
                // has not run since.
                if (file != null) {
                    // IMAGE BINARY
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Quality 100 re-encodes at the highest JPEG quality, so the payload size
                        // depends on the decoded dimensions.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        // NO_WRAP keeps the Base64 text on a single line, with no line breaks
                        // inside the pair value.
                        String encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);

                        /*
                            # Peso approssimativo del contenuto Base64

                            1) length = base64content.length
                            2) sizeInBytes = 3 * length / 4
                            3) sizeInKb = (sizeInBytes / 1024)
                            4) sizeInMb = sizeInKb / 1024
                        */

                        int length = encodedImage.length();
                        // Integer arithmetic truncates each step. For example, 4000 Base64
                        // characters give 3000 bytes, then 2 KB, then 0 MB.
                        int sizeInBytes = 3 * length / 4;
                        int sizeInKb = sizeInBytes / 1024;
                        int sizeInMb = sizeInKb / 1024;

                        Pair<String, String> pairContent = new Pair<>();
                        pairContent.setKey("binary");
                        pairContent.setValue(encodedImage);
                        pairs.add(pairContent);
                        // IMAGE MIME
                        if (!MIME_TYPE.equals("")) {
                            Pair<String, String> pairMime = new Pair<>();
                            pairMime.setKey("mime");
                            pairMime.setValue(MIME_TYPE);
                            pairs.add(pairMime);
                        }
                }

                // CULTURE
                Pair<String, String> pairCulture = new Pair<>();
                pairCulture.setKey("culture");
                // Reads the static language held by MainActivity at the moment of sending.
                pairCulture.setValue(MainActivity.language);
                pairs.add(pairCulture);
                /*
                ===============================================================
                CALL AL SEND FEEDBACK
                ===============================================================
                 */
                ServiceTask task = new ServiceTask(new ServiceTask.AsyncResponse() {
                    @Override
                    public void processFinish(Object result,String tag,int status) {
                        // Runs for every status, so the spinner closes even when neither branch
                        // below matches.
                        FragmentManagerService.shared(getContext()).hideSpinner();
                        if (status == 200) {
                            // Fetches "infoAccountPlus" and hands its result to
                            // MainActivity.processFinish. A failed cast or a detached activity is
                            // only logged.
                            ServiceTask task1 = new ServiceTask((result1, tag1, status1) -> {
                                try {
                                    MainActivity mainActivity = (MainActivity) getActivity();
                                    mainActivity.processFinish(result1, tag1, status1);
                                } catch (Exception e) {
                                    Log.e(LOG_TAG, "Exception: ", e);
                                }
                            });
                            // Uses the thread pool executor, so this request is not queued behind
                            // tasks started with plain execute.
                            task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext(), "infoAccountPlus", null);

                            // Tear-down waits for the user to confirm. It hides the view, frees
                            // both bitmaps, removes the feedback and settings fragments by tag,
                            // then resets navigation.
                            AlertUtils.ShowConfirmDialog(getActivity(), R.string.popup_send_feedback_sent, new OnConfirmDialog() {
                                @Override
                                public void onConfirmDialog() {
                                    view.setVisibility(View.GONE);
                                    if (bitmap != null) {
                                        bitmap.recycle();
                                    }
                                    if (thumb != null) {
                                        thumb.recycle();
                                    }
                                    FragmentManagerService.shared(getContext()).removeFragment("FRAGMENT_MAIN_FEEDBACK");
                                    FragmentManagerService.shared(getContext()).removeFragment("FRAGMENT_MAIN_SETTINGS_TAG");
                                    NavService.shared(getContext()).resetNavigation();
                                }
                            });
                            // Frees the full image as soon as the success dialog is up; the
                            // confirm handler checks it again before its own recycle.
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        } else if(status == 400){
                            AlertUtils.ShowDialog(getActivity(),R.string.popup_send_feedback_file_size_exceeded);
                        }

                    }
                });
                // Plain execute uses AsyncTask's default serial executor; the activity, the
                // service tag and the pair list are its arguments.
                task.execute(getActivity(),"sendFeedbackGeneric", pairs);
            }
        });

        // Permesso fotocamera: se manca lo richiedo, altrimenti mostro il link per scattare la foto
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Asks for camera and external storage together under code 1111; in this branch the
            // take-photo link stays as the layout defines it.
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, REPORT_TAKE_PHOTO_REQUEST_CODE);
        } else {
            Log.e("FEEDBACK", "PERMISSION GRANTED");
            // The take-photo link is shown only when the camera permission is already granted at
            // creation time.
            linkTakePhoto.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public void takePicture() {
        // The MIME type is set before the camera returns, so it stays "image/jpeg" after a cancel.
        // It is sent only when file is non-null.
        MIME_TYPE = "image/jpeg";
        startActivityForResult(ImageUtils.getTakePictureIntent(), REPORT_TAKE_PHOTO_INTENT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures and other request codes leave the current photo state untouched.
        if (requestCode == REPORT_TAKE_PHOTO_INTENT_CODE && resultCode == Activity.RESULT_OK) {
            bitmap = ImageUtils.getImage(getActivity(), data, IMAGE_MAX_SIZE);
            // createThumbnail takes no image argument, so it stays after getImage and before the
            // ImageUtils cleanup calls that follow.
            thumb = ImageUtils.createThumbnail(THUMB_HEIGHT);
            // A null decode leaves file null, so a failed capture is not uploaded even though the
            // preview area is shown.
            file = bitmap != null ? Uri.EMPTY : null;
            ImageUtils.recycleBitmaps();
            ImageUtils.file = null;
            imageView.setImageBitmap(thumb);
            containerImageView.setVisibility(View.VISIBLE);
            linkTakePhoto.setVisibility(View.GONE);
        }
    }

    /**
     * bitmap and thumb stay referenced here; clearing file alone stops the next send from
     * attaching the image.
     */
    public void removePicture() {
        file = null;
        MIME_TYPE = "";
        imageView.setImageBitmap(null);
        containerImageView.setVisibility(View.GONE);
        linkTakePhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any character, whitespace included, enables sending. An empty field disables the button
        // and fades it to alpha 0.1.
        if (editDescriptionReport.getText().length() > 0) {
            buttonSendReport.setEnabled(true);
            buttonSendReport.setAlpha(1);
        } else {
            buttonSendReport.setEnabled(false);
            buttonSendReport.setAlpha(0.1f);
        }
    }
}
