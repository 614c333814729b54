/*
 * Collects either a text review or media for one charging point and submits it. onCreateView reads
 * the point's details and the mode from the arguments, then wires up the buttons, the bottom
 * sheet, the rating bar and a Flexbox media list. When a location id is present it also asks the
 * distance service for travel distance and time, which processFinish shows. Photos, videos and
 * gallery images come back through onActivityResult into the shared bitmaps list, which the
 * adapter displays and checkSendEnabled uses to gate the send button. Sending posts the feedback
 * first, then uploads each bitmap in turn against the returned feedback id before closing the
 * screen.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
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
import android.provider.Settings;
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
import androidx.fragment.app.FragmentManager;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.beltador.rechargearound.Adapters.MediaReportAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentAddReviewBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.main.SettingsFragment;
import com.beltador.rechargearound.interfaces.DistanceMatrix.DistanceMatrixResponse;
import com.beltador.rechargearound.interfaces.SendFeedbackGeneric.SendFeedbackGenericResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.CheckConnection;
import com.beltador.rechargearound.utils.ChooseNavigator;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.RetrofitTask;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as the distance service callback, the text watcher of the review field and the listener for
 * delete and tap events from the media adapter.
 */
public class AddReviewFragment extends Fragment implements ServiceTask.AsyncResponse, TextWatcher, MediaReportAdapter.MediaReportAdapterListener {

    private FragmentAddReviewBinding binding;
    private final String TAG = "ADD_REVIEW_FRAGMENT";

    private BottomSheetBehavior bottomSheetBehavior;

    private String palina_name;
    private String palina_address;
    /**
     * Latitude at index 0 and longitude at index 1. Both the distance request and the navigation
     * intent read it, so it must be set whenever a location id is passed.
     */
    private double[] palina_position;
    private String location_id;
    private int provider_id;
    private int drawable;
    private FragmentManager manager;
    /**
     * Chooses the mode. True sends media only, through palinaAddMedia, and allows sending once a
     * bitmap exists. False sends a text review and allows sending once the text is non-empty.
     */
    private boolean isPhoto;

    /**
     * Request codes that onActivityResult switches on.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_VIDEO_CAPTURE = 2;
    static final int REQUEST_IMAGE_GALLERY_CAPTURE = 3;

    /**
     * Set by createImageFile before the camera is launched. onActivityResult decodes the photo
     * from the path and rotateImage reads EXIF from the file, so both refer to the latest capture
     * only.
     */
    private File mCurrentFile;
    private String mCurrentPhotoPath;
    /**
     * Request code for the camera and storage permission request made in onCreateView.
     */
    private static final int REPORT_TAKE_PHOTO_REQUEST_CODE = 1111;
    /**
     * Owned here and handed to the adapter by reference, so each addition or removal is followed
     * by an adapter notification. The upload also reads it and clears it when done.
     */
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private MediaReportAdapter adapter;
    /**
     * Position of the next bitmap to upload in sendMediaReport; it is reset to 0 before each
     * upload run.
     */
    private int indexMedia = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentAddReviewBinding.inflate(inflater, container, false);

        // Casting the parent to SettingsFragment means this fragment must be hosted inside one.
        // That fragment's left image becomes the back button.
        ImageView imageView = ((SettingsFragment) getParentFragment()).getView().findViewById(R.id.left_image);

        manager = getParentFragmentManager();
        bottomSheetBehavior = BottomSheetBehavior.from(binding.standardBottomSheet);
        // The sheet starts transparent, and the delayed call below collapses it to a zero peek
        // height. The media chooser therefore stays hidden until openChooseMedia shows it.
        binding.standardBottomSheet.setAlpha(0f);

        new Handler().postDelayed(this::closeChooseMedia, 50);

        if (getArguments() != null) {
            location_id = getArguments().getString("location_id");
            provider_id = getArguments().getInt("provider_id");
            palina_name = getArguments().getString("palina_name");
            palina_address = getArguments().getString("palina_address");
            palina_position = getArguments().getDoubleArray("palina_position");
            isPhoto = getArguments().getBoolean("isPhoto");
            drawable = getArguments().getInt("palina_image");
            imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_left_white));
        }

        // The header and the distance request need a location id. Without one, getDistanceMatrix
        // is not called and palina_position is not read.
        if (location_id != null) {
            binding.headerPalina.setVisibility(View.VISIBLE);
            binding.palinaInfo.setText(getString(R.string.charging_point_at));
            binding.palinaName.setText(palina_name);
            binding.palinaAddress.setText(palina_address);
            binding.palinaImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawable));
            getDistanceMatrix();
        }

        // Photo mode hides the review section.
        if (isPhoto) {
            binding.linearLayoutReview.setVisibility(View.GONE);
        } else {
            binding.linearLayoutReview.setVisibility(View.VISIBLE);
        }

        // Lays out the media thumbnails in rows aligned to the start.
        FlexboxLayoutManager layout = new FlexboxLayoutManager(getContext());
        layout.setFlexDirection(FlexDirection.ROW);
        layout.setJustifyContent(JustifyContent.FLEX_START);

        imageView.setOnClickListener(v -> popFragment());
        binding.takePicture.setOnClickListener(v -> {
            MainActivity.hideKeyboard(requireActivity());
            openChooseMedia();
        });
        binding.editTextReport.addTextChangedListener(this);
        binding.buttonSendReport.setOnClickListener(v -> {
            MainActivity.hideKeyboard(requireActivity());
            sendReviewPalina();
        });

        // Check of permission
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without camera permission, this asks for camera and storage access. Only when access
            // is already granted does this code show the take-picture button. A refusal later
            // surfaces in checkPermPhoto, which points the user to the settings screen.
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REPORT_TAKE_PHOTO_REQUEST_CODE);
        } else {
            Log.i("FEEDBACK", "PERMISSION GRANTED");
            binding.takePicture.setVisibility(View.VISIBLE);
        }

        binding.recyclerViewMedia.setLayoutManager(layout);
        adapter = new MediaReportAdapter(bitmaps, this);
        binding.recyclerViewMedia.setAdapter(adapter);

        binding.openGallery.setOnClickListener(v -> {
            openGallery();
            closeChooseMedia();
        });

        // Each chooser action starts its flow and then collapses the sheet.
        binding.takePhoto.setOnClickListener(v -> {
            checkPermPhoto();
            closeChooseMedia();
        });

        binding.takeVideo.setOnClickListener(v -> {
            takeVideo();
            closeChooseMedia();
        });

        // The rating alone never enables sending, but the check refreshes the button state.
        binding.rating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> checkSendEnabled());

        return binding.getRoot();
    }

    /**
     * With nothing on the parent back stack there is no entry to pop, so the whole fragment stack
     * is removed through the shared service. Otherwise the top entry is popped.
     */
    private void popFragment() {
        if (manager.getBackStackEntryCount() == 0) {
            FragmentManagerService
                    .shared(getContext())
                    .removeFragments();
        } else
            manager.popBackStack();
    }

    /**
     * Shows the chooser by restoring full opacity and raising the peek height to 300 dp, converted
     * to pixels for this device. closeChooseMedia lowers the height to 0 but leaves the alpha as
     * it is.
     */
    private void openChooseMedia() {
        binding.standardBottomSheet.setAlpha(1f);
        bottomSheetBehavior.setPeekHeight((int) MainActivity.dplToPixel(requireContext(), 300f), true);
    }

    private void closeChooseMedia() {
        bottomSheetBehavior.setPeekHeight((int) MainActivity.dplToPixel(requireContext(), 0f), true);
    }

    /**
     * Picks a single image from the shared image store. The result arrives in onActivityResult
     * under the gallery code.
     */
    private void openGallery() {
        Intent choosePhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(choosePhoto, REQUEST_IMAGE_GALLERY_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // no app can handle the intent
        }
    }

    /**
     * The settings prompt appears when the camera permission is denied. Otherwise the camera is
     * launched.
     */
    private void checkPermPhoto() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            goToPermissions();

        } else
            takePicture();
    }

    /**
     * Once the dialog is confirmed, opens this app's system details page, where the user can grant
     * the camera permission.
     */
    private void goToPermissions() {
        AlertUtils.ShowConfirmCancelDialog(requireContext(), R.string.request_permission_photo, R.string.settings, () -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
    }

    /**
     * The camera writes the full-size photo to the cache file made by createImageFile, shared
     * through a FileProvider URI whose authority must match the provider the app declares. An
     * IOException from the file skips the launch and is only logged.
     */
    private void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File photoFile = createImageFile();
            Uri photoURI = FileProvider.getUriForFile(MainActivity.getAppContext(), "com.beltador.rechargearound.provider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // no app can handle the intent
        } catch (IOException e) {
            Log.i("IOException", e.toString());
        }
    }

    private File createImageFile() throws IOException {

        // Names the file down to the second, as JPEG_yyyyMMdd_HHmmss.jpeg. Two captures within the
        // same second therefore share one file, because createNewFile leaves an existing file
        // alone.
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpeg";
        File storageDir = new File(requireContext().getCacheDir(), imageFileName);
        storageDir.createNewFile();
        mCurrentFile = storageDir;
        // The file: prefix lets onActivityResult turn the path back into a Uri with Uri.parse.
        mCurrentPhotoPath = "file:" + storageDir.getAbsolutePath();
        return storageDir;
    }

    /**
     * Records a video. onActivityResult reads the video's URI from the result data.
     */
    private void takeVideo() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // no app can handle the intent
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each branch adds at most one bitmap and notifies the adapter of the new last row.
        // Cancelled or failed results add nothing. After any result the send button state is
        // refreshed.
        Bitmap selectedImage;
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    try {
                        // Decodes the file the camera wrote and applies its EXIF rotation before
                        // storing it.
                        selectedImage = rotateImage(MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), Uri.parse(mCurrentPhotoPath)));
                        bitmaps.add(selectedImage);
                        adapter.notifyItemInserted(bitmaps.size() - 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_VIDEO_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // Reads the returned URI through the content resolver as a bitmap. An
                    // IOException leaves the list unchanged.
                    Uri videoUri = data.getData();
                    try {
                        selectedImage = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), videoUri);
                        bitmaps.add(selectedImage);
                        adapter.notifyItemInserted(bitmaps.size() - 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_IMAGE_GALLERY_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // With a URI the image is decoded from its stream. Without one, the code takes
                    // the bitmap stored in the extras under "data".
                    if (data.getData() != null) {
                        try {
                            InputStream inputStream = requireContext().getContentResolver().openInputStream(data.getData());
                            selectedImage = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Leaves the switch without adding anything, since selectedImage has
                            // no value on this path.
                            break;
                        }
                    } else {
                        Bundle extras = data.getExtras();
                        selectedImage = (Bitmap) extras.get("data");
                    }

                    bitmaps.add(selectedImage);
                    adapter.notifyItemInserted(bitmaps.size() - 1);
                }
        }

        checkSendEnabled();
    }

    /**
     * Only on Android 10 (Q) and later does this read the EXIF orientation of mCurrentFile and
     * rotate by 90, 180 or 270 degrees. Any other orientation value gives an identity matrix, and
     * earlier versions return the input unchanged. For example, a shot stored with orientation 6
     * is rotated 90 degrees, which swaps its width and height.
     */
    private Bitmap rotateImage(Bitmap bitmap) {
        Bitmap outputImage = bitmap;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ExifInterface ei = null;
            try {
                ei = new ExifInterface(mCurrentFile);
                final int orientation = ei.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                Matrix matrix = new Matrix();

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_270: // 8
                        matrix.setRotate(270);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180: // 3
                        matrix.setRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90: // 6
                        matrix.setRotate(90);
                        break;
                }

                // Filtering is on, so the rotated pixels are smoothed.
                outputImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            } catch (IOException e) {
                Log.e("rotateImage: ", Objects.requireNonNull(e.getMessage()));
            }
        }

        return outputImage;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Re-evaluates the send button after every edit of the review text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        checkSendEnabled();
    }

    /**
     * When the current mode has content, the button is enabled and fully opaque: review mode needs
     * non-empty text, media mode at least one bitmap. Otherwise it is disabled and dimmed to 10%
     * opacity.
     */
    private void checkSendEnabled() {
        if (!isPhoto) { //recensione
            if (Objects.requireNonNull(binding.editTextReport.getText()).length() > 0) {
                binding.buttonSendReport.setEnabled(true);
                binding.buttonSendReport.setAlpha(1f);
            } else {
                binding.buttonSendReport.setEnabled(false);
                binding.buttonSendReport.setAlpha(0.1f);
            }
        } else { //foto
            if (bitmaps.size() > 0) {
                binding.buttonSendReport.setEnabled(true);
                binding.buttonSendReport.setAlpha(1f);
            } else {
                binding.buttonSendReport.setEnabled(false);
                binding.buttonSendReport.setAlpha(0.1f);
            }
        }
    }

    /**
     * Builds the distance request from the device location, or from MainActivity.coordinateRoma
     * when none is known, to palina_position. Both ends are sent as "lat,lng" strings, and the
     * reply reaches processFinish on this fragment.
     */
    public void getDistanceMatrix() {
        List<Pair> pairs = new ArrayList<>();
        String lat;
        String lng;
        if (MainActivity.selfLocation != null) {
            lat = String.valueOf(MainActivity.selfLocation.getLatitude());
            lng = String.valueOf(MainActivity.selfLocation.getLongitude());
        } else {
            lat = String.valueOf(MainActivity.coordinateRoma.latitude);
            lng = String.valueOf(MainActivity.coordinateRoma.longitude);
        }
        Pair pair = new Pair();
        pair.setKey("origins");
        pair.setValue(lat + "," + lng);
        pairs.add(pair);

        Pair pair2 = new Pair();
        pair2.setKey("destinations");
        pair2.setValue(palina_position[0] + "," + palina_position[1]);
        pairs.add(pair2);

        Pair pair3 = new Pair();
        pair3.setKey("language");
        pair3.setValue(MainActivity.language);
        pairs.add(pair3);

        Pair pair4 = new Pair();
        pair4.setKey("adapterItemPosition");
        pair4.setValue(Integer.toString(1));
        pairs.add(pair4);

        // Runs on the shared thread pool executor, so it does not wait behind other AsyncTasks.
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext(), "distanceMatrix", pairs);
    }

    @Override
    public void processFinish(Object result, String methodName, int statusCode) {
        if (statusCode == 200) {
            DistanceMatrixResponse res = (DistanceMatrixResponse) result;
            if (res.getRows() != null && res.getRows().length > 0) {
                String distance = "";
                String duration = "";

                if (res.getRows()[0].getElements()[0].getDistance() != null)
                    distance = res.getRows()[0].getElements()[0].getDistance().getText();
                if (res.getRows()[0].getElements()[0].getDuration() != null)
                    duration = res.getRows()[0].getElements()[0].getDuration().getText();

                if (!distance.equals("") && !duration.equals("")) {
                    binding.distanceKmHour.setVisibility(View.VISIBLE);
                    String distanceTime = distance + " - " + duration;
                    binding.distanceKmHour.setText(distanceTime);
                }

                binding.goLocationContainer.setOnClickListener(v -> {
                    String uriString = "google.navigation:q=" + palina_position[0] + "," + palina_position[1];
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
                    // Builds a chooser so the user can pick a navigation app for the point's
                    // coordinates.
                    Intent navigate = ChooseNavigator.getChooserNavigateIntent(MainActivity.getAppContext(), intent, new LatLng(palina_position[0], palina_position[1]));
                    requireContext().startActivity(navigate);
                });
            }
        }
    }

    /**
     * Shows the spinner, then posts one of two requests. Photo mode posts the media record through
     * palinaAddMedia. Review mode posts the body, an optional rating, the location and the
     * provider through sendPalinaReview. Both add the device model, OS release, battery
     * percentage, connection type when connected, the number of bitmaps and the language.
     */
    private void sendReviewPalina() {
        FragmentManagerService.shared(getContext()).showSpinner("");

        List<Pair> pairs = new ArrayList<>();
        String method;

        if (isPhoto) {
            Pair pair = new Pair();
            pair.setKey("location_id");
            pair.setValue(location_id);
            pairs.add(pair);

            Pair pair2 = new Pair();
            pair2.setKey("provider_id");
            pair2.setValue(String.valueOf(provider_id));
            pairs.add(pair2);

            method = "palinaAddMedia";
        } else {
            Pair pairBody = new Pair();
            pairBody.setKey("body");
            pairBody.setValue(binding.editTextReport.getText().toString());
            pairs.add(pairBody);

            // A rating of 0 (unset) is left out. Other ratings are truncated, so 3.5 stars is sent
            // as "3".
            if (binding.rating.getRating() != 0) {
                Pair pairRating = new Pair();
                pairRating.setKey("rating");
                pairRating.setValue(Integer.toString((int) binding.rating.getRating()));
                pairs.add(pairRating);
            }

            Pair pair = new Pair();
            pair.setKey("location_id");
            pair.setValue(location_id);
            pairs.add(pair);

            Pair pair2 = new Pair();
            pair2.setKey("provider_id");
            pair2.setValue(String.valueOf(provider_id));
            pairs.add(pair2);

            method = "sendPalinaReview";
        }

        String model = android.os.Build.MODEL;
        String manufacturer = android.os.Build.MANUFACTURER;
        Pair pairDevice = new Pair();
        pairDevice.setKey("device");
        pairDevice.setValue(manufacturer + " " + model);
        pairs.add(pairDevice);

        String osVersion = android.os.Build.VERSION.RELEASE;
        Pair pairOS = new Pair();
        pairOS.setKey("os");
        pairOS.setValue("Android " + osVersion);
        pairs.add(pairOS);

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery broadcast returns its last value
        // without subscribing.
        Intent batteryStatus = requireActivity().registerReceiver(null, ifilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Scaled to a percentage and truncated below. For example, level 45 of scale 100 gives 45,
        // and 45.9 would become 45.
        float batteryPct = level / (float) scale * 100;

        Pair pairBatteryLevel = new Pair();
        pairBatteryLevel.setKey("battery_level");
        pairBatteryLevel.setValue(String.valueOf((int) batteryPct));
        pairs.add(pairBatteryLevel);

        NetworkInfo networkInfo = CheckConnection.connectionEnabled(requireActivity());
        if (networkInfo != null) {
            String type = networkInfo.getTypeName();
            Pair pairType = new Pair();
            pairType.setKey("connectivity");
            pairType.setValue(type);
            pairs.add(pairType);
        }

        Pair pairPhotos = new Pair();
        pairPhotos.setKey("photos");
        // Equals bitmaps.size(); both branches give 0 for an empty list.
        pairPhotos.setValue(String.valueOf(bitmaps.isEmpty() ? 0 : bitmaps.size()));
        pairs.add(pairPhotos);

        Pair pairCulture = new Pair();
        pairCulture.setKey("culture");
        pairCulture.setValue(MainActivity.language);
        pairs.add(pairCulture);

        // On success, the reply's feedback id becomes the key for the media uploads, and the
        // account info refresh is started first. Without media, the spinner is hidden and the
        // screen closed here. A non-200 status only hides the spinner and keeps the screen and its
        // content.
        new ServiceTask((result, methodName, statusCode) -> {
            if (statusCode == 200) {
                int feedbackID = ((SendFeedbackGenericResponse) result).getData().getFeedback_id();

                try {
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        Loader.Show(getContext());
                        activity.callInfoAccount(false);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "sendReviewPalina: ", e);
                }
                if (!bitmaps.isEmpty()) {
                    indexMedia = 0;
                    sendMediaReport(feedbackID);
                } else {
                    //Hide Spinner
                    FragmentManagerService.shared(getContext()).hideSpinner();

                    //close sendFeedback
                    popFragment();
                }
            } else {
                FragmentManagerService.shared(getContext()).hideSpinner();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getActivity(), method, pairs);
    }

    /**
     * Uploads one bitmap per call and continues from the upload callback, so uploads run strictly
     * one after another with 1-based positions. With three bitmaps, the calls upload positions 1,
     * 2 and 3. The fourth call finds indexMedia equal to the size, hides the spinner, clears the
     * list and closes the screen.
     */
    private void sendMediaReport(int feedbackID) {
        if (indexMedia < bitmaps.size()) {
            Bitmap bitmap = bitmaps.get(indexMedia);

            RetrofitTask mRetrofitTask = new RetrofitTask(MainActivity.getAppContext());
            mRetrofitTask.uploadImageFeedback(String.valueOf(feedbackID), String.valueOf(indexMedia + 1), bitmap, new RetrofitTask.AsyncResponse() {
                @Override
                public void processFinish(int status) {
                    // On failure the error dialog is shown and indexMedia jumps to 1001. For a
                    // list smaller than that, the recursive call below goes straight to the
                    // completion branch, which clears the list and closes the screen.
                    if (status == 200) {
                        indexMedia++;
                    } else {
                        //Hide Spinner
                        FragmentManagerService.shared(getContext()).hideSpinner();
                        //Check for error message
                        checkError(status);
                        //Set index up
                        indexMedia = 1001;
                    }
                    sendMediaReport(feedbackID);
                }
            });
        } else {
            // Hide spinner
            FragmentManagerService.shared(getContext()).hideSpinner();
            indexMedia = 0;
            bitmaps.clear();

            Log.i("SEND MEDIA REPORT COMPLETE", String.valueOf(indexMedia));
            popFragment();
        }
    }

    /**
     * Removes the bitmap only after the user confirms in the dialog, then redraws the whole list
     * because later positions shift.
     */
    @Override
    public void onMediaDelete(int feedbackPosition) {
        AlertUtils.ShowConfirmCancelDialog(getActivity(), R.string.confirm_message, R.string.profile_delete_account_placeholder, () -> {
            bitmaps.remove(feedbackPosition);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Copies the adapter's list into an array for the image viewer, which opens at the tapped
     * position.
     */
    @Override
    public void onReviewImageSelected(ArrayList<Bitmap> bitmapList, int adapterPosition) {
        Bitmap[] bitmapCopiaArray = new Bitmap[bitmapList.size()];
        for (int i = 0; i < bitmapList.size(); i++) bitmapCopiaArray[i] = bitmapList.get(i);
        FragmentManagerService.shared(MainActivity.getAppContext()).loadImageViewerFragment(bitmapCopiaArray, adapterPosition, null);
    }

    /**
     * Maps an upload status to a dialog. 413 gets the file size message, and 403, 404, 422 and 500
     * get the generic one. Any other status shows the no-connection message when there is no
     * network, otherwise the generic one, and records the time in MainActivity.timestampViewAlert.
     */
    private void checkError(int errorId) {
        if (errorId == 403 || errorId == 404) {
            AlertUtils.ShowDialog(requireContext(), R.string.alert_message_service_comunication_wrong);
        } else if (errorId == 500 || errorId == 422) {
            AlertUtils.ShowDialog(requireContext(), R.string.alert_message_service_comunication_wrong);
        } else if (errorId == 413) {
            AlertUtils.ShowDialog(requireContext(), R.string.popup_send_feedback_file_size_exceeded);
        } else {
            if (CheckConnection.connectionEnabled(requireContext()) == null) {
                AlertUtils.ShowDialog(requireContext(), R.string.alert_conection_not_found);
            } else {
                AlertUtils.ShowDialog(requireContext(), R.string.alert_message_service_comunication_wrong);
            }
            MainActivity.timestampViewAlert = new Timestamp(System.currentTimeMillis());
        }
    }
}
