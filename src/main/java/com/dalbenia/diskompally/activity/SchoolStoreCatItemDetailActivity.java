/*
 * Shows one store item entirely from its intent extras, with no network call. The name appears as
 * the title and in the body, together with the category, the price with at most two decimals, and
 * the picture loaded by Picasso when a usable path is given.
 */
package com.dalbenia.diskompally.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

/**
 * One store item as ItemDetailClickListener opens it: its picture, name, category and price.
 */
public class SchoolStoreCatItemDetailActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_cat_item_detail);
        Bundle extras = getIntent().getExtras();
        String itemName = extras.getString("ItemName", "");
        getSupportActionBar().setTitle(itemName);
        // The price uses "##.##": 250.0 shows as "Rs.250" and 99.5 as "Rs.99.5". A missing price
        // extra reads as 0.0 and shows "Rs.0".
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.txv_item_name)).setText(itemName);
        ((TextView) findViewById(R.id.txv_category_name)).setText(extras.getString("SchoolStoreItemCategoryName", ""));
        ((TextView) findViewById(R.id.txv_item_price))
                .setText("Rs." + new DecimalFormat("##.##").format(extras.getDouble("AssignedItemPrice")));
        ImageView image = findViewById(R.id.img_item);
        String imagePath = extras.getString("ImagePath");
        // A missing or empty path, or the literal text "null" in any case, hides the image view
        // instead of attempting a load.
        if (imagePath != null && imagePath.length() > 0 && !imagePath.equalsIgnoreCase("null")) {
            Picasso.with(this).load(imagePath).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen directly instead of going through onBackPressed.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
