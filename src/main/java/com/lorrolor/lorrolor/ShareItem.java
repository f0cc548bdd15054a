/*
 * Builds a share dialog for a post's text, link and optional image, then hands the content to
 * email, SMS, Twitter, Facebook or Instagram through Android intents, and opens a web share page
 * when no matching app is found. ShareDownloadImage can fetch the image first through
 * DownloadImageTask and then calls Share, which shows the dialog. Each choice builds its own text
 * from the title, the permalink and the artist, song and custom caption held by the instance, and
 * these are read only when the user taps a choice. When a share_template drawable exists, the
 * image is drawn onto a square canvas over that template, with artist and song or the title
 * written beneath it, and saved as a JPEG exposed through a FileProvider. initShareIntent finds an
 * installed app by name and does the same framing for app shares, and choices are reported as
 * events through the tracker made in the constructor.
 */
package com.lorrolor.lorrolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.lorrolor.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

/**
 * One instance serves one activity: resources, default preferences, the package manager and
 * startActivity are all reached through the activity passed to the constructor.
 */
public class ShareItem {
    private Activity activity;
    /**
     * Share sets sTitle to the raw text. Inside Share's listener a local variable of the same name
     * hides this field, so only initShareIntent reads it. sArtist and sSong come from the setters.
     */
    private String sTitle, sArtist, sSong;
    /**
     * The name is fixed, so every image share overwrites the same JPEG in the root of external
     * storage.
     */
    private final String DEFAULT_SHARE_IMAGE_NAME = "shareimage.jpg";
    /**
     * Built once in the constructor from the tracking id resource; every analytics event in this
     * class goes through it.
     */
    private Tracker myTracker;
    private GoogleAnalytics mGaInstance;

    /**
     * customCaption is a template whose __CAPTION__ marker is replaced. maxCaption limits the
     * inserted caption only on the Twitter path.
     */
    private String customCaption;
    private int maxCaption;

    /**
     * Creating the tracker here means construction needs the ga_trackingId string resource.
     * Advertising id collection is turned on for that tracker.
     */
    public ShareItem(Activity activity) {
        this.activity = activity;
        this.mGaInstance = GoogleAnalytics.getInstance(activity);
        myTracker = mGaInstance.newTracker(this.activity.getResources().getString(R.string.ga_trackingId));
        myTracker.enableAdvertisingIdCollection(true);
    }

    /**
     * A null or empty URL skips the download and shares at once with no image. Otherwise the
     * dialog opens only after the download finishes. In both cases the work is done by this
     * instance, so artist, song and caption set on
     * this instance are used.
     */
    public void ShareDownloadImage(final String sText, final String sLink, final String strImage) {   //Download image and then invokes share.  If blank image url, will send in null image.
        // The null test runs first so equalsIgnoreCase is never called on null; null and an empty
        // URL both take the no-image branch.
        if (strImage!=null && !strImage.equalsIgnoreCase("")){
            // The delegate passes whatever bitmap the task delivers straight to Share, so the
            // dialog only appears after the download callback fires.
            DownloadImageTask.DownloadImageDelegate downloadImageDelegate = new DownloadImageTask.DownloadImageDelegate() {
                @Override
                public void imageDownloadFinished(ImageView imgView, Bitmap img) {
                    ShareItem.this.Share(sText, sLink, img);
                }
            };
            // Only the URL is passed to execute; the first constructor argument is null, and the
            // result comes back through the delegate alone.
            new DownloadImageTask(null, downloadImageDelegate).execute(strImage);
        }
        else {
            Share(sText, sLink, null);
        }
    }

    /**
     * Computes the subject and permalink once, then shows a five-item dialog. All per-network work
     * runs in the click listener, which also reads artist, song and caption from the fields at tap
     * time.
     */
    public void Share(final String sText, final String sLink, final Bitmap img) {
        String sSubject;
        String permalink = sLink;

        // A non-empty share_custom_url resource replaces the passed link for every choice in the
        // dialog.
        String customPermalink = activity.getResources().getString(R.string.share_custom_url);
        if (customPermalink!=null && !customPermalink.equalsIgnoreCase("")) permalink = customPermalink;

        // Stored before the intro is added, so anything that reads the field later gets the text
        // without the intro.
        this.sTitle = sText;
        // A null text falls back to the share label. Example: text "Song X" with share_intro
        // "Check out" gives the subject "Check out Song X".
        sSubject = (sText == null) ? activity.getResources().getString(R.string.ga_label_share) : sText;
        String shareIntro = activity.getResources().getString(R.string.share_intro);
        if (shareIntro!=null && !shareIntro.equalsIgnoreCase("")) sSubject = shareIntro + " " + sSubject;

        // Final copies let the anonymous listener capture these values. Because the local sTitle
        // hides the field, every sTitle inside the listener means the subject with its intro.
        final String sPermalink = permalink;
        final String sTitle = sSubject;

        //Show Chooser Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Share via");
        // Array positions are the ids handled in the switch below: 0 email, 1 text message, 2
        // Twitter, 3 Facebook, 4 Instagram.
        String[] buttons = {"Email", "Text Message", "Twitter", "Facebook", "Instagram"};
        builder.setItems(buttons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Log.v(getClass().getSimpleName(),"Share via: " + id);
                // Preferences are read on each tap, so a changed owner handle is picked up even
                // while the dialog is already open.
                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(activity);
                // The resource default is used only when the OWNER_TWITTER key is absent; an empty
                // or "undefined" stored value is dealt with in the Twitter case.
                String sOwnerTwitter = shared.getString("OWNER_TWITTER", activity.getResources().getString(R.string.pref_default_owner_twitter));

                switch (id) {
                    case 0:
                        //Share E-mail
                        String bodyText = sTitle;
                        // The caption takes "artist - song" only when both are non-empty,
                        // otherwise the subject. Example: template "Now playing __CAPTION__" with
                        // artist "A" and song "B" gives "Now playing A - B".
                        if (customCaption!=null && !customCaption.equalsIgnoreCase("")) {
                            bodyText = customCaption.replace("__CAPTION__", ((sArtist != null && !sArtist.equalsIgnoreCase("") && sSong != null && !sSong.equalsIgnoreCase("")) ? (sArtist + " - " + sSong) : sTitle));
                        }
                        //No Share Image
                        if (img == null) {
                            // With no image, the mail carries only the subject and the permalink
                            // as body text.
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_EMAIL, "");
                            share.putExtra(Intent.EXTRA_SUBJECT, bodyText);
                            share.putExtra(Intent.EXTRA_TEXT, sPermalink);
                            // The message/rfc822 type makes the chooser offer apps that handle
                            // mail messages.
                            share.setType("message/rfc822");
                            activity.startActivity(Intent.createChooser(share, "Send email..."));
                            // Leaves onClick at once, so nothing after this point in the case
                            // runs.
                            return;
                        } else {
                            //Share Image & Copy Text To Forwarding Intent
                            Bitmap bmOverlay = img;
                            // getIdentifier returns 0 when no drawable named share_template
                            // exists; the raw image is then saved and attached unframed.
                            int drawableId = activity.getResources().getIdentifier("share_template", "drawable", activity.getPackageName());
                            if (drawableId != 0) {
                                Bitmap shareTemplate = BitmapFactory.decodeResource(activity.getResources(), drawableId);
                                // Both sizes are string resources parsed as integers: the final
                                // width is the side of the square the photo is fitted into, and
                                // the canvas size is the side of the output.
                                int imgWidth = Integer.valueOf(activity.getResources().getString(R.string.share_final_width));  //Width of Image Size
                                int widthSquare = Integer.valueOf(activity.getResources().getString(R.string.share_canvas_size));  //Canvas Size
                                int imgHeight, imgLeft, imgTop;
                                if (shareTemplate != null) {  //Overlay With Transparent Template
                                    // Landscape case keeps full width and centres vertically.
                                    // Example: a 1200x800 image with final width 600 gives height
                                    // 400 and a top of marginTB plus 100.
                                    if (img.getWidth() > img.getHeight()) {
                                        imgHeight = (int) (imgWidth * ((float) img.getHeight() / (float) img.getWidth()));
                                        imgLeft = Integer.valueOf(activity.getResources().getString(R.string.share_image_marginLR));
                                        imgTop = Integer.valueOf(activity.getResources().getString(R.string.share_image_marginTB)) + (imgWidth - imgHeight)/2;
                                    } else {
                                        // Portrait or square case keeps full height and centres
                                        // horizontally. Example: 800x1200 with final width 600
                                        // gives width 400, height 600 and a left of marginLR plus
                                        // 100.
                                        int tmpImgWidth = (int) (imgWidth * ((float) img.getWidth() / (float) img.getHeight()));  //Calculate Width For Fixed Height
                                        imgHeight = imgWidth;
                                        imgWidth = tmpImgWidth;
                                        imgLeft = Integer.valueOf(activity.getResources().getString(R.string.share_image_marginLR)) + (imgHeight - imgWidth)/2;
                                        imgTop = Integer.valueOf(activity.getResources().getString(R.string.share_image_marginTB));
                                    }
                                    // The template is stretched to fill the whole square; both
                                    // scalings pass false, so no bilinear filtering is used.
                                    Bitmap bmOverlayTemplate = Bitmap.createScaledBitmap(shareTemplate, widthSquare, widthSquare, false);
                                    Bitmap bmOverlayImage = Bitmap.createScaledBitmap(img, imgWidth, imgHeight, false);
                                    // A new ARGB_8888 bitmap holds the composite, so neither the
                                    // template nor the downloaded image is drawn on directly.
                                    bmOverlay = Bitmap.createBitmap(widthSquare, widthSquare, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(bmOverlay);

                                    // Overlay Template & Image
                                    canvas.drawBitmap(bmOverlayTemplate, 0, 0, null);
                                    // Drawn after the template, so the photo lies above it at the
                                    // computed offset.
                                    canvas.drawBitmap(bmOverlayImage, imgLeft, imgTop, null);

                                    // Text is added only when the resource is exactly "Y"; the
                                    // equals test is case-sensitive.
                                    if (activity.getResources().getString(R.string.share_artist_song_overlay).equals("Y")) {
                                        // The secondary colour preference falls back to its
                                        // resource default when the key is absent.
                                        String secondColor = shared.getString("OWNER_SECCOLOR", activity.getResources().getString(R.string.pref_default_owner_seccolor));

                                        //Add Artist & Song to Template
                                        Paint paint = new Paint();
                                        // Used only in the title branch below to wrap the title
                                        // inside a box.
                                        StaticLayout staticLayout;  //used for word wrapping
                                        RectF drawRect;

                                        // This tests only for null, so empty artist or song
                                        // strings still take this branch, unlike the caption test
                                        // that also rejects empty strings.
                                        if (sArtist != null && sSong != null) {
                                            paint.setTextAlign(Paint.Align.CENTER);
                                            String sArtistUC = sArtist.toUpperCase(Locale.US);
                                            // Only a six-character value is used, prefixed with
                                            // '#'. Any other length leaves the Paint at its
                                            // default black.
                                            if (secondColor != null && secondColor.length() == 6) {
                                                paint.setColor(Color.parseColor("#" + secondColor));
                                            }
                                            // The text is sized to the canvas width less an 18 px
                                            // margin on each side.
                                            setTextSizeForWidth(paint, widthSquare - (18 * 2), sArtistUC);
                                            // Centre alignment makes x the middle of the canvas.
                                            // The artist baseline sits 41 px below the photo's
                                            // bottom edge and the song baseline 82 px below it.
                                            canvas.drawText(sArtistUC, widthSquare / 2, (imgTop + imgHeight) + 41, paint);

                                            String sSongUC = sSong.toUpperCase(Locale.US);
                                            paint.setColor(Color.WHITE);
                                            setTextSizeForWidth(paint, widthSquare - (18 * 2), sSongUC);
                                            canvas.drawText(sSongUC, widthSquare / 2, (imgTop + imgHeight) + 82, paint);
                                        } else {   //If no Artist/Song, write Share Title
                                            // sTitle here is the subject with its intro, because
                                            // the local variable hides the field.
                                            String sTitleUC = sTitle.toUpperCase(Locale.US);
                                            paint.setColor(Color.WHITE);
                                            //Create Box For Text
                                            drawRect = new RectF(18, (imgTop + imgHeight) + 41, widthSquare - 18, widthSquare - 18);
                                            // Doubling the target width sizes the text as if it
                                            // were spread over two lines. Example: a 600 px canvas
                                            // gives a 564 px box, so the text is sized for 1128 px
                                            // and capped at 40.
                                            setTextSizeForWidth(paint, (widthSquare - (18 * 2)) * 2, sTitleUC);  //Temporarily increase font size, then shrink down to fit

                                            TextPaint textPaint = new TextPaint(paint);
                                            // The layout wraps at the box width and keeps at most
                                            // two lines, so any text beyond the second line is not
                                            // drawn.
                                            staticLayout = StaticLayout.Builder.obtain(sTitleUC, 0, sTitleUC.length(), textPaint, (int) drawRect.width())
                                                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                                    .setMaxLines(2)
                                                    .setLineSpacing(1.0f, 1.0f)  // line spacing multiplier
                                                    .setIncludePad(false)
                                                    .build();
                                            // The translate moves the layout's origin to the box
                                            // corner; save and restore undo it, so later drawing
                                            // is unaffected.
                                            canvas.save();
                                            canvas.translate(drawRect.left, drawRect.top);
                                            staticLayout.draw(canvas);
                                            canvas.restore();
                                        }
                                    }
                                }
                            }

                            FileOutputStream fos = null;
                            Uri uri = null;
                            // The file lives in the external storage root under the fixed name, so
                            // an earlier share image is overwritten.
                            File imgFile = new File(Environment.getExternalStorageDirectory(), DEFAULT_SHARE_IMAGE_NAME);
                            try {
                                fos = new FileOutputStream(imgFile);

                                // Written as a JPEG at quality 100; flush runs before the URI is
                                // built so the bytes are on disk.
                                bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();

                                // Rebuilds a File for the same path that was just written.
                                imgFile = new File(Environment.getExternalStorageDirectory() + "/" + DEFAULT_SHARE_IMAGE_NAME);
                                // The authority is fixed here, while initShareIntent builds it
                                // from the package name. getUriForFile throws when no configured
                                // provider covers the file; the catch then leaves uri null and the
                                // mail is sent without an attachment.
                                uri = FileProvider.getUriForFile(activity, "com.lorrolor.fileprovider", imgFile);
                            } catch (Exception e) {
                                e.printStackTrace();
                                uri = null;
                            } finally {
                                // Closing happens in finally, so the stream is released whether
                                // writing or URI creation failed.
                                if (fos!=null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // The attachment and the read grant are added only when a URI exists;
                            // the grant lets the receiving app open the content URI.
                            try {
                                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, bodyText);
                                emailIntent.putExtra(Intent.EXTRA_TEXT, sPermalink);
                                if (uri != null) {
                                    emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                emailIntent.setType("message/rfc822");
                                activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached on the image path; the no-image path returned before this point.
                        myTracker.send(new HitBuilders.EventBuilder()
                                .setCategory(activity.getResources().getString(R.string.ga_label_share))
                                .setAction("Share")
                                .setLabel("Email")
                                .build());
                        break;
                    case 1:
                        //Share via SMS
                        try {
                            // SMS body starts from the subject; any exception while launching is
                            // caught and shown as an alert instead.
                            String sSms = sTitle;
                            if (customCaption!=null && !customCaption.equalsIgnoreCase("")) {
                                sSms = customCaption.replace("__CAPTION__", ((sArtist != null && !sArtist.equalsIgnoreCase("") && sSong != null && !sSong.equalsIgnoreCase("")) ? (sArtist + " - " + sSong) : sTitle));
                            }
                            else {
                                // The permalink is appended on a new line only when there is no
                                // custom caption, so a caption replaces the link entirely.
                                if (!sPermalink.equalsIgnoreCase("")) sSms += " \n" + sPermalink;
                            }
                            // ACTION_SENDTO with a bare sms: URI opens a messaging app with
                            // sms_body prefilled.
                            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));
                            sendIntent.putExtra("sms_body", sSms);
                            activity.startActivity(sendIntent);
                        }
                        catch (Exception e) {
                            new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)
                                    .setTitle("Send Message...")
                                    .setMessage("Unable to send a Text Message from this device.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).show();
                        }
                        // Sent whether or not the launch succeeded, since the catch only shows the
                        // alert.
                        myTracker.send(new HitBuilders.EventBuilder()
                                .setCategory(activity.getResources().getString(R.string.ga_label_share))
                                .setAction("Share")
                                .setLabel("Text Message")
                                .build());
                        break;
                    case 2:
                        //Share via @Twitter
                        Log.i(this.getClass().getSimpleName(),"Twitter: " + sOwnerTwitter);
                        // Without a caption the tweet is the subject, a space and the permalink,
                        // then " via @handle" when a handle is known.
                        String sTweet = sTitle;
                        if (sPermalink!=null) sTweet += " " + sPermalink;
                        // An empty or "undefined" preference falls back to the resource default;
                        // the check below skips the handle if that default is empty too.
                        if (sOwnerTwitter == null || sOwnerTwitter.equalsIgnoreCase("") || sOwnerTwitter.equalsIgnoreCase("undefined")) sOwnerTwitter = activity.getResources().getString(R.string.pref_default_owner_twitter);
                        //Add @username
                        if (sOwnerTwitter!=null && !sOwnerTwitter.equalsIgnoreCase("") && !sOwnerTwitter.equalsIgnoreCase("undefined")) sTweet += " via @" + sOwnerTwitter;
                        Bitmap bmTweet = img;

                        //If YouTube, then no image for sharing.
                        if (sPermalink!=null && sPermalink.contains("youtube.com")) bmTweet = null;

                        // The caption replaces the whole tweet, link and handle included. Example:
                        // maxCaption 50 and a 60-character caption keep its first 47 characters
                        // plus "...", 50 in total.
                        if (customCaption!=null && !customCaption.equalsIgnoreCase("")) {
                            String caption = ((sArtist != null && !sArtist.equalsIgnoreCase("") && sSong != null && !sSong.equalsIgnoreCase("")) ? (sArtist + " - " + sSong) : sTitle);
                            if (caption.length()>maxCaption) {
                                caption = caption.substring(0,maxCaption-3) + "...";
                            }
                            sTweet = customCaption.replace("__CAPTION__", caption);
                        }

                        //If shareTwitterIntent is enabled, attempt to share via intent
                        if (!activity.getResources().getString(R.string.share_intent_enabled).equalsIgnoreCase("N") && initShareIntent("twitter", "", sTweet, bmTweet)) {
                            //Twitter was shared via sharing Intent
                        }
                        else {
                            //Could not share via intent, so launch web version of Twitter
                            String sTwitter = "http://twitter.com/share?count=horizontal&original_referer=http%3A%2F%2Fwww.share-site.example%2F" + activity.getResources().getString(2131821574) + "%2F";
                            try {
                                // URLEncoder applies form encoding, so spaces in the link or
                                // subject become '+'.
                                sTwitter += "&url=" + URLEncoder.encode(sPermalink, "utf-8");
                                sTwitter += "&text=" + URLEncoder.encode(sTitle, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // The via parameter is added whenever a handle is left after the
                            // fallback above.
                            if (sOwnerTwitter!=null && !sOwnerTwitter.equalsIgnoreCase("")) sTwitter += "&via=" + sOwnerTwitter;
                            Log.i(getClass().getSimpleName(), "No Twitter Intent.  Launch URL: " + sTwitter);

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sTwitter));
                            activity.startActivity(browserIntent);
                        }
                        // Sent for both the app path and the web path.
                        myTracker.send(new HitBuilders.EventBuilder()
                                .setCategory(activity.getResources().getString(R.string.ga_label_share))
                                .setAction("Share")
                                .setLabel("Twitter")
                                .build());
                        break;
                    case 3:
                        //Share to Facebook
                        Log.i(this.getClass().getSimpleName(), "Share Article on Facebook: " + sTitle + " /  URL: " + sPermalink);
                        // Unlike Twitter, Facebook drops the image whenever any permalink is
                        // present, not only for video links.
                        Bitmap bmFB = img;
                        //With a permalink, share no image
                        if (!sPermalink.equalsIgnoreCase("")) {
                            bmFB = null;
                        }
                        // Same caption rule as the email case: "artist - song" when both are
                        // non-empty, otherwise the subject.
                        String sPostFB = sTitle;
                        if (customCaption!=null && !customCaption.equalsIgnoreCase("")) {
                            sPostFB = customCaption.replace("__CAPTION__", ((sArtist != null && !sArtist.equalsIgnoreCase("") && sSong != null && !sSong.equalsIgnoreCase("")) ? (sArtist + " - " + sSong) : sTitle));
                        }

                        // The app share carries the post text, a newline and the permalink.
                        if (!activity.getResources().getString(R.string.share_intent_enabled).equalsIgnoreCase("N") && initShareIntent("facebook", "", sPostFB + "\n" + sPermalink, bmFB)) {
                            //Facebook was shared via sharing Intent
                        }
                        else {
                            //Could not share via intent, so launch web version of Facebook
                            try {
                                // The web fallback sends the permalink as u and the subject as t,
                                // both form-encoded.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/sharer.php?u=" + URLEncoder.encode(sPermalink, "utf-8") + "&t=" + URLEncoder.encode(sTitle, "utf-8")));
                                activity.startActivity(browserIntent);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        myTracker.send(new HitBuilders.EventBuilder()
                                .setCategory(activity.getResources().getString(R.string.ga_label_share))
                                .setAction("Share")
                                .setLabel("Facbeook")
                                .build());
                        break;
                    case 4:
                        //Share to Instagram
                        if (img == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)
                                    .setTitle("No Image To Share")
                                    .setMessage("This post does not have an image associated with it.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            builder.show();
                        } else {
                            String shareInstagramText = sTitle;
                            if (customCaption!=null && !customCaption.equalsIgnoreCase("")) {
                                shareInstagramText = customCaption.replace("__CAPTION__", ((sArtist != null && !sArtist.equalsIgnoreCase("") && sSong != null && !sSong.equalsIgnoreCase("")) ? (sArtist + " - " + sSong) : sTitle));
                            }

                            Log.i(getClass().getSimpleName(), "Share Instagram: " + shareInstagramText);
                            // The event is sent only when an Instagram app was found; otherwise an
                            // alert explains the failure.
                            if (!initShareIntent("instagram", "", shareInstagramText, img)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)
                                        .setTitle("Instagram Not Available")
                                        .setMessage("Unable to share to Instagram from this device.")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                builder.show();
                            }
                            else {
                                myTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory(activity.getResources().getString(R.string.ga_label_share))
                                        .setAction("Share")
                                        .setLabel("Instagram")
                                        .build());
                            }
                        }
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Returns true once a matching app has been handed the content and false when no app name
     * contains type, letting the caller fall back to the web. The type must be lower case, since
     * it is matched against lowercased names.
     */
    private boolean initShareIntent(String type, final String sSubject, final String sText, final Bitmap img) {
        boolean found = false;
        Bitmap shareImg = img;
        // The same intent object is used first as the query and then as the share itself, so the
        // query lists apps that accept image/jpeg sends.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/jpeg");

        // gets the list of available apps that can share an image
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);

        if (!resInfo.isEmpty()){
            for (ResolveInfo info : resInfo) {
                // The type is matched as a substring of either the package or the activity class
                // name. The break after each share means the first match in the list wins.
                if (info.activityInfo.packageName.toLowerCase(Locale.ENGLISH).contains(type) || info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains(type) ) {
                    String sTargetPackage = info.activityInfo.packageName;
                    Log.v(getClass().getSimpleName(),"Share to Package: " + sTargetPackage);

                    // With no image, the type is switched to text/plain and only the subject and
                    // text are sent.
                    if (shareImg==null) {
                        //No Image in intent
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT,  sSubject);
                        share.putExtra(Intent.EXTRA_TEXT,   sText);
                        share.setPackage(sTargetPackage);
                        // Setting the package limits the chooser to the matched app.
                        activity.startActivity(Intent.createChooser(share, "Share via"));
                        found = true;
                        break;
                    }
                    else {
                        //Create Canvas for Image
                        int drawableId = activity.getResources().getIdentifier("share_template", "drawable", activity.getPackageName());
                        if (drawableId!=0) {
                            Bitmap shareTemplate = BitmapFactory.decodeResource(activity.getResources(), drawableId);
                            int imgWidth = Integer.valueOf(activity.getResources().getString(R.string.share_final_width));  //Width of Image Size
                            int widthSquare = Integer.valueOf(activity.getResources().getString(R.string.share_canvas_size));  //Canvas Size
                            int imgHeight, imgLeft, imgTop;

                            if (shareTemplate!=null){  //Overlay With Transparent Template
                                // Same fitting as in Share: landscape keeps full width and centres
                                // vertically, while portrait or square keeps full height and
                                // centres horizontally.
                                if (img.getWidth()>img.getHeight()) {
                                    imgHeight = (int)(imgWidth * ((float) img.getHeight() / (float) img.getWidth()));
                                    imgLeft = Integer.valueOf(activity.getResources().getString(R.string.share_image_marginLR));
                                    imgTop = Integer.valueOf(activity.getResources().getString(R.string.share_image_marginTB)) + (imgWidth-imgHeight)/2;
                                } else {
                                    int tmpImgWidth = (int)(imgWidth * ((float) img.getWidth() / (float) img.getHeight()));  //Calculate Width For Fixed Height
                                    imgHeight = imgWidth;
                                    imgWidth = tmpImgWidth;
                                    imgLeft = Integer.valueOf(activity.getResources().getString(R.string.share_image_marginLR)) + (imgHeight-imgWidth)/2;
                                    imgTop = Integer.valueOf(activity.getResources().getString(R.string.share_image_marginTB));
                                }

                                Bitmap bmOverlayTemplate = Bitmap.createScaledBitmap(shareTemplate, widthSquare, widthSquare, false);
                                Bitmap bmOverlayImage = Bitmap.createScaledBitmap(img, imgWidth, imgHeight, false);
                                // shareImg now points at the composite; without a decodable
                                // template it stays the passed image.
                                shareImg = Bitmap.createBitmap(widthSquare, widthSquare, Bitmap.Config.ARGB_8888);

                                Canvas canvas = new Canvas(shareImg);

                                // Overlay Template
                                canvas.drawBitmap(bmOverlayTemplate, 0, 0, null);
                                //Overlay Image
                                canvas.drawBitmap(bmOverlayImage, imgLeft, imgTop, null);

                                if (activity.getResources().getString(R.string.share_artist_song_overlay).equals("Y")) {
                                    // Preferences are read here because this method receives no
                                    // preference values from its caller.
                                    SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(activity);
                                    String secondColor = shared.getString("OWNER_SECCOLOR", activity.getResources().getString(R.string.pref_default_owner_seccolor));

                                    //Add Artist & Song to Template
                                    Paint paint = new Paint();
                                    StaticLayout staticLayout;  //used for word wrapping
                                    RectF drawRect;

                                    // As in Share, only null is tested, so empty strings still
                                    // draw the two-line artist and song layout.
                                    if (sArtist != null && sSong != null) {
                                        paint.setTextAlign(Paint.Align.CENTER);
                                        String sArtistUC = sArtist.toUpperCase(Locale.US);
                                        if (secondColor != null && secondColor.length() == 6) {
                                            paint.setColor(Color.parseColor("#" + secondColor));
                                        }
                                        setTextSizeForWidth(paint, widthSquare - (18 * 2), sArtistUC);
                                        canvas.drawText(sArtistUC, widthSquare / 2, (imgTop + imgHeight) + 41, paint);

                                        String sSongUC = sSong.toUpperCase(Locale.US);
                                        paint.setColor(Color.WHITE);
                                        setTextSizeForWidth(paint, widthSquare - (18 * 2), sSongUC);
                                        canvas.drawText(sSongUC, widthSquare / 2, (imgTop + imgHeight) + 82, paint);
                                    } else {   //If no Artist/Song, write Share Title
                                        // This reads the field, the raw text set by Share, not the
                                        // subject with its intro.
                                        String sTitleUC = sTitle.toUpperCase(Locale.US);
                                        paint.setColor(Color.WHITE);
                                        //Create Box For Text
                                        drawRect = new RectF(18, (imgTop + imgHeight) + 41, widthSquare - 18, widthSquare - 18);
                                        // The width is doubled so the title is sized for two
                                        // wrapped lines, capped at 40 by setTextSizeForWidth.
                                        setTextSizeForWidth(paint, (widthSquare - (18 * 2)) * 2, sTitleUC);  //Temporarily increase font size, then shrink down to fit

                                        TextPaint textPaint = new TextPaint(paint);
                                        staticLayout = StaticLayout.Builder.obtain(sTitleUC, 0, sTitleUC.length(), textPaint, (int) drawRect.width())
                                                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                                .setMaxLines(2)
                                                .setLineSpacing(1.0f, 1.0f)  // line spacing multiplier
                                                .setIncludePad(false)
                                                .build();
                                        canvas.save();
                                        canvas.translate(drawRect.left, drawRect.top);
                                        staticLayout.draw(canvas);
                                        canvas.restore();
                                    }
                                }
                            }
                        }

                        FileOutputStream out = null;
                        Uri uri = null;
                        // This is the same path the email choice writes, so each share overwrites
                        // the previous image.
                        File imgFile = new File(Environment.getExternalStorageDirectory(), DEFAULT_SHARE_IMAGE_NAME);
                        try {
                            out = new FileOutputStream(imgFile);

                            shareImg.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();

                            //Share the file through a FileProvider
                            imgFile = new File(Environment.getExternalStorageDirectory() + "/" + DEFAULT_SHARE_IMAGE_NAME);
                            // The authority is derived from the application's package name plus
                            // ".fileprovider". A failure here leaves uri null, and the share
                            // becomes text only.
                            uri =  FileProvider.getUriForFile(
                                    activity,
                                    activity.getApplicationContext().getPackageName() + ".fileprovider",
                                    imgFile);

                        } catch (Exception e) {
                            e.printStackTrace();
                            uri = null;
                        } finally {
                            if (out!=null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        try {
                            share.putExtra(Intent.EXTRA_SUBJECT,  sSubject);
                            share.putExtra(Intent.EXTRA_TEXT,   sText);
                            share.setPackage(sTargetPackage);
                            //Without an image file, share as text
                            if (uri!=null) {
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                share.setType("image/*");
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            else share.setType("text/plain");
                            activity.startActivity(Intent.createChooser(share, "Share to"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Set even when startActivity threw, so the caller treats the share as
                        // handled and does not open the web page.
                        found = true;
                        break;
                    }
                }
            }
        }
        return found;
    }

    /**
     * Scales the paint's text size so the text spans desiredWidth, never above 40. Callers pass
     * either one line width or double it for two wrapped lines.
     */
    private static void setTextSizeForWidth(Paint paint, float desiredWidth, String text) {
        // Start with a large font.
        final float testTextSize = 48f;
        // The text is measured at 48 and scaled linearly. Example: 960 px at size 48 with a
        // desired width of 564 gives 48*564/960 = 28.2. Empty text measures 0, the float division
        // gives infinity, and the cap then yields 40.
        paint.setTextSize(testTextSize);

        // Get the bounds of the text when using the large font.
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Calculate the desired size as a proportion of our testTextSize.
        float desiredTextSize = testTextSize * desiredWidth / paint.measureText(text);

        // Set the paint for that size.
        paint.setTextSize(desiredTextSize>40? 40: desiredTextSize);
    }

    /**
     * Read when the user taps a choice, so setting it any time before that affects the caption and
     * the overlay.
     */
    public void setArtist(String sArtist) {
        this.sArtist = sArtist;
    }
    /**
     * Like the artist, read at tap time; both must be non-null for the two-line overlay and
     * non-empty for the "artist - song" caption.
     */
    public void setSong(String sSong) {
        this.sSong = sSong;
    }

    /**
     * Stores the caption template and parses the Twitter caption limit, which defaults to 50.
     */
    public void setCustomCaption(String customCaption, String customCaptionMaxLength) {
        this.customCaption = customCaption;
        try {
            // A null or empty limit means the default of 50.
            if (customCaptionMaxLength==null || customCaptionMaxLength.equalsIgnoreCase("")) {
                maxCaption = 50;
            }
            else {
                // A non-numeric string makes parseInt throw, and the catch below then sets the
                // default of 50.
                maxCaption = Integer.parseInt(customCaptionMaxLength);
                if (Float.isNaN(maxCaption)) maxCaption = 50;
            }
        }
        catch (Exception ex) {
            maxCaption = 50;
            ex.printStackTrace();
        }
    }
}
