/*
 * Empty activity screen with no layout or behaviour of its own.
 */
package com.dalbenia.diskompally.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ComposeMessageActivity extends AppCompatActivity {
}
