/*
 * Collects a new user's profile on one screen and sends it to the server. onCreate builds a User
 * holding a UserProfile and Credentials from the email and password extras. Click handlers fill
 * the profile through dialogs, a date picker, a location screen and an image chooser; the last two
 * return through onActivityResult. onCompleteClicked checks the required fields, locks the screen
 * with setLoading and posts the user once the service is bound. Package-private methods let other
 * classes in this package upload the picture, update the profile, report failures or open the
 * tutorial, while temp image files survive recreation and are deleted once the screen finishes.
 */
package com.lanvevel.android.fishfigure.activities.security;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanvevel.android.common.lib.fragments.DateListener;
import com.lanvevel.android.common.lib.fragments.DatePickerDialogFragment;
import com.lanvevel.android.common.lib.http.ByteArrayBody;
import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.common.lib.utils.IntentUtils;
import com.lanvevel.android.common.lib.utils.UriUtils;
import com.lanvevel.android.common.lib.views.DisableableRelativeLayout;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.activities.selection.LocationSelectionActivity;
import com.lanvevel.android.fishfigure.activities.selection.LocationSelectionIntentBuilder;
import com.lanvevel.android.fishfigure.activities.security.credentials.Credentials;
import com.lanvevel.android.fishfigure.activities.settings.FontSizeActivity;
import com.lanvevel.android.fishfigure.activities.tutorials.TutorialActivity;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.models.user.UserProfile;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.views.button.ScalableButton;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithHeader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The handlers write straight into userProfile, the same object passed to user.setUserProfile in
 * onCreate, and the complete button posts user.
 */
public class CreateProfileActivity extends BaseServiceActivity {

    private static final String logTag = CreateProfileActivity.class.getSimpleName();
    /**
     * Request codes for startActivityForResult. onActivityResult dispatches on them and only logs
     * an unknown code.
     */
    private static final int REQUEST_PICK_IMAGE   = 1;
    private static final int REQUEST_PICK_COUNTRY = 2;

    /**
     * Bundle keys for the state that onSaveInstanceState writes and onRestoreInstanceState reads
     * back. Each key is written only when its value is present.
     */
    private static final String BUNDLE_TEMP_FILES    = "temp_files";
    private static final String BUNDLE_TEMP_FILE_URI = "temp_file_uri";
    private static final String BUNDLE_MEDIA_URI     = "media_uri";

    @Bind(R.id.ff_create_profile_container)
    protected DisableableRelativeLayout viewContainer;
    @Bind(R.id.ff_create_profile_first_name)
    protected EditText                  viewFirstNameEdit;
    @Bind(R.id.ff_create_profile_surname)
    protected EditText                  viewSurnameEdit;
    @Bind(R.id.ff_create_profile_title_button)
    protected Button                    viewTitleButton;
    @Bind(R.id.ff_create_profile_dob_entry)
    protected EntryViewWithHeader       viewDobEntry;
    @Bind(R.id.ff_create_profile_location_entry)
    protected EntryViewWithHeader       viewLocationEntry;
    @Bind(R.id.ff_create_profile_unit_entry)
    protected EntryViewWithHeader viewUnitEntry;
    @Bind(R.id.ff_create_profile_picture_button)
    protected ImageButton               viewPictureButton;
    @Bind (R.id.ff_create_profile_complete_button)
    protected ScalableButton viewCompleteButton;

    User        user;
    UserProfile userProfile;

    /**
     * Holds every temp image file created for a capture, including those whose capture was
     * cancelled or replaced. It is kept as an ArrayList so onSaveInstanceState can store it as a
     * Serializable.
     */
    private final List<File> tempFiles = new ArrayList<>();

    /**
     * Uri of the most recent temp file. A camera writes its picture there, so onActivityResult
     * falls back to it when the result names no image.
     */
    private Uri tempFileUri;
    /**
     * media and mediaUri describe the chosen picture and are always set together. Both stay null
     * until a picture is picked, and uploadProfileMedia relies on them being set.
     */
    Media media;
    Uri   mediaUri;

    /**
     * The extra keys must match the ones read in onCreate. The password travels only as an extra
     * and ends up inside the Credentials.
     */
    public static Intent createIntent (final Context context, final String email, final String password)
    {
        final Intent intent = new Intent(context, CreateProfileActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("password", password);

        return intent;
    }

    @Override
    protected void onCreate (final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Terms and leaderboard are set to true unconditionally; this screen has no control for
        // either of them.
        user = new User();
        user.setEmail(getIntent().getStringExtra("email"));
        user.setTerms(true);
        user.setLeaderboard(true);

        userProfile = new UserProfile();
        // Starts at the default unit so the profile always has one. The unit row set below shows
        // the same default.
        userProfile.setUnit(Unit.defaultUnit());

        final Credentials credentials = new Credentials(getIntent().getStringExtra("email"),
                                                        getIntent().getStringExtra("password"));
        user.setUserProfile(userProfile);
        user.setLocalCredentials(credentials);

        // The views are touched only after the layout is set, which is why the unit label is set
        // last.
        setContentView(R.layout.ff_activity_create_profile);

        viewUnitEntry.setEntry(Unit.defaultUnit().getDisplayRes());
    }

    @Override
    protected void onDestroy ()
    {
        super.onDestroy();

        // A file that cannot be deleted is only logged. Destruction still continues. A screen
        // rebuilt after a rotation keeps the files, since its saved state refers to them.
        for (final File tempFile : tempFiles)
        {
            // Because of the short-circuit, delete() is not even attempted while the activity is
            // being recreated, so nothing is logged then.
            if (isFinishing() && !tempFile.delete())
            {
                Log.w(logTag, "Failed to delete temp file: " + tempFile.getPath());
            }
        }
    }

    @Override
    protected void onSaveInstanceState (final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The cast below needs the list to be an ArrayList, which is Serializable. Any other list
        // type fails here at once instead of producing a Bundle that cannot be written.
        if (!(tempFiles instanceof ArrayList))
        {
            throw new RuntimeException("tempFiles needs to be Serializable");
        }
        // An empty list is not stored at all. onRestoreInstanceState checks containsKey, so
        // tempFiles then simply stays empty.
        if (!tempFiles.isEmpty())
        {
            outState.putSerializable(BUNDLE_TEMP_FILES, ((ArrayList<File>) tempFiles));
        }

        if (tempFileUri != null)
        {
            outState.putParcelable(BUNDLE_TEMP_FILE_URI, tempFileUri);
        }

        // The picked picture, so a rebuilt screen shows and uploads it too.
        if (mediaUri != null)
        {
            outState.putParcelable(BUNDLE_MEDIA_URI, mediaUri);
        }
    }

    @Override
    protected void onRestoreInstanceState (final Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // addAll is used because the field is final. After a fresh onCreate the list is empty, so
        // this restores it exactly as it was saved.
        if (savedInstanceState.containsKey(BUNDLE_TEMP_FILES))
        {
            //noinspection unchecked
            tempFiles.addAll((ArrayList<File>) savedInstanceState.getSerializable(BUNDLE_TEMP_FILES));
        }

        if (savedInstanceState.containsKey(BUNDLE_TEMP_FILE_URI))
        {
            tempFileUri = savedInstanceState.getParcelable(BUNDLE_TEMP_FILE_URI);
        }

        // Rebuilds media from the saved Uri and reloads the thumbnail. This runs after onCreate
        // has set the layout, so viewPictureButton is already available.
        if (savedInstanceState.containsKey(BUNDLE_MEDIA_URI))
        {
            mediaUri = savedInstanceState.getParcelable(BUNDLE_MEDIA_URI);
            media = Media.create(this, mediaUri);
            Picasso.with(this).load(mediaUri).fit().centerCrop().into(viewPictureButton, null);
        }
    }

    @Override
    protected void onActivityResult (final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-OK result, such as a cancelled camera or picker, leaves the earlier picture,
        // region and temp file untouched. The unused temp file is still deleted later in onDestroy
        // because it is already in tempFiles.
        if (resultCode != Activity.RESULT_OK)
        {
            return;
        }

        switch (requestCode)
        {
            case REQUEST_PICK_IMAGE:
                // Result can be null if it came from Camera.
                Uri imageUri = null;

                // Chooses where the image lives. A result with no data Uri, or one whose action is
                // the capture action or "inline-data", came from the camera, which wrote into
                // tempFileUri. Any other result carries the picked image's own Uri. For example, a
                // gallery pick that returns a content Uri and no action takes the last branch.
                if (data == null || data.getData() == null)
                {
                    imageUri = tempFileUri;
                }
                else
                {
                    final String action = data.getAction();
                    final boolean isCamera = action != null
                                             && (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)
                                                 || action.equals("inline-data"));
                    if (isCamera)
                    {
                        imageUri = tempFileUri;
                    }
                    else
                    {
                        imageUri = data.getData();
                    }
                }

                // The thumbnail, media and mediaUri are updated only when a Uri was found, so a
                // result without one keeps the earlier picture.
                if (imageUri != null)
                {
                    // fit() sizes the image to the button and centerCrop() fills it without
                    // distortion. The null callback means a failed load is not reported.
                    final RequestCreator request = Picasso.with(this).load(imageUri);
                    request.fit();
                    request.centerCrop().into(viewPictureButton, null);

                    media = Media.create(this, imageUri);
                    mediaUri = imageUri;
                }
                break;

            case REQUEST_PICK_COUNTRY:
                // When isMeta() is true the row shows the name of the region's country; otherwise
                // it shows the region's own name.
                final Region region = LocationSelectionActivity.extractRegion(data);
                userProfile.setRegion(region);
                viewLocationEntry.setEntry(region.isMeta() ? region.getCountry().getName() : region.getName());
                break;

            default:
                Log.w(logTag, "Unknown request code: " + requestCode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu (final Menu menu)
    {
        getMenuInflater().inflate(R.menu.create_profile, menu);
        // Returning true is what makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (final MenuItem item)
    {
        boolean handled = false;
        // Only the font size item is handled here. Every other id goes to the base class, and its
        // answer is returned.
        switch (item.getItemId())
        {
            case R.id.ff_menu_font_sizes:
                startActivity(new Intent(this, FontSizeActivity.class));
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @OnClick (R.id.ff_create_profile_title_button)
    protected void onTitleClicked ()
    {
        // Hides the complete button while the list is open. Both picking a title and cancelling
        // the dialog show it again.
        animateCompleteButton(false);
        new AlertDialog.Builder(this)
                .setTitle(R.string.ff_title_pick_title)
                .setItems(R.array.ff_user_titles, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int which)
                    {
                        animateCompleteButton(true);
                        // which indexes the same ff_user_titles array that was given to setItems,
                        // so the label the user tapped is exactly the title stored.
                        final String userTitle = getResources().getStringArray(R.array.ff_user_titles)[which];
                        userProfile.setTitle(userTitle);
                        viewTitleButton.setText(userTitle);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel (DialogInterface dialog)
                    {
                        animateCompleteButton(true);
                    }
                })
                .create().show();
    }

    @OnClick (R.id.ff_create_profile_dob_entry)
    protected void onDobClicked ()
    {
        animateCompleteButton(false);
        // The picker opens at today's date. A pick stores the Date and shows it in the locale's
        // medium date format. The dismiss listener, not the date listener, is what brings the
        // complete button back.
        final DatePickerDialogFragment datePicker = DatePickerDialogFragment.create(new Date());
        datePicker.setOnDatePickedListener(new DateListener()
        {
            @Override
            public void onDateSelected (final Date date)
            {
                userProfile.setDateOfBirth(date);
                viewDobEntry.setEntry(DateFormat.getMediumDateFormat(CreateProfileActivity.this).format(date));
            }
        });
        datePicker.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss (DialogInterface dialog)
            {
                animateCompleteButton(true);
            }
        });
        datePicker.show(getSupportFragmentManager(), DatePickerDialogFragment.TAG);
    }

    @OnClick (R.id.ff_create_profile_location_entry)
    protected void onLocationClicked ()
    {
        // Passes the current region so the location screen can preselect it; the result comes back
        // under REQUEST_PICK_COUNTRY.
        final LocationSelectionIntentBuilder builder = new LocationSelectionIntentBuilder(this);
        builder.selectedItem = userProfile.getRegion();
        startActivityForResult(builder.build(), REQUEST_PICK_COUNTRY);
    }

    @OnClick (R.id.ff_create_profile_unit_entry)
    protected void onUnitClicked ()
    {
        animateCompleteButton(false);
        new AlertDialog.Builder(this)
                .setTitle(R.string.ff_title_pick_unit)
                .setItems(Unit.valuesForDisplay(getResources()), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int which)
                    {
                        animateCompleteButton(true);
                        // Maps the tapped row straight onto Unit.values(), so valuesForDisplay
                        // must list its labels in the same order as the enum constants.
                        final Unit unit = Unit.values()[which];
                        userProfile.setUnit(unit);
                        viewUnitEntry.setEntry(unit.getDisplayRes());
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel (DialogInterface dialog)
                    {
                        animateCompleteButton(true);
                    }
                })
                .create().show();
    }

    @OnClick (R.id.ff_create_profile_picture_button)
    protected void onPictureClicked ()
    {
        File file = null;
        try
        {
            // The random UUID in the prefix keeps file names unique. The file joins tempFiles
            // before the chooser opens, so it is deleted on exit even if nothing is captured.
            file = File.createTempFile("profile-" + UUID.randomUUID().toString(), ".jpg", getExternalCacheDir());
            tempFiles.add(file);
        }
        catch (final IOException e)
        {
            ErrorLogger.logError(e, logTag, "Failed to create file for profile image");
        }

        // If the file could not be created, the error has already been logged and no chooser
        // opens, so the tap does nothing.
        if (file != null)
        {
            // Each tap replaces tempFileUri. Earlier files stay in tempFiles only so they can be
            // cleaned up.
            tempFileUri = Uri.fromFile(file);

            final Intent intent = IntentUtils.createCaptureChooser(getPackageManager(),
                                                                   tempFileUri,
                                                                   getString(R.string.ff_title_pick_image));
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @OnClick (R.id.ff_create_profile_complete_button)
    protected void onCompleteClicked ()
    {
        // The checks run in this order and only the first missing field is reported: first name,
        // title, date of birth, region. Surname and picture are optional, and the unit always has
        // its default. A first name of only spaces counts as missing, but the untrimmed text is
        // what gets stored.
        if (TextUtils.isEmpty(viewFirstNameEdit.getText().toString().trim()))
        {
            showErrorDialog(R.string.ff_dialog_missing_first_name);
        }
        else if (TextUtils.isEmpty(userProfile.getTitle()))
        {
            showErrorDialog(R.string.ff_dialog_missing_title);
        }
        else if (userProfile.getDateOfBirth() == null)
        {
            showErrorDialog(R.string.ff_dialog_missing_dob);
        }
        else if (userProfile.getRegion() == null)
        {
            showErrorDialog(R.string.ff_dialog_missing_country);
        }
        else
        {
            userProfile.setName(viewFirstNameEdit.getText().toString(), viewSurnameEdit.getText().toString());

            // Puts the screen into its loading state before the request. onRequestFailed and
            // openTutorial take it out again.
            setLoading(true);

            // runWhenBound defers the post until the service is connected. The
            // CreateProfileCallback receives the credentials that onCreate stored on user.
            runWhenBound(new ServiceCallbackAdapter(this)
            {
                @Override
                public void onServerReady(FishFigureApi server, ServerRequestHandle requestHandle)
                {
                    server.postUser(user, new CreateProfileCallback(requestHandle, server, CreateProfileActivity.this, user.getLocalCredentials()));
                }
            });
        }
    }

    /**
     * Fades the button in or out over the resource-defined duration. Clicks are enabled when a
     * fade-in starts but disabled only when a fade-out ends, so the button stays clickable for the
     * whole animation either way. setListener replaces the listener from any earlier call, so only
     * the latest call's flag takes effect.
     */
    private void animateCompleteButton (final boolean show)
    {
        viewCompleteButton.animate()
                          .setListener(new Animator.AnimatorListener()
                          {
                              @Override
                              public void onAnimationStart (final Animator animation)
                              {
                                  if (show)
                                  {
                                      viewCompleteButton.setClickable(true);
                                  }
                              }

                              @Override
                              public void onAnimationEnd (final Animator animation)
                              {
                                  if (!show)
                                  {
                                      viewCompleteButton.setClickable(false);
                                  }
                              }

                              @Override
                              public void onAnimationCancel (final Animator animator)
                              {

                              }

                              @Override
                              public void onAnimationRepeat (final Animator animator)
                              {

                              }
                          })
                          .alpha(show ? 1.0f : 0.0f)
                          .setDuration(getResources().getInteger(R.integer.ff_anim_duration))
                          .start();
    }

    /**
     * Sets the inherited touchLocked flag, enables or disables the whole container and toggles the
     * complete button's loading look in one place, so the three always change together.
     */
    void setLoading (final boolean loading)
    {
        touchLocked = loading;
        viewContainer.setEnabled(!loading);
        viewCompleteButton.setLoadingState(loading);
    }

    private void showErrorDialog (final int message)
    {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ff_button_ok, null)
                .create()
                .show();
    }

    /**
     * Handles a failed request: it unlocks the screen first, then shows the given message
     * resource.
     */
    void onRequestFailed (final int message)
    {
        setLoading(false);
        showErrorDialog(message);
    }

    /**
     * Needs media and mediaUri to have been set by an earlier pick. The read timeout is raised to
     * 300 only if the service is already bound. The picture's bytes are read in full from mediaUri
     * once the server is ready, then sent as application/octet-stream.
     */
    void uploadProfileMedia (final UserProfile profile)
    {
        setLoading(true);
        media.setUserProfile(profile);
        if (serviceBinder != null)
        {
            serviceBinder.service.setReadTimeout(300);
        }

        runWhenBound(new ServiceCallbackAdapter(this)
        {
            @Override
            public void onServerReady (final FishFigureApi server, final ServerRequestHandle requestHandle)
            {
                server.postMediaForProfile(
                        profile.getRemoteId(),
                        false,
                        media,
                        new ByteArrayBody(
                                "application/octet-stream",
                                UriUtils.readBytes(CreateProfileActivity.this, mediaUri)),
                        new ProfileMediaCallback(
                                requestHandle,
                                server,
                                media,
                                CreateProfileActivity.this,
                                profile,
                                mediaUri));
            }
        });
    }

    /**
     * Locks the screen, then, once the service is bound, sends the whole profile under its remote
     * id through putUserProfile. The outcome goes to UpdateProfileCallback.
     */
    void updateProfile (final UserProfile profile)
    {
        setLoading(true);

        runWhenBound(new ServiceCallbackAdapter(this)
        {
            @Override
            public void onServerReady (final FishFigureApi server, final ServerRequestHandle requestHandle)
            {
                server.putUserProfile(profile.getRemoteId(), profile,
                        new UpdateProfileCallback(requestHandle, server, CreateProfileActivity.this, profile));
            }
        });
    }

    /**
     * Ends the sign-up flow. While the activity is not finishing it starts the tutorial and
     * unlocks the screen. finishAffinity runs in every case and closes this activity together with
     * those below it in the task that share its affinity.
     */
    void openTutorial ()
    {
        if (!isFinishing())
        {
            // Starts the tutorial as the root of a new task
            final Intent intent = TutorialActivity.createIntent(this, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            setLoading(false);
        }
        android.support.v4.app.ActivityCompat.finishAffinity(this);
    }
}
