// Build placeholder, not the app's screen: issue 8 brings the real SelectPaymentGateWayActivity
// (src/main/java) into the build. Until then the excludes keep the real file out and this empty
// class, first on the compiler's source path, lets the school store's to-pay screen name it; its
// test checks the intent that screen starts. Delete this file and the stubs/pending/src root in
// pom.xml once the real one compiles (taken off the excludes, the real one is used).
package com.dalbenia.diskompally.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SelectPaymentGateWayActivity extends AppCompatActivity {
}
