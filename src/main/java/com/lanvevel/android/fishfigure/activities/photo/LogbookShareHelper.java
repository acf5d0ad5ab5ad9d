package com.lanvevel.android.fishfigure.activities.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.logbook.LogbookActivity;
import com.lanvevel.android.fishfigure.activities.logbook.ShareMediaThread;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.user.Logbook;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Provides helper methods for sharing on logbook activity
 */
public final class LogbookShareHelper {
    // CONSTANTS ======================================================================================================

    // The log tag
    private static final String logTag = LogbookActivity.class.getSimpleName();

    // FIELDS =========================================================================================================

    // The activity object
    final Activity activity;

    // The progress dialog
    public ProgressDialog progressDialog;

    // The share target
    public ShareTarget shareTarget;

    // The logbook for sharing
    public Logbook logbook;

    // The share starter
    private final ShareStarter starter;

    // The share index
    public int shareIndex;

    // The logbook activity for calling receiver start share from
    public LogbookActivity logbookActivity;

    /**
     * Constructor
     *
     * @param activity     The activity object
     * @param starter      The ShareStarter implementation. Must no be null if sharing is done via upload to server
     *                     otherwise can be null
     */
    public LogbookShareHelper(final Activity activity, final ShareStarter starter) {
        // The activity must be a LogbookActivity, because the cast throws ClassCastException for
        // any other Activity.
        this.activity = activity;
        logbookActivity = (LogbookActivity) activity;
        this.starter = starter;
        // A dialog exists from the start so that shareVia and onShareFailed can always call
        // dismiss, even when no progress dialog was shown, as on the MESSAGE path.
        this.progressDialog = new ProgressDialog(activity);
    }

    // HELPERS ========================================================================================================

    /**
     * Shows toast about not possibility to share pictures
     */
    public final void showCannotShareToast() {
        Toast.makeText(this.activity, R.string.ff_toast_logbook_sync_cannot_share, Toast.LENGTH_LONG).show();
    }

    // PUBLIC METHODS =================================================================================================

    /**
     * Shares by email/sms/facebook/twitter
     *
     * @param shareTarget   The ShareTarget
     * @param logbook       The logbook
     * @param index         The picture's index
     */
    public final void share(final ShareTarget shareTarget, final Logbook logbook, final int index) {
        // The index must be within the logbook's picture list, or get() throws. A null or empty
        // share URL means the picture has no share URL yet.
        final String url = logbook.getPictures().get(index).getShareUrl();

        // This is stored before branching because buildShareText and the FACEBOOK and TWITTER
        // branches read shareIndex, not the index argument. The target and logbook are kept with
        // it, so a share held up by the storage permission can go on later.
        this.shareIndex = index;
        this.shareTarget = shareTarget;
        this.logbook = logbook;

        // Check share URL
        if (TextUtils.isEmpty(url)) {

            // With no URL the starter must do the work first, so the starter must be non-null on
            // this path. The dialog is indeterminate and not cancelable, and it replaces the field
            // so a later dismiss closes it.
            this.progressDialog = ProgressDialog.show(this.activity, null,
                    this.activity.getString(R.string.ff_dialog_logbook_sharing), true, false);
            // Nothing here calls shareVia; showing the share screen is left to the starter.
            this.starter.startShare(logbook, shareTarget, index);
        } else if (shareTarget == ShareTarget.MESSAGE) {
            // A message only carries text, with the URL inside it, so no attachment, progress
            // dialog or thread is needed.
            shareVia(shareTarget, logbook, null);
        } else {
            this.progressDialog = ProgressDialog.show(this.activity, null,
                    this.activity.getString(R.string.ff_dialog_logbook_sharing), true, false);
            // EMAIL, FACEBOOK and TWITTER with a URL go through ShareMediaThread, which is handed
            // this helper.
            new ShareMediaThread(shareTarget, logbook, index, this).start();
        }
    }

    /**
     * Shows to share
     *
     * @param shareTarget The target to share
     * @param logbook     The logbook to share
     * @param uri         The picture URI to attach or null
     */
    public final void shareVia(final ShareTarget shareTarget, final Logbook logbook, final Uri uri) {
        // Dismiss progress dialog
        this.progressDialog.dismiss();
        // Create intent
        final Intent intent = new Intent();
        // Create unit
        final Unit unit = logbook.getUser().getUserProfile().getUnit();
        // Check share target
        switch (shareTarget) {
            case EMAIL:
                // SENDTO with a mailto: URI keeps the chooser to mail apps. No recipient is filled
                // in.
                intent.setAction(Intent.ACTION_SENDTO);
                intent.setType("text/rfc822");
                intent.setData(Uri.fromParts("mailto", "", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.ff_share_logbook_email_subject));
                // The text is the Spanned returned by Html.fromHtml, so the <br/> breaks survive
                // as formatting in this CharSequence extra.
                intent.putExtra(Intent.EXTRA_TEXT, buildShareText(logbook, shareTarget));

                if (uri != null) {
                    // The attachment is added only when a picture URI was supplied.
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                // The HTML copy of the text is added only on API 17 and above.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    // This reads back the same Spanned text put in EXTRA_TEXT above.
                    intent.putExtra(Intent.EXTRA_HTML_TEXT, intent.getCharSequenceExtra(Intent.EXTRA_TEXT));
                }
                break;
            case MESSAGE:
                // Telephony.Sms.getDefaultSmsPackage exists only from API 19. Older devices get
                // the sms: URI with the "sms_body" extra instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("sms:"));
                    intent.putExtra("sms_body", buildShareText(logbook, shareTarget));
                } else {
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, buildShareText(logbook, shareTarget));
                    // Get the default SMS app
                    final String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this.activity);
                    // getDefaultSmsPackage can return null when no default SMS app is set. The
                    // intent then stays unbound, and the chooser lists every text/plain handler.
                    if (!TextUtils.isEmpty(defaultSmsPackageName)) {
                        intent.setPackage(defaultSmsPackageName);
                    }
                }
                break;
            case FACEBOOK:
                // The caption is built when the bitmap arrives. A known fishery supplies its own
                // name and its country through county, region and country. Otherwise the free-text
                // fishery is used with the logbook's own region country. With neither set, the
                // caption stops after length.
                final Target target = new Target() {
                    @Override
                    public final void onBitmapLoaded(final Bitmap photo, final Picasso.LoadedFrom from) {
                        // Create stringbuilder
                        final StringBuilder optionsBuilder = new StringBuilder();
                        // Adds specie
                        optionsBuilder.append(getString(R.string.ff_share_logbook_part_specie));
                        // Adds specie
                        optionsBuilder.append(logbook.getSpecie().getName());
                        // Adds space
                        optionsBuilder.append(" ");
                        // Adds weight
                        optionsBuilder.append(getString(R.string.ff_share_logbook_part_weight));
                        // Adds weight
                        optionsBuilder.append(unit.getFormattedWeight(activity, logbook.getWeight(), false, true));
                        // Adds space
                        optionsBuilder.append(" ");
                        // Adds length
                        optionsBuilder.append(getString(R.string.ff_share_logbook_part_length));
                        // Adds length
                        optionsBuilder.append(unit.getFormattedLength(activity, logbook.getLength(), false, true));
                        // Checks if fishery
                        if (logbook.getFishery() != null) {
                            // Adds space
                            optionsBuilder.append(" ");
                            // Adds fishery
                            optionsBuilder.append(getString(R.string.ff_share_logbook_part_fishery));
                            // Adds fishery
                            optionsBuilder.append(logbook.getFishery().getName());
                            // Adds space
                            optionsBuilder.append(" ");
                            // Adds country
                            optionsBuilder.append(getString(R.string.ff_share_logbook_part_country));
                            // Adds countru
                            optionsBuilder.append(logbook.getFishery().getCounty().getRegion().getCountry().getName());
                            // Checks if fisheryText
                        } else if (logbook.getFisheryText() != null) {
                            // Adds space
                            optionsBuilder.append(" ");
                            // Adds fishery
                            optionsBuilder.append(getString(R.string.ff_share_logbook_part_fishery));
                            // Adds fishery
                            optionsBuilder.append(logbook.getFisheryText());
                            // Adds space
                            optionsBuilder.append(" ");
                            // Adds country
                            optionsBuilder.append(getString(R.string.ff_share_logbook_part_country));
                            // Adds countru
                            optionsBuilder.append(logbook.getRegion().getCountry().getName());
                        }
                        // Create share photo
                        final SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
                        // The caption is set first, then the loaded bitmap.
                        photoBuilder.setCaption(optionsBuilder.toString());
                        photoBuilder.setBitmap(photo);
                        final SharePhoto sharePhoto = photoBuilder.build();

                        // Create photo content
                        final SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
                        // The content holds exactly one photo, a copy of sharePhoto made by
                        // readFrom.
                        contentBuilder.addPhoto(sharePhoto);
                        final SharePhotoContent sharePhotoContent = contentBuilder.build();
                        // Create share dialog
                        final ShareDialog shareDialog = new ShareDialog(activity);
                        // Checks if can show
                        if (ShareDialog.canShow(SharePhotoContent.class)) {
                            // Show share dialog
                            shareDialog.show(sharePhotoContent);
                        }
                    }

                    @Override
                    public final void onBitmapFailed(final Drawable errorDrawable) {
                        // The progress dialog was dismissed in shareVia, so only the failure is shown.
                        showShareFailedDialog();
                    }

                    @Override
                    public final void onPrepareLoad(final Drawable placeHolderDrawable) {
                    }
                };
                // The uri argument is not used for FACEBOOK. The photo is fetched again through
                // Picasso from the share URL at shareIndex.
                final RequestCreator builder = Picasso.with(activity)
                        .load(Uri.parse(logbook.getPictures().get(shareIndex).getShareUrl()));
                // This throws unless called on the main thread, so a FACEBOOK share must reach
                // shareVia from the main thread.
                builder.into(target);
                // The break leaves the intent empty. The Facebook dialog opens later from
                // onBitmapLoaded, and the FACEBOOK check below keeps this empty intent from being
                // started.
                break;
            case TWITTER:
                // Get share text
                final String shareText = buildShareText(logbook, shareTarget).toString();
                // Get share URL
                final String shareUrl = logbook.getPictures().get(shareIndex).getShareUrl();
                String encodedShareUrl;
                try {
                    encodedShareUrl = URLEncoder.encode(shareUrl, "UTF-8");
                } catch (final UnsupportedEncodingException e) {
                    // Should not happen
                    throw new RuntimeException("URLEncoder.encode() failed for " + shareUrl);
                }
                // The tweet web intent is used when the Twitter app is not among the image/jpeg
                // send handlers found below.
                final String tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s", shareText, encodedShareUrl);
                intent.setAction(Intent.ACTION_VIEW)
                        .setData(Uri.parse(tweetUrl));
                // This intent is only a probe, used to list the apps that accept ACTION_SEND of
                // image/jpeg.
                Intent testIntent = new Intent(Intent.ACTION_SEND);
                testIntent.setType("image/jpeg");
                PackageManager pm = activity.getPackageManager();
                // Get all resolved activities matching the share intent
                List<ResolveInfo> resInfo = pm.queryIntentActivities(testIntent, 0);
                if (!resInfo.isEmpty()) {
                    for (ResolveInfo info : resInfo) {
                        // The first match wins, and the loop stops at the break.
                        if (info.activityInfo.packageName.equals("com.twitter.android")) {

                            intent.setAction(Intent.ACTION_SEND);
                            // Intent.setType clears the data set above, so the web URL is dropped
                            // and only the extras reach the app.
                            intent.setType("image/jpeg");

                            intent.putExtra(Intent.EXTRA_SUBJECT, shareText);
                            intent.putExtra(Intent.EXTRA_TEXT, shareText);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            // The package binds the intent to the Twitter app, so the chooser
                            // offers only that app.
                            intent.setPackage(info.activityInfo.packageName);
                            break;
                        }
                    }
                }
                break;
            default:
                // This statement should not be reachable by throwing an exception
                throw new IllegalStateException("Unknown case: " + shareTarget.name());
        }
        // Call activity
        try {
            // FACEBOOK is excluded because its dialog is shown from the Picasso target and its
            // intent was never filled in.
            if (shareTarget != ShareTarget.FACEBOOK) {
                this.activity.startActivity(
                        Intent.createChooser(intent, this.activity.getText(R.string.ff_share_title)));
            }
        } catch (final ActivityNotFoundException e) {
            // The error is logged first, then the user sees an OK-only dialog naming the kind of
            // app that is missing.
            ErrorLogger.logError(e, logTag, null);
            // Set alert dialog
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            // Add buttons
            builder.setPositiveButton(R.string.ff_button_ok, null);
            // Set dialog message
            switch (shareTarget) {
                case EMAIL:
                    builder.setMessage(this.activity.getString(R.string.ff_share_logbook_activity_not_found,
                            this.activity.getString(R.string.ff_share_logbook_activity_not_found_email)));
                    break;
                case MESSAGE:
                    builder.setMessage(this.activity.getString(R.string.ff_share_logbook_activity_not_found,
                            this.activity.getString(R.string.ff_share_logbook_activity_not_found_message)));
                    break;
                case FACEBOOK:
                    builder.setMessage(this.activity.getString(R.string.ff_share_logbook_activity_not_found,
                            this.activity.getString(R.string.ff_share_logbook_activity_not_found_facebook)));
                    break;
                case TWITTER:
                    builder.setMessage(this.activity.getString(R.string.ff_share_logbook_activity_not_found,
                            this.activity.getString(R.string.ff_share_logbook_activity_not_found_twitter)));
                    break;
                default:
                    // This statement should not be reachable by throwing an exception
                    throw new IllegalStateException("Unknown case: " + shareTarget.name());
            }
            // Show dialog
            builder.create().show();
        }
    }

    /**
     * Builds share text
     *
     * @param logbook The logbook to share
     * @param shareTarget  The share target
     *
     * @return The share text
     */
    private CharSequence buildShareText(final Logbook logbook, final ShareTarget shareTarget) {
        // Create stringbuilder
        final StringBuilder textBuilder = new StringBuilder();
        // Create unit
        final Unit unit = logbook.getUser().getUserProfile().getUnit();
        // Switch share target
        switch (shareTarget) {
            case EMAIL:
                // Adds specie
                textBuilder.append(getString(R.string.ff_share_logbook_part_specie));
                textBuilder.append(logbook.getSpecie().getName());
                textBuilder.append("<br/>");
                // Adds weight
                textBuilder.append(getString(R.string.ff_share_logbook_part_weight));
                textBuilder.append(unit.getFormattedWeight(activity, logbook.getWeight(), false, true));
                textBuilder.append("<br/>");
                // Adds length
                textBuilder.append(getString(R.string.ff_share_logbook_part_length));
                textBuilder.append(unit.getFormattedLength(activity, logbook.getLength(), false, true));
                // Adds fishery
                if (logbook.getFishery() != null) {
                    // Adds line break
                    textBuilder.append("<br/>");
                    // Adds fishery
                    textBuilder.append(getString(R.string.ff_share_logbook_part_fishery));
                    textBuilder.append(logbook.getFishery().getName());
                    textBuilder.append("<br>");
                    // Adds fishery's country
                    textBuilder.append(getString(R.string.ff_share_logbook_part_country));
                    textBuilder.append(logbook.getFishery().getCounty().getRegion().getCountry().getName());
                }
                // Adds website, facebook and twitter links
                textBuilder.append("<br/><br/>");
                textBuilder.append("http://www.catchapp.example");
                textBuilder.append("<br/>");
                textBuilder.append("https://twitter.com/catchapp");
                textBuilder.append("<br/>");
                textBuilder.append("https://www.facebook.com/catchapp?fref=ts");
                return Html.fromHtml(textBuilder.toString());
            case MESSAGE:
                // Adds specie
                textBuilder.append(getString(R.string.ff_share_logbook_part_specie));
                textBuilder.append(logbook.getSpecie().getName());
                textBuilder.append("\n");
                // Adds weight
                textBuilder.append(getString(R.string.ff_share_logbook_part_weight));
                textBuilder.append(unit.getFormattedWeight(activity, logbook.getWeight(), false, true));
                textBuilder.append("\n");
                // Adds length
                textBuilder.append(getString(R.string.ff_share_logbook_part_length));
                textBuilder.append(unit.getFormattedLength(activity, logbook.getLength(), false, true));
                // Adds image
                if (logbook.getPictures().get(this.shareIndex).getShareUrl() != null) {
                    textBuilder.append("\n");
                    // Adds image vaule
                    textBuilder.append(getString(R.string.ff_share_logbook_part_picture));
                    textBuilder.append(logbook.getPictures().get(this.shareIndex).getShareUrl());
                }
                // Adds website, facebook page and twitter
                textBuilder.append("\n\n");
                textBuilder.append("http://www.catchapp.example");
                textBuilder.append("\n");
                textBuilder.append("https://twitter.com/catchapp");
                textBuilder.append("\n");
                textBuilder.append("https://www.facebook.com/catchapp?fref=ts");
                return textBuilder.toString();
            case FACEBOOK:
                // Add date
                textBuilder.append(getString(R.string.ff_share_logbook_part_date));
                textBuilder.append(DateFormat.getDateFormat(this.activity).format(logbook.getDateCaught()));
                textBuilder.append('\n');
                // Adds weight
                textBuilder.append(this.activity.getString(R.string.ff_share_logbook_part_weight));
                textBuilder.append(unit.getFormattedWeight(this.activity, logbook.getWeight(), false, true));
                textBuilder.append(" / ");
                // Adds length
                textBuilder.append(this.activity.getString(R.string.ff_share_logbook_part_length));
                textBuilder.append(unit.getFormattedLength(this.activity, logbook.getLength(), false, true));
                // Create text
                return textBuilder.toString();
            case TWITTER:
                // Add date
                textBuilder.append(getString(R.string.ff_share_logbook_part_date));
                textBuilder.append(DateFormat.getDateFormat(this.activity).format(logbook.getDateCaught()));
                textBuilder.append('\n');
                // Add specie
                textBuilder.append(getString(R.string.ff_share_logbook_part_specie));
                textBuilder.append(logbook.getSpecie().getName());
                textBuilder.append('\n');
                // Adds weight
                textBuilder.append(getString(R.string.ff_share_logbook_part_weight));
                textBuilder.append(unit.getFormattedWeight(activity, logbook.getWeight(), false, true));
                textBuilder.append('\n');
                // Adds length
                textBuilder.append(getString(R.string.ff_share_logbook_part_length));
                textBuilder.append(unit.getFormattedLength(activity, logbook.getLength(), false, true));
                // Adds fishery
                if (logbook.getFishery() != null) {
                    // Adds line break
                    textBuilder.append('\n');
                    // Adds fishery
                    textBuilder.append(getString(R.string.ff_share_logbook_part_fishery));
                    textBuilder.append(logbook.getFishery().getName());
                }
                return textBuilder.toString();
            default:
                // This statement should not be reachable by throwing an exception
                throw new IllegalStateException("Unknown case: " + shareTarget.name());
        }
    }

    /**
     * Finishes the pending share with the pending target and logbook, without a picture file
     */
    public final void sharePending() {
        shareVia(this.shareTarget, this.logbook, null);
    }

    /**
     * Handle failed share
     */
    public final void onShareFailed() {

        // The progress dialog is closed before the failure dialog is shown, so the two never
        // stack.
        this.progressDialog.dismiss();
        showShareFailedDialog();
    }

    /**
     * Shows sharing failed dialog
     */
    public final void showShareFailedDialog() {

        new AlertDialog.Builder(this.activity)
                .setMessage(R.string.ff_dialog_logbook_sharing_failed)
                .setPositiveButton(R.string.ff_button_ok, null)
                .create()
                .show();
    }

    // GETTERS & SETTERS ==============================================================================================

    /**
     * Returns string value by resource id
     *
     * @param id The resource id
     *
     * @return The string value
     */
    final String getString(final int id) {
        // Every resource string is looked up through the activity held by this helper.
        return this.activity.getString(id);
    }
}
