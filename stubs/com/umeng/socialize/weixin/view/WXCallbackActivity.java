/* Stand-in for Umeng's WeChat callback screen (com.umeng.socialize.weixin.view). WeChat sign-in and
 * sharing are an outside service that is not available here: nothing ever calls this screen back,
 * and if it is started it finishes at once. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
