/*
 * Fills the account screen's profile card and produces a round, gold-bordered profile photo. bind
 * sets the text fields from an EpsProfile and, unless EpsEnvironment.isCymedexTablet is true,
 * loads the saved photo file; loadUri loads a picked image instead. Both loads decode through
 * Glide with caching turned off, pass the bitmap through drawBorder, and hand it to the Callback
 * to be saved. bind must run first, because it is what sets that callback.
 */
package com.renvelor.blazinrewards.ui.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.EpsEnvironment;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.util.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

public class ProfileSummary extends RelativeLayout {
    private static final String TAG = ProfileSummary.class.getCanonicalName();

    @BindView(R.id.profile_name)
    TextView profileName;

    @BindView(R.id.profile_image)
    ImageView profileImage;

    @BindView(R.id.profile_phone)
    TextView profilePhone;

    @BindView(R.id.profile_email)
    TextView profileEmail;

    @BindView(R.id.profile_location)
    TextView profileLocation;

    @BindView(R.id.profile_birthdate)
    TextView profileBirthdate;

    /**
     * Kept for Glide requests, resource colours and the files directory.
     */
    private Context context;

    private Callback callback;

    /**
     * Only the constructor used for XML inflation is defined.
     */
    public ProfileSummary(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views are bound only once inflation has finished; before this the @BindView fields
        // are null.
        ButterKnife.bind(this);
    }

    public void bind(EpsProfile profile, Callback callback) {
        // A null profile leaves the card and the callback unchanged.
        if (profile == null)
            return;

        this.callback = callback;

        if (!EpsEnvironment.isCymedexTablet(context)) {
            // This is the same path that AccountActivity.writeResource writes to.
            final File profileImageFile = new File(context.getFilesDir() + File.separator + Utilities.profileImageName());
            final Uri profileImageUri = Uri.fromFile(profileImageFile);

            // Caching is off because the file path stays the same while its contents change; a
            // copy cached under the same Uri would show the previous photo.
            Glide.with(context)
                    .load(profileImageUri)
                    .asBitmap()
                    .placeholder(R.drawable.default_profile_logo)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .into(new BitmapImageViewTarget(profileImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            profileImage.setImageDrawable(drawBorder(resource));

                            // The image is written back only when no file exists yet, so an
                            // existing file is not rewritten with its own copy.
                            if (!profileImageFile.exists())
                                writeBitmap(resource);
                        }
                    });
        }

        profileName.setText(profile.getFirstName() + " " + profile.getLastName());
        profilePhone.setText(profile.getPhoneNumber());
        profileEmail.setText(profile.getEmail());

        profileLocation.setText(profile.getPostalCode());
        // Only the month and year of the birth date are shown.
        profileBirthdate.setText(Utilities.formatDateMMYYYY(profile.getBirthDate()));
    }

    /**
     * Load the photo from a uri returned by the image picker
     */
    public void loadUri(Uri imageUri) {
        // Unlike bind, every successful load here is passed to the callback, which replaces the
        // saved file.
        Glide.with(context)
                .load(imageUri)
                .asBitmap()
                .placeholder(R.drawable.default_profile_logo)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(new BitmapImageViewTarget(profileImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        profileImage.setImageDrawable(drawBorder(resource));

                        writeBitmap(resource);
                    }
                });
    }

    /**
     * Draw a border around the profile photo
     */
    private RoundedBitmapDrawable drawBorder(Bitmap resource) {
        final int sw = resource.getWidth();
        final int sh = resource.getHeight();

        // For a 200x300 bitmap, the shorter side is 200, the output is 208x208 and cornerRadius is
        // 100.
        final int cornerRadius = Math.min(sw, sh) / 2;

        final int borderWidthHalf = 4;
        final int bmpWidth = Math.min(sw, sh) + (borderWidthHalf * 2);
        final int bmpHeight = bmpWidth;

        Bitmap outputbmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputbmp);

        // The grey fill shows in the margin left on any side where the source is smaller than the
        // output.
        canvas.drawColor(context.getResources().getColor(R.color.brand_background_grey));
        // In that example the image is drawn at (4, -46), so it is centred and the 46-pixel
        // overflow above and below is clipped.
        canvas.drawBitmap(resource, (bmpWidth - sw) / 2, (bmpHeight - sh) / 2, null);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // The 16-pixel stroke is centred on a circle of radius bmpWidth/2 that touches the edges,
        // so only its inner 8 pixels fall inside the bitmap.
        paint.setStrokeWidth(4 * borderWidthHalf);
        paint.setColor(context.getResources().getColor(R.color.brand_gold));

        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, bmpWidth / 2, paint);

        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), outputbmp);
        roundDrawable.setCornerRadius(cornerRadius);
        roundDrawable.setAntiAlias(true);

        return roundDrawable;
    }

    /**
     * Notify the callback that a profile photo is ready
     */
    private void writeBitmap(Bitmap profileImage) {
        // callback is set by bind, so loadUri depends on bind having run earlier.
        callback.writeResource(profileImage);
    }

    /**
     * Implemented by AccountActivity, which saves the bitmap as the profile image file.
     */
    public interface Callback {
        void writeResource(Bitmap profileImage);
    }
}
