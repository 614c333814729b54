/*
 * Collects a free-text report, with optional images, from inside a parent SettingsFragment and
 * posts it to a feedback service. onCreateView reads the arguments, fills the header and wires the
 * buttons. Camera, gallery and video results append Bitmaps to one list that the
 * MediaReportAdapter also displays. The send button posts either a generic report or a
 * charging-location report, depending on whether location_id is set. On an HTTP 200 the returned
 * feedback id drives sendMediaReport, which uploads the list one image at a time and then clears
 * it, so the text must succeed before any image is sent.
 */
package com.beltador.rechargearound.fragments.main;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.beltador.rechargearound.Adapters.MediaReportAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupSendReportBinding;
import com.beltador.rechargearound.interfaces.DistanceMatrix.DistanceMatrixResponse;
import com.beltador.rechargearound.interfaces.OnConfirmDialog;
import com.beltador.rechargearound.interfaces.SendFeedbackGeneric.SendFeedbackGenericResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.CheckConnection;
import com.beltador.rechargearound.utils.ChooseNavigator;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.RetrofitTask;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the edit box's TextWatcher to enable the send button, as the ServiceTask callback for
 * the distance request, and as the adapter's listener for deleting and previewing images.
 */
public class SendReportArgumentFragment extends Fragment implements TextWatcher, ServiceTask.AsyncResponse, MediaReportAdapter.MediaReportAdapterListener {
    private final String LOG_TAG = "SND_REP_ARG_FG";
    private PopupSendReportBinding binding;
    /**
     * Sent as the "category" parameter by both send paths.
     */
    private String argument_key;
    /**
     * Inserted into the description format strings in onCreateView.
     */
    private String argument_value;
    private SettingsFragment setting;
    private int drawable;
    /**
     * Read as [latitude, longitude] at indexes 0 and 1, both for the distance request and for the
     * navigation intent.
     */
    private double[] palina_position;
    private String palina_name;
    private String palina_address;
    /**
     * Null routes the send button to sendReport; non-null routes it to sendReportPalina and also
     * shows the location header and triggers the distance request.
     */
    private String location_id;
    private int provider_id;
    /**
     * The parent fragment's left image, replaced with a back chevron when arguments are present.
     */
    private ImageView imageBar;

    /**
     * Request code passed with the CAMERA and WRITE_EXTERNAL_STORAGE permission request in
     * onCreateView.
     */
    private static final int REPORT_TAKE_PHOTO_REQUEST_CODE = 1111;
    private static final int REPORT_PHOTO_REQUEST_CODE = 1112;
    private static final int REPORT_STORAGE_REQUEST_CODE = 1113;
    /**
     * Set by createImageFile with a "file:" prefix so onActivityResult can parse it straight into
     * a Uri.
     */
    private String mCurrentPhotoPath;
    /**
     * The same capture file, read by rotateImage for its EXIF orientation.
     */
    private File mCurrentFile;
    private BottomSheetBehavior bottomSheetBehavior;
    private MediaReportAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so every add, remove or clear here must be
     * followed by a notify call for the list on screen to match.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Position of the next image to upload; reset to 0 before each upload run and after it ends,
     * and set to 1001 when an upload fails.
     */
    private int indexMedia = 0;

    /**
     * Request codes that onActivityResult uses to tell camera, video and gallery results apart.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_VIDEO_CAPTURE = 2;
    static final int REQUEST_IMAGE_GALLERY_CAPTURE = 3;


    public SendReportArgumentFragment() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = PopupSendReportBinding.inflate(inflater, container, false);
        // The parent must be a SettingsFragment whose view has left_image and right_image;
        // otherwise the cast or the lookups fail here.
        setting = (SettingsFragment) getParentFragment();
        imageBar = setting.getView().findViewById(R.id.left_image);
        ((ImageView) setting.getView().findViewById(R.id.right_image)).setImageDrawable(null);

        // The media chooser sheet is made transparent at once and collapsed to a zero peek height
        // after 50 ms; openChooseMedia later restores full opacity.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.standardBottomSheet);
        binding.standardBottomSheet.setAlpha(0f);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                closeChooseMedia();
            }
        }, 50);


        // Without arguments only the generic instruction text is set; location_id stays null, so
        // the send button takes the generic path.
        Bundle bundle = getArguments();
        if (bundle != null) {
            argument_key = bundle.getString("argument_key", null);
            argument_value = bundle.getString("argument_value", null);
            location_id = bundle.getString("location_id", null);
            provider_id = bundle.getInt("provider_id");
            palina_name = bundle.getString("palina_name");
            palina_address = bundle.getString("palina_address");
            palina_position = bundle.getDoubleArray("palina_position");
            drawable = bundle.getInt("palina_image");

            imageBar.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_left_white));
            // The format string gets argument_value as its argument, so the category label appears
            // in the instruction text.
            String description = String.format(this.getResources().getString(R.string.technical_problem_send_instruction), argument_value);
            binding.reportDescription.setText(description);
        } else {
            binding.reportDescription.setText(R.string.technical_feedback_send_instruction);
        }

        // Hides the keyboard first so the sheet it opens is not covered.
        binding.takePicture.setOnClickListener(v -> {
            MainActivity.hideKeyboard(getActivity());
            openChooseMedia();
        });
        binding.editTextReport.addTextChangedListener(this);


        binding.buttonSendReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.hideKeyboard(getActivity());
                if (location_id == null) {
                    sendReport();
                } else {
                    sendReportPalina();
                }
            }
        });

        // When the camera is not granted, both permissions are requested and the take-picture
        // button keeps its layout visibility; it is made visible here only when the camera
        // permission is already held.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity()
                    , new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , REPORT_TAKE_PHOTO_REQUEST_CODE);

        } else {
            Log.i("FEEDBACK", "PERMISSION GRANTED");
            binding.takePicture.setVisibility(View.VISIBLE);
        }
        // Location mode: fills the header from the arguments, replaces the instruction text, and
        // asks for the distance, which needs palina_position to be non-null.
        if (location_id != null) {
            binding.headerPalina.setVisibility(View.VISIBLE);
            binding.palinaInfo.setText(getString(R.string.charging_point_at));
            binding.palinaName.setText(palina_name);
            binding.palinaAddress.setText(palina_address);
            binding.palinaImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawable));
            String description = String.format(this.getResources().getString(R.string.location_technical_problem_send_instruction), argument_value);
            binding.reportDescription.setText(description);
            getDistanceMatrix();
        }

        // Lays the image thumbnails out left to right and wraps them across rows.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.recyclerViewMedia.setLayoutManager(layoutManager);
        adapter = new MediaReportAdapter(bitmaps, this);
        binding.recyclerViewMedia.setAdapter(adapter);

        // Each of the three media buttons launches its source and then collapses the chooser
        // sheet.
        binding.openGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                closeChooseMedia();
            }
        });

        binding.takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermPhoto();
                closeChooseMedia();
            }

        });

        binding.takeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeVideo();
                closeChooseMedia();
            }
        });


        return binding.getRoot();
    }

    /**
     * Shows the chooser by making it opaque and animating its peek height to 300 dp, converted to
     * pixels.
     */
    private void openChooseMedia() {
        binding.standardBottomSheet.setAlpha(1f);

        bottomSheetBehavior.setPeekHeight((int) MainActivity.dplToPixel(getContext(), 300f), true);
    }

    /**
     * Collapses the chooser by animating its peek height to 0 px; its opacity is left unchanged.
     */
    private void closeChooseMedia() {
        bottomSheetBehavior.setPeekHeight((int) MainActivity.dplToPixel(getContext(), 0f), true);
    }

    /**
     * Asks any app that can pick from the external image store; with no such app, the exception is
     * swallowed and nothing happens.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent, REQUEST_IMAGE_GALLERY_CAPTURE);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * The settings dialog is shown only when neither permission is granted; if either one is held,
     * the camera is launched directly.
     */
    private void checkPermPhoto() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            goToPermissions();


        } else {
            takePicture();
        }
    }

    /**
     * On confirm, opens this app's system details screen so the user can grant the permissions
     * there.
     */
    private void goToPermissions() {
        AlertUtils.ShowConfirmCancelDialog(requireContext(), R.string.request_permission_photo, R.string.settings, new OnConfirmDialog() {
            @Override
            public void onConfirmDialog() {
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }
        });
    }

    /**
     * The camera is asked to write the full-size image into a file that this code created, so the
     * result Intent is not needed; onActivityResult reads the file back through mCurrentPhotoPath.
     */
    private void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File photoFile = createImageFile();

            if (photoFile != null) {
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(MainActivity.getAppContext(),
                        "com.beltador.rechargearound.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        } catch (ActivityNotFoundException e) {
        } catch (IOException ex) {
            Log.i("IOException", ex.toString());
        }
    }

    private File createImageFile() throws IOException {
        // The name has one-second resolution, for example "JPEG_20240101_120000.jpeg"; two
        // captures within the same second share one cache file, because createNewFile leaves an
        // existing file in place and the camera writes over it.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + ".jpeg";
        File image = new File(getContext().getCacheDir(), imageFileName);

        image.createNewFile();
        mCurrentFile = image;
        // Path read back as a Uri when the camera result arrives
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();


        return image;
    }

    /**
     * No output Uri is given, so the camera app chooses where the video goes and returns its Uri
     * in the result data.
     */
    private void takeVideo() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        } catch (ActivityNotFoundException e) {
        }
    }


    /**
     * Every accepted result appends one Bitmap and notifies the adapter of the single new last
     * position; other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // The path is not kept when the app is recreated while the camera is in front
                if (resultCode != Activity.RESULT_OK || mCurrentPhotoPath == null) break;
                try {
                    // Loads the captured file through the content resolver and then applies the
                    // EXIF rotation; a null after rotation is not added.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(mCurrentPhotoPath));
                    bitmap = rotateImage(bitmap);
                    if (bitmap != null) {
                        bitmaps.add(bitmap);
                        adapter.notifyItemInserted(bitmaps.size() - 1);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_VIDEO_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {

                    // The returned video Uri is decoded through the image loader; only a non-null
                    // Bitmap is added, and an IOException is only logged.
                    Uri videoUri = data.getData();

                    try {
                        Bitmap image = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), videoUri);
                        if (image != null) {
                            bitmaps.add(image);
                            adapter.notifyItemInserted(bitmaps.size() - 1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_IMAGE_GALLERY_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {

                    // A result with a content Uri is decoded from its stream; a result without one
                    // falls back to a Bitmap carried in the "data" extra.
                    if(data.getData() != null){
                        try {
                            final InputStream imageStream = getContext().getContentResolver().openInputStream(data.getData());
                            Bitmap image = BitmapFactory.decodeStream(imageStream);
                            imageStream.close();
                            bitmaps.add(image);
                            adapter.notifyItemInserted(bitmaps.size() - 1);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }else {
                        Bitmap image = (Bitmap) data.getExtras().get("data");
                        bitmaps.add(image);
                        adapter.notifyItemInserted(bitmaps.size() - 1);
                    }


                }
                break;

        }
    }

    /**
     * Only on API 29 and later does this read EXIF from mCurrentFile; earlier versions and read
     * errors return the bitmap unchanged.
     */
    private Bitmap rotateImage(Bitmap bmp) {

        if (bmp == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            try {
                ExifInterface ei = new ExifInterface(mCurrentFile);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                Matrix matrix = new Matrix();
                // Only 90 and 180 degree tags rotate; any other tag leaves an identity matrix, so
                // createBitmap returns an unrotated copy of the same size.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.setRotate(90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.setRotate(180);
                        break;
                }
                return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            } catch (IOException e) {
                Log.e("rotateImage: ", e.getMessage());

            }
        }
        return bmp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The button is enabled only when the text has at least one character; when empty it stays
     * disabled and drawn at 10% opacity.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (binding.editTextReport.getText().length() > 0) {
            binding.buttonSendReport.setEnabled(true);
            binding.buttonSendReport.setAlpha(1f);

        } else {
            binding.buttonSendReport.setEnabled(false);
            binding.buttonSendReport.setAlpha(0.1f);
        }
    }

    /**
     * Builds the query parameters for the "distanceMatrix" service, and its answer comes back to
     * this fragment's processFinish.
     */
    public void getDistanceMatrix() {
        List<Pair> parameters = new ArrayList<>();
        String latitude = "";
        String longitude = "";
        // The origin is the device location when MainActivity has one, otherwise
        // MainActivity.coordinateRoma, joined as "latitude,longitude".
        if (MainActivity.selfLocation != null) {
            latitude = String.valueOf(MainActivity.selfLocation.getLatitude());
            longitude = String.valueOf(MainActivity.selfLocation.getLongitude());
        } else {
            latitude = String.valueOf(MainActivity.coordinateRoma.latitude);
            longitude = String.valueOf(MainActivity.coordinateRoma.longitude);
        }
        Pair pair = new Pair();
        pair.setKey("origins");
        pair.setValue(latitude + "," + longitude);
        parameters.add(pair);

        Pair pair1 = new Pair();
        pair1.setKey("destinations");
        // The destination uses the same "lat,lng" format, taken from indexes 0 and 1 of
        // palina_position.
        pair1.setValue(String.valueOf(palina_position[0]) + "," + String.valueOf(palina_position[1]));
        parameters.add(pair1);

        Pair pair2 = new Pair();
        pair2.setKey("language");
        pair2.setValue(MainActivity.language);
        parameters.add(pair2);

        Pair pair3 = new Pair();
        pair3.setKey("adapterItemPosition");
        pair3.setValue(Integer.toString(1));
        parameters.add(pair3);

        ServiceTask serviceTask = new ServiceTask(this);
        // Runs on the thread pool executor, so it can overlap other ServiceTasks instead of
        // waiting behind them.
        serviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext(), "distanceMatrix", parameters);
    }

    /**
     * Only a 200 response is used, and only the first element of the first row is read; any other
     * code leaves the header without distance text and without a navigation listener.
     */
    @Override
    public void processFinish(Object output, String serviceID, int responseCode) {
        if (responseCode == 200) {
            String distance = "";
            String duration = "";
            DistanceMatrixResponse response = (DistanceMatrixResponse) output;
            if (response.getRows() != null && response.getRows().length > 0) {

                if (response.getRows()[0].getElements()[0].getDistance() != null) {
                    distance = response.getRows()[0].getElements()[0].getDistance().getText();
                }
                if (response.getRows()[0].getElements()[0].getDuration() != null) {
                    duration = response.getRows()[0].getElements()[0].getDuration().getText();
                }


                // The label appears only when both texts are non-empty, for example "5 km" and "10
                // min" give "5 km - 10 min".
                if (!distance.equals("") && !duration.equals("")) {
                    binding.distanceKmHour.setVisibility(View.VISIBLE);
                    binding.distanceKmHour.setText(distance + " - " + duration);

                }

                // The navigation listener is attached whenever rows exist, even if the label
                // stayed hidden.
                binding.goLocationContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a "google.navigation:q=lat,lng" intent and lets ChooseNavigator
                        // wrap it in a chooser for the same point.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("google.navigation:q=" + palina_position[0] + "," + palina_position[1]));
                        Intent chooserIntent = null;
                        chooserIntent = ChooseNavigator.getChooserNavigateIntent(MainActivity.getAppContext(), intent,
                                new LatLng(palina_position[0], palina_position[1]));
                        getContext().startActivity(chooserIntent);
                    }
                });

            }
        }


    }

    /**
     * Posts the generic report to "sendFeedbackGeneric" with the text, category and device
     * details, and shows a spinner that every outcome path hides.
     */
    private void sendReport() {
        FragmentManagerService.shared(getContext()).showSpinner("");

        List<Pair> parameters = new ArrayList<>();
        Pair pair = new Pair();
        pair.setKey("body");
        pair.setValue(binding.editTextReport.getText().toString());
        parameters.add(pair);

        Pair pair1 = new Pair();
        pair1.setKey("category");
        pair1.setValue(argument_key);
        parameters.add(pair1);

        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        Pair pair_device = new Pair();
        pair_device.setKey("device");
        pair_device.setValue(manufacturer + " " + model);
        parameters.add(pair_device);

        Pair pair_open_source = new Pair();
        pair_open_source.setKey("os");
        pair_open_source.setValue("Android" + " " + Build.VERSION.RELEASE);
        parameters.add(pair_open_source);

        // Passing a null receiver returns the current sticky battery Intent without registering
        // anything.
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent battery = getActivity().registerReceiver(null, ifilter);

        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // The level is scaled to a whole percentage, for example level 3 with scale 4 gives 3 /
        // 4.0 * 100 = 75.
        int batteryPct = (int) (level / (float) scale * 100);
        Pair pair_batteryPct = new Pair();
        pair_batteryPct.setKey("battery_level");
        pair_batteryPct.setValue(String.valueOf(batteryPct));
        parameters.add(pair_batteryPct);

        // The connectivity parameter is sent only when CheckConnection returns network info.
        NetworkInfo connectionEnabled = CheckConnection.connectionEnabled(getActivity());
        if (connectionEnabled != null) {
            String type = connectionEnabled.getTypeName();
            Pair pair_connectivity = new Pair();
            pair_connectivity.setKey("connectivity");
            pair_connectivity.setValue(type);
            parameters.add(pair_connectivity);
        }


        Pair pair_photos = new Pair();
        pair_photos.setKey("photos");
        // Both branches give the list size, so an empty list sends "0".
        pair_photos.setValue(String.valueOf(bitmaps.isEmpty() ? 0 : bitmaps.size()));
        parameters.add(pair_photos);

        Pair pair_culture = new Pair();
        pair_culture.setKey("culture");
        pair_culture.setValue(MainActivity.language);
        parameters.add(pair_culture);

        ServiceTask serviceTask = new ServiceTask(new ServiceTask.AsyncResponse() {
            @Override
            public void processFinish(Object output, String serviceID, int responseCode) {
                if (responseCode == 200) {

                    // After a successful report, the "infoAccountPlus" service is also called and
                    // its result is forwarded to MainActivity.processFinish; any exception there
                    // is only logged.
                    ServiceTask serviceTask = new ServiceTask((output1, serviceID1, responseCode1) -> {
                        try {
                            ((MainActivity) getActivity()).processFinish(output1, serviceID1, responseCode1);

                        } catch (Exception e) {
                            Log.e(LOG_TAG, "Exception: ", e);
                        }
                    });

                    serviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext(), "infoAccountPlus", null);
                    // The feedback id from the response becomes the key under which each image is
                    // uploaded.
                    SendFeedbackGenericResponse sendFeedbackGenericResponse = (SendFeedbackGenericResponse) output;

                    int feedback_id = sendFeedbackGenericResponse.getData().getFeedback_id();

                    // With images queued, the spinner stays up and sendMediaReport shows the final
                    // dialog; without images the confirmation is shown here.
                    if (!bitmaps.isEmpty()) {
                        indexMedia = 0;
                        sendMediaReport(feedback_id);

                    } else {
                        FragmentManagerService.shared(getContext()).hideSpinner();
                        AlertUtils.ShowConfirmDialog(getActivity(), R.string.popup_send_feedback_sent, new OnConfirmDialog() {
                            @Override
                            public void onConfirmDialog() {
                                // On confirm, removes the feedback and settings fragments by tag
                                // and resets navigation, leaving the report screens.
                                FragmentManagerService.shared(getContext()).removeFragment("FRAGMENT_MAIN_FEEDBACK");
                                FragmentManagerService.shared(getContext()).removeFragment("FRAGMENT_MAIN_SETTINGS_TAG");
                                NavService.shared(getContext()).resetNavigation();
                            }
                        });
                    }


                } else {

                    // Any non-200 response shows a connection error and keeps the typed text and
                    // images, so the user can send again.
                    AlertUtils.ShowDialog(getActivity(), R.string.popup_error_connection);
                    FragmentManagerService.shared(getContext()).hideSpinner();
                }
            }
        });
        // Unlike the distance request, this uses plain execute, which does not pass the thread
        // pool executor.
        serviceTask.execute(getActivity(), "sendFeedbackGeneric", parameters);
    }

    /**
     * Same flow as sendReport, plus location_id and provider_id, posted to "sendFeedbackLocation"
     * and without the follow-up "infoAccountPlus" call.
     */
    private void sendReportPalina() {
        FragmentManagerService.shared(getContext()).showSpinner("");

        List<Pair> parameters = new ArrayList<>();
        Pair pair = new Pair();
        pair.setKey("body");
        pair.setValue(binding.editTextReport.getText().toString());
        parameters.add(pair);

        Pair pair1 = new Pair();
        pair1.setKey("category");
        pair1.setValue(argument_key);
        parameters.add(pair1);

        Pair pair_place_id = new Pair();
        pair_place_id.setKey("location_id");
        pair_place_id.setValue(location_id);
        parameters.add(pair_place_id);

        Pair pair_provider_id = new Pair();
        pair_provider_id.setKey("provider_id");
        pair_provider_id.setValue(String.valueOf(provider_id));
        parameters.add(pair_provider_id);


        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        Pair pair_device = new Pair();
        pair_device.setKey("device");
        pair_device.setValue(manufacturer + " " + model);
        parameters.add(pair_device);

        Pair pair_open_source = new Pair();
        pair_open_source.setKey("os");
        pair_open_source.setValue("Android" + " " + Build.VERSION.RELEASE);
        parameters.add(pair_open_source);


        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent battery = getActivity().registerReceiver(null, ifilter);

        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        int batteryPct = (int) (level / (float) scale * 100);
        Pair pair_batteryPct = new Pair();
        pair_batteryPct.setKey("battery_level");
        pair_batteryPct.setValue(String.valueOf(batteryPct));
        parameters.add(pair_batteryPct);

        NetworkInfo connectionEnabled = CheckConnection.connectionEnabled(getActivity());
        if (connectionEnabled != null) {
            String type = connectionEnabled.getTypeName();
            Pair pair_connectivity = new Pair();
            pair_connectivity.setKey("connectivity");
            pair_connectivity.setValue(type);
            parameters.add(pair_connectivity);
        }
        Pair pair_photos = new Pair();
        pair_photos.setKey("photos");
        pair_photos.setValue(String.valueOf(bitmaps.isEmpty() ? 0 : bitmaps.size()));
        parameters.add(pair_photos);

        Pair pair_culture = new Pair();
        pair_culture.setKey("culture");
        pair_culture.setValue(MainActivity.language);
        parameters.add(pair_culture);

        // The success and failure handling matches sendReport: upload images if any, otherwise
        // confirm and leave.
        ServiceTask serviceTask = new ServiceTask(new ServiceTask.AsyncResponse() {
            @Override
            public void processFinish(Object output, String serviceID, int responseCode) {
                if (responseCode == 200) {
                    SendFeedbackGenericResponse sendFeedbackGenericResponse = (SendFeedbackGenericResponse) output;
                    int feedback_id = sendFeedbackGenericResponse.getData().getFeedback_id();
                    if (!bitmaps.isEmpty()) {
                        indexMedia = 0;
                        sendMediaReport(feedback_id);
                    } else {
                        FragmentManagerService.shared(getContext()).hideSpinner();
                        AlertUtils.ShowConfirmDialog(getActivity(), R.string.popup_send_feedback_sent, new OnConfirmDialog() {
                            @Override
                            public void onConfirmDialog() {
                                FragmentManagerService.shared(getContext()).removeFragment("FRAGMENT_MAIN_FEEDBACK");
                                FragmentManagerService.shared(getContext()).removeFragment("FRAGMENT_MAIN_SETTINGS_TAG");
                                NavService.shared(getContext()).resetNavigation();
                            }
                        });
                    }


                } else {
                    AlertUtils.ShowDialog(getActivity(), R.string.popup_error_connection);
                    FragmentManagerService.shared(getContext()).hideSpinner();
                }
            }
        });
        serviceTask.execute(getActivity(), "sendFeedbackLocation", parameters);
    }

    /**
     * Uploads the images in order, one per callback: each callback advances indexMedia and calls
     * this method again, until the index passes the end of the list.
     */
    private void sendMediaReport(int feedback_id) {
        if (indexMedia < bitmaps.size()) {

            RetrofitTask retrofitTask = new RetrofitTask(MainActivity.getAppContext());
            Bitmap bm = bitmaps.get(indexMedia);
            // Images are numbered from 1, so with three images the calls send "1", "2" and "3",
            // and then indexMedia is 3 and the else branch runs.
            retrofitTask.uploadImageFeedback(String.valueOf(feedback_id), String.valueOf(indexMedia + 1), bm, responseCode -> {
                if (responseCode == 200) {
                    indexMedia++;
                } else {
                    FragmentManagerService.shared(getContext()).hideSpinner();
                    checkError(responseCode);
                    // 1001 marks a failed upload and ends the loop
                    indexMedia = 1001;
                }
                sendMediaReport(feedback_id);

            });
        } else {
            // Reached after the last upload or after a failure; in both cases the list is cleared
            // and the adapter refreshed, so nothing is uploaded twice.
            FragmentManagerService.shared(getContext()).hideSpinner();
            int lastIndex = indexMedia;
            indexMedia = 0;
            bitmaps.clear();
            adapter.notifyDataSetChanged();
            // lastIndex tells the two outcomes apart: any value other than 1001 shows the sent
            // confirmation, while 1001 shows the file-size dialog after checkError's own dialog.
            if (lastIndex != 1001) {
                Log.i("SEND MEDIA REPORT COMPLETE", String.valueOf(lastIndex));
                AlertUtils.ShowConfirmDialog(getActivity(), R.string.popup_send_feedback_sent, new OnConfirmDialog() {
                    @Override
                    public void onConfirmDialog() {
                        FragmentManagerService.shared(getContext()).removeFragment("FRAGMENT_MAIN_FEEDBACK");
                        FragmentManagerService.shared(getContext()).removeFragment("FRAGMENT_MAIN_SETTINGS_TAG");
                        NavService.shared(getContext()).resetNavigation();
                    }
                });

            } else {
                Log.i("SEND MEDIA REPORT ERROR", String.valueOf(lastIndex));
                AlertUtils.ShowDialog(getActivity(), R.string.popup_send_feedback_file_size_exceeded);
            }

        }
    }

    /**
     * Removes the image only after the user confirms, then rebinds the whole list so later
     * thumbnails get their new positions.
     */
    @Override
    public void onMediaDelete(final int position) {

        AlertUtils.ShowConfirmCancelDialog(getActivity(), R.string.confirm_message, R.string.profile_delete_account_placeholder, new OnConfirmDialog() {
            @Override
            public void onConfirmDialog() {
                bitmaps.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Copies the list into an array for the image viewer, which opens at the tapped position.
     */
    @Override
    public void onReviewImageSelected(ArrayList<Bitmap> bitmapArrayList, int position) {
        Bitmap[] array = new Bitmap[bitmapArrayList.size()];
        for (int i = 0; i < bitmapArrayList.size(); i++) {
            array[i] = bitmapArrayList.get(i);
        }
        FragmentManagerService.shared(MainActivity.getAppContext()).loadImageViewerFragment(array, position, null);
    }


    /**
     * Maps an upload status to a dialog: 413 shows the file-size message, while 403, 404, 422 and
     * 500 show the service error.
     */
    private void checkError(int status) {
        switch (status) {
            case 413:
                AlertUtils.ShowDialog(requireContext(), R.string.popup_send_feedback_file_size_exceeded);
                break;
            case 404:
            case 403:
            case 422:
            case 500:
                AlertUtils.ShowDialog(requireContext(), R.string.alert_message_service_comunication_wrong);
                break;


            default:
                // Other codes show the no-connection message when no network info is found,
                // otherwise the service error, and record the current time in
                // MainActivity.timestampViewAlert.
                if (CheckConnection.connectionEnabled(requireContext()) == null) {
                    AlertUtils.ShowDialog(requireContext(), R.string.alert_conection_not_found);
                } else {
                    AlertUtils.ShowDialog(requireContext(), R.string.alert_message_service_comunication_wrong);
                }
                MainActivity.timestampViewAlert = new Timestamp(System.currentTimeMillis());
                break;
        }
    }
}
