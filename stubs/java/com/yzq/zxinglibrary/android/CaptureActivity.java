// Stand-in for the QR scanner's screen: there is no camera here, so it closes with no result.
// A scanner hands the text back in the RESULT extra.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String RESULT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
