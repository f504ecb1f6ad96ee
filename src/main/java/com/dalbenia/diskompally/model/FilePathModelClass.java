/*
 * Holds one attachment's texts together with the views of the row that shows it. writeToParcel and
 * the protected Parcel constructor, reached through CREATOR, carry the four strings in one fixed
 * order. The views are never written, so they are null on any copy made from a Parcel.
 */
package com.dalbenia.diskompally.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * One attachment or image. The detail screens keep the file's last path segment in path and its
 * whole URL in name (the adapters load and play name); the diary keeps fileName and filePath.
 * The views of the row that shows it are kept with it, so a screen can stop its players. Only
 * the texts travel in a Parcel (the image pager's "array" extra).
 */
public class FilePathModelClass implements Parcelable {

    private String path, name, fileName, filePath;
    /**
     * Set by the code that binds the row. A copy rebuilt from a Parcel has all of these null, so
     * code reaching a player through such a copy gets null.
     */
    private ImageView imageView, overlayImage;
    private VideoView videoView;
    private PlayerView playerView;
    private ProgressBar progressBar;

    public FilePathModelClass() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them: path, name, fileName, filePath.
     * Changing either order without the other puts every value into the wrong field.
     */
    protected FilePathModelClass(Parcel in) {
        path = in.readString();
        name = in.readString();
        fileName = in.readString();
        filePath = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances, for example from an Intent's array
     * extra; newArray only allocates an empty array of the given length.
     */
    public static final Creator<FilePathModelClass> CREATOR = new Creator<FilePathModelClass>() {
        @Override
        public FilePathModelClass createFromParcel(Parcel in) {
            return new FilePathModelClass(in);
        }

        @Override
        public FilePathModelClass[] newArray(int size) {
            return new FilePathModelClass[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(fileName);
        dest.writeString(filePath);
    }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public ImageView getImageView() { return imageView; }
    public void setImageView(ImageView imageView) { this.imageView = imageView; }
    public ImageView getOverlayImage() { return overlayImage; }
    public void setOverlayImage(ImageView overlayImage) { this.overlayImage = overlayImage; }
    public VideoView getVideoView() { return videoView; }
    public void setVideoView(VideoView videoView) { this.videoView = videoView; }
    public PlayerView getPlayerView() { return playerView; }
    public void setPlayerView(PlayerView playerView) { this.playerView = playerView; }
    public ProgressBar getProgressBar() { return progressBar; }
    public void setProgressBar(ProgressBar progressBar) { this.progressBar = progressBar; }
}
