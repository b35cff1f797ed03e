package com.dorrivex.baselibrary.base;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;

/**
 * The app's dialogs; their listeners receive the dialog so that they can dismiss it.
 */
public class BaseDialog extends AppCompatDialog {
      public BaseDialog(Context context) {
            super(context);
      }
}
