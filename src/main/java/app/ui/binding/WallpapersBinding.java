package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the wallpapers screen. The card and both header texts must exist but are not kept as
 * fields.
 */
public final class WallpapersBinding implements ViewBinding {
    @NonNull
    public final Button choosePhotoButton;

    @NonNull
    public final ProgressBar photosProgress;

    @NonNull
    public final RecyclerView bucketsList;

    @NonNull
    public final RecyclerView wallpapersList;

    @NonNull
    public final MaterialToolbar toolbar;

    public WallpapersBinding(@NonNull Button choosePhotoButton,
            @NonNull ProgressBar photosProgress, @NonNull RecyclerView bucketsList,
            @NonNull RecyclerView wallpapersList, @NonNull MaterialToolbar toolbar) {
        this.choosePhotoButton = choosePhotoButton;
        this.photosProgress = photosProgress;
        this.bucketsList = bucketsList;
        this.wallpapersList = wallpapersList;
        this.toolbar = toolbar;
    }

    @NonNull
    public static WallpapersBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Order matters only for the error. id holds the view being looked up, so the message
            // names the first absent one.
            id = R.id.btnChoosePhoto;
            Button choosePhotoButton = ViewBindings.findChildViewById(rootView, R.id.btnChoosePhoto);
            if (choosePhotoButton != null) {
                id = R.id.cvWallpapers;
                // Looked up only to enforce that it is present.
                CardView wallpapersCard = ViewBindings.findChildViewById(rootView, R.id.cvWallpapers);
                if (wallpapersCard != null) {
                    id = R.id.pbPhotos;
                    ProgressBar photosProgress = ViewBindings.findChildViewById(rootView, R.id.pbPhotos);
                    if (photosProgress != null) {
                        id = R.id.rvImageBuckets;
                        RecyclerView bucketsList = ViewBindings.findChildViewById(rootView, R.id.rvImageBuckets);
                        if (bucketsList != null) {
                            id = R.id.rvWallpapers;
                            RecyclerView wallpapersList = ViewBindings.findChildViewById(rootView, R.id.rvWallpapers);
                            if (wallpapersList != null) {
                                id = R.id.tbWallpapers;
                                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.tbWallpapers);
                                if (toolbar != null) {
                                    id = R.id.tvPhotosHeader;
                                    // Both headers are required even though neither is stored.
                                    TextView photosHeader = ViewBindings.findChildViewById(rootView, R.id.tvPhotosHeader);
                                    if (photosHeader != null) {
                                        id = R.id.tvWallpapersHeader;
                                        TextView wallpapersHeader = ViewBindings.findChildViewById(rootView, R.id.tvWallpapersHeader);
                                        if (wallpapersHeader != null) {
                                            // The root must be a ConstraintLayout.
                                            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;
                                            // The cast runs only after all eight lookups succeed.
                                            // A wrong root type then fails with
                                            // ClassCastException, not the missing-id error.
                                            return new WallpapersBinding(choosePhotoButton, photosProgress, bucketsList, wallpapersList, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached with id naming the failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
