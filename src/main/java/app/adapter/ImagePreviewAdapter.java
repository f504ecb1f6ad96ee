/*
 * Shows a grid of item images, loading each path with Glide, with a placeholder drawable while
 * loading and an error drawable on failure. When more images exist than are shown, the image at
 * index shownCount-1 is dimmed and overlaid with a "+N" count of the images left out. getItem
 * exposes each image as an AsymmetricItem for the base adapter, and view types alternate with
 * position parity.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.diskompally.Assymetric.AsymmetricItem;
import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.model.ItemImage;

import java.util.List;

import app.base.BaseRecyclerAdapter;

public class ImagePreviewAdapter extends BaseRecyclerAdapter<ImagePreviewAdapter.ImageViewHolder> {

    public Context context;
    public List<ItemImage> images;
    /**
     * How many images are meant to be visible, and how many exist in all. Together they decide
     * where the "+N" overlay goes and what number it shows; neither is checked against
     * images.size().
     */
    public int shownCount = 0;
    public int totalCount = 0;

    public ImagePreviewAdapter(Context context, List<ItemImage> images, int shownCount, int totalCount) {
        this.context = context;
        this.images = images;
        this.shownCount = shownCount;
        this.totalCount = totalCount;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.bindImages(images, position, shownCount, totalCount);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(parent, viewType, images);
    }

    @Override
    public AsymmetricItem getItem(int position) {
        return images.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if ((position % 2) == 0) {
            viewType = 1;
        } else {
            viewType = 0;
        }
        return viewType;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {


        public ImageView imageView;
        public TextView countView;

        public ImageViewHolder(ViewGroup parent, int viewType, List<ItemImage> itemImages) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false));
            imageView = (ImageView) itemView.findViewById(R.id.mImageView);
            countView = (TextView)itemView.findViewById(R.id.tvCount);
        }

        public void bindImages(List<ItemImage> images, int pos, int shownCount, int totalCount) {
            // The image path is converted to a string before loading. The options below are
            // applied to the builder before into() starts the request.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(String.valueOf(images.get(pos).getImagePath()));
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.default_image);
            requestOptions.error(R.drawable.error_images);
            requestBuilder.apply(requestOptions);
            requestBuilder.into(imageView);

            // The last shown image is dimmed and overlaid with the number of hidden images
            countView.setText("+" + (totalCount -shownCount));
            if (totalCount > shownCount){
                if (pos == (shownCount-1)){
                    countView.setVisibility(View.VISIBLE);
                    // ImageView.setAlpha(int) takes 0 to 255, so 72 is roughly 28 percent opacity.
                    // Every other branch resets to 255, because recycled holders would otherwise
                    // stay dimmed.
                    imageView.setAlpha(72);
                }else{
                    countView.setVisibility(View.INVISIBLE);
                    imageView.setAlpha(255);
                }
            }else{
                imageView.setAlpha(255);
                countView.setVisibility(View.INVISIBLE);
            }

        }
    }
}
